/*
 * Stand-in for SettingsClient of Google Play services' location API (play-services-location,
 * whose service is absent under Robolectric): checks the platform LocationManager. A request of
 * high accuracy needs the GPS provider on, any other the GPS or the network provider. When that
 * is not so, the task fails with a ResolvableApiException (RESOLUTION_REQUIRED) whose resolution
 * opens the system's location settings.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean needsGps = false;
        for (LocationRequest locationRequest : request.getLocationRequests()) {
            needsGps |= locationRequest.getPriority() == Priority.PRIORITY_HIGH_ACCURACY;
        }
        if (needsGps ? gps : gps || network) {
            List<String> providers = manager.getAllProviders();
            return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsStates(
                    providers.contains(LocationManager.GPS_PROVIDER)
                            || providers.contains(LocationManager.NETWORK_PROVIDER))));
        }
        PendingIntent openSettings = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(new Status(
                CommonStatusCodes.RESOLUTION_REQUIRED,
                needsGps ? "GPS location is off" : "Location is off", openSettings)));
    }
}
