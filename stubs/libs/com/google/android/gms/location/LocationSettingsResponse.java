/*
 * Stand-in for LocationSettingsResponse of Google Play services' location API
 * (play-services-location, whose service is absent under Robolectric): the answer of a settings
 * check that passed.
 */
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    private final LocationSettingsStates states;

    LocationSettingsResponse(LocationSettingsStates states) {
        this.states = states;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
