package com.lannelia.applog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * Design capacity of the battery in mAh, as the platform's power profile states it; 0 when the
     * device does not expose it.
     */
    public static double getBatteryCapacity(Context context) {
        try {
            Class<?> powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object powerProfile = powerProfileClass.getConstructor(Context.class).newInstance(context);
            return (Double) powerProfileClass.getMethod("getBatteryCapacity").invoke(powerProfile);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Logs the active network's type, and warns the user on a 2G (GPRS or CDMA) mobile network.
     */
    public static void speedCheck(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            LogDbHelper.getInstance(context).writelog("Network Unavailable");
            return;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            LogDbHelper.getInstance(context).writelog("Network Available: Mobile: " + networkInfo.getSubtypeName());
            if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS
                    || networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA) {
                Toast.makeText(context, "Your network speed is slow. Kindly wait", Toast.LENGTH_LONG).show();
            }
        } else {
            LogDbHelper.getInstance(context).writelog("Network Available: " + networkInfo.getTypeName());
        }
    }
}
