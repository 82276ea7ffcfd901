/*
 * Turns two system broadcasts into log lines through LogDbHelper's writelog. Location-provider
 * broadcasts record whether GPS is on. Battery broadcasts are reduced to a whole percentage and
 * compared with lastBatteryLevel, a per-instance field, so repeats are filtered only while the
 * same receiver object gets the broadcasts. Any exception is swallowed, so a failed write never
 * escapes onReceive.
 */
package com.lannelia.applog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.BatteryManager;

/**
 * Writes location-provider changes and battery level changes into the log table. A battery row is
 * written only when the level differs from the last one logged.
 */
public class BootEventReceiver extends BroadcastReceiver {
    /**
     * A computed percentage is never negative, so -1 makes the first valid reading always logged.
     */
    private int lastBatteryLevel = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                boolean gpsOn = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                LogDbHelper.getInstance(context).writelog("Location provider changed: GPS " + (gpsOn ? "enabled" : "disabled"));
            } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                if (level >= 0 && scale > 0) {
                    // Integer division: level 37 on scale 50 gives 74; a missing level (-1) or a
                    // zero scale is skipped above.
                    int percent = level * 100 / scale;
                    if (percent != lastBatteryLevel) {
                        lastBatteryLevel = percent;
                        LogDbHelper.getInstance(context).writelog("Battery: " + percent + "%");
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }
}
