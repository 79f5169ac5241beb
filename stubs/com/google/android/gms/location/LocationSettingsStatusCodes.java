package com.google.android.gms.location;

/**
 * Stand-in (see LocationServices): the settings check's own status code.
 */
public class LocationSettingsStatusCodes {
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;
}
