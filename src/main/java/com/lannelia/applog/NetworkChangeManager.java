/*
 * Writes connectivity changes into LogDbHelper's log table. On API 24 and above it registers a
 * default-network callback that logs when a network becomes available, with its type names, and
 * when it is lost. Below that level it registers a receiver for the CONNECTIVITY_CHANGE broadcast
 * and logs each such broadcast. registerReceiver and unregisterReceiver swallow every exception,
 * so a failed registration leaves the manager silently inactive. speedCheck2 logs the current
 * network type and mobile subtype on its own.
 */
package com.lannelia.applog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

public class NetworkChangeManager {

    /**
     * Set only on API 24 and above; broadcastReceiver is set only below that level.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    private BroadcastReceiver broadcastReceiver;

    private Context context;

    public NetworkChangeManager(Context context){
        // LogManager passes the application context here; it is used for system services and for
        // logging.
        this.context = context;
    }


    public void registerReceiver(){
        try {
            Log.d("LocationService","network change receiver registered");
            if (Build.VERSION.SDK_INT >= 24) {
                // Creating the callback already writes a log row and runs DeviceInfo.speedCheck,
                // before it is registered.
                networkCallback = new NetworkChangeCallback();
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                connectivityManager.registerDefaultNetworkCallback((ConnectivityManager.NetworkCallback) networkCallback);
            } else {
                final IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                broadcastReceiver = new NetworkChangeReceiver();
                context.registerReceiver(broadcastReceiver, filter);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * The broadcast receiver, if one was registered, and the network callback are unregistered here.
     * When no callback was registered, the call throws, and that exception is ignored.
     */
    public void unregisterReceiver(){
        try {
            if (broadcastReceiver != null) {
                context.unregisterReceiver(broadcastReceiver);
                broadcastReceiver = null;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.unregisterNetworkCallback(networkCallback);
        } catch (Exception ignore) {
        }
    }


    /**
     * An inner class, so each instance holds a reference to its NetworkChangeManager; the private
     * constructor means only this class can create it.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        private NetworkChangeReceiver() {
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Uses the Context handed to onReceive, not the manager's; every exception is dropped
            // here.
            try {
                final String action = intent.getAction();
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                    LogDbHelper.getInstance(context).writelog("NetworkChange receiver: android.net.conn.CONNECTIVITY_CHANGE");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Registered as the default-network callback, so it hears only about the network the system
     * uses by default, not about every network.
     */
    public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
        private NetworkChangeCallback() {
            // Runs once at creation, so it logs and measures speed at registration time, not in
            // answer to an observed change.
            LogDbHelper.getInstance(context).writelog("Network Changed");
            DeviceInfo.speedCheck(context);
        }

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            // Logs the active network's type and subtype names from NetworkInfo; nothing is logged
            // when there is no active network info.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        if (networkInfo != null) {

                            LogDbHelper.getInstance(context).writelog("Network Available: " + networkInfo.getTypeName() + " :" + networkInfo.getSubtypeName());
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            try {
                // Logs each loss of the default network; the network argument itself is not
                // recorded.
                LogDbHelper.getInstance(context).writelog("Network Lost");


            } catch (Exception e) {
            }
        }
    }

     /**
      * Logs the active network's type: Wi-Fi as WIFI, and mobile first with its numeric subtype,
      * then again by name for GPRS, EDGE, EVDO_0, EVDO_A and CDMA. An EDGE link writes the numeric
      * Mobile line and then Mobile(EDGE). GPRS and CDMA also show a long Toast about slow speed,
      * which needs a thread with a Looper. Other types, or no active network, log nothing.
      */
     public void speedCheck2() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                {
                    LogDbHelper.getInstance(context).writelog("Network Available: WIFI");}
                 else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    LogDbHelper.getInstance(context).writelog("Network Available: Mobile: "+networkInfo.getSubtype());
                    if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS) {
                        LogDbHelper.getInstance(context).writelog("Network Available: Mobile(GPRS)");
                        Toast.makeText(context,"Your network speed is slow. Kindly wait",Toast.LENGTH_LONG).show();
                    } else if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE) {
                        LogDbHelper.getInstance(context).writelog("Network Available: Mobile(EDGE)");
                    } else if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0) {
                        LogDbHelper.getInstance(context).writelog("Network Available: Mobile(EVDO_0)");
                    }
                    else if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A) {
                        LogDbHelper.getInstance(context).writelog("Network Available: Mobile(EVDO_A)");
                    }
                    else if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA) {
                        LogDbHelper.getInstance(context).writelog("Network Available: Mobile(CDMA)");
                        Toast.makeText(context,"Your network speed is very slow. Kindly wait",Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

}
