/*
 * Stand-in for Priority of Google Play services' location API (play-services-location, whose
 * service is absent under Robolectric): the priority this app asks for.
 */
package com.google.android.gms.location;

public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
