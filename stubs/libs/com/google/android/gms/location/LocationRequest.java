/*
 * Stand-in for LocationRequest of Google Play services' location API (play-services-location,
 * whose service is absent under Robolectric): only the members this app calls; a request
 * carries its priority.
 */
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;

    private int priority = PRIORITY_HIGH_ACCURACY;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
