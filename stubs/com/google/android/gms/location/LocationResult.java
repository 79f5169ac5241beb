package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

/**
 * Stand-in (see LocationServices): the fixes delivered at once, oldest first.
 */
public class LocationResult {
    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public Location getLastLocation() {
        return locations.get(locations.size() - 1);
    }
}
