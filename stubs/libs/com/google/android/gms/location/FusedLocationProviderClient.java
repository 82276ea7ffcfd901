/*
 * Stand-in for FusedLocationProviderClient of Google Play services' location API
 * (play-services-location, whose service is absent under Robolectric): only the members this app
 * calls. A fix comes from the platform LocationManager (which Robolectric lets a test set): the
 * last known location of an enabled provider, GPS first for high accuracy, network first
 * otherwise; GPS only with ACCESS_FINE_LOCATION. Without any location permission it throws
 * SecurityException, as the real client does.
 */
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /** The task completes with the fix, or with null when there is none. */
    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = granted(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!fine && !coarse) {
            throw new SecurityException(
                    "Location needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission");
        }
        LocationManager manager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = priority == Priority.PRIORITY_HIGH_ACCURACY
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        Location fix = null;
        for (String provider : providers) {
            if (fix == null && (fine || !provider.equals(LocationManager.GPS_PROVIDER))
                    && manager.isProviderEnabled(provider)) {
                fix = manager.getLastKnownLocation(provider);
            }
        }
        TaskCompletionSource<Location> source = cancellationToken == null
                ? new TaskCompletionSource<>() : new TaskCompletionSource<>(cancellationToken);
        source.trySetResult(fix);
        return source.getTask();
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
