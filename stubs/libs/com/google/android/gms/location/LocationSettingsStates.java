/*
 * Stand-in for LocationSettingsStates of Google Play services' location API
 * (play-services-location, whose service is absent under Robolectric): whether the device has a
 * location provider (GPS or network) at all, read from the platform LocationManager.
 */
package com.google.android.gms.location;

public final class LocationSettingsStates {
    private final boolean locationPresent;

    LocationSettingsStates(boolean locationPresent) {
        this.locationPresent = locationPresent;
    }

    public boolean isLocationPresent() {
        return locationPresent;
    }
}
