package com.google.android.gms.location;

/**
 * Stand-in (see LocationServices): hears the fixes of a location request.
 */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
