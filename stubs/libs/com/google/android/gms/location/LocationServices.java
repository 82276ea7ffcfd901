/*
 * Stand-in for LocationServices of Google Play services' location API (play-services-location,
 * whose service is absent under Robolectric): hands out the clients this app uses, which answer
 * from the platform LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
