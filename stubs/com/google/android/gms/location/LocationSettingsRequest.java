package com.google.android.gms.location;

/**
 * Stand-in (see LocationServices): the settings to check, and whether the settings dialog is
 * always shown. The stand-in's check needs only the GPS provider, so the requests are not kept.
 */
public class LocationSettingsRequest {
    private final boolean alwaysShow;

    private LocationSettingsRequest(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
    }

    public boolean isAlwaysShow() {
        return alwaysShow;
    }

    public static class Builder {
        private boolean alwaysShow;

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(alwaysShow);
        }
    }
}
