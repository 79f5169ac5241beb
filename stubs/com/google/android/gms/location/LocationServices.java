package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Google Play services location, which does nothing without Google Play services on
 * the device (Robolectric has none): the members the app calls, answered from Android's own
 * LocationManager and its GPS provider.
 */
public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
