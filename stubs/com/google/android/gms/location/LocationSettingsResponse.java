package com.google.android.gms.location;

/**
 * Stand-in (see LocationServices): the settings check passed.
 */
public class LocationSettingsResponse {
}
