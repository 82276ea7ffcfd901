/*
 * Owns the app's runtime broadcast receivers and starts and stops them as a pair: one receiver for
 * location-provider and battery changes, and a NetworkChangeManager for connectivity. The null
 * checks turn repeated register or unregister calls into no-ops.
 */
package com.lannelia.applog;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

/**
 * manages start / stop
 * of receivers
 */
public class LogManager {
    private Context context;
    private BootEventReceiver bootEventReceiver;
    private NetworkChangeManager networkChangeManager;

    public LogManager(Context context) {
        this.context = context.getApplicationContext();
    }


    public void registerReceiver() throws AppLogException {
        try {
            if (bootEventReceiver == null) {
                bootEventReceiver = new BootEventReceiver();
                final IntentFilter filter = new IntentFilter();
                // ACTION_BATTERY_CHANGED is only delivered to receivers registered at runtime,
                // which is why it is registered here.
                filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
                filter.addAction(Intent.ACTION_BATTERY_CHANGED);
                context.registerReceiver(bootEventReceiver, filter);
            }
            if (networkChangeManager==null){
                networkChangeManager = new NetworkChangeManager(context);
                networkChangeManager.registerReceiver();
            }

        } catch (Exception exception) {
            // Errors are rethrown wrapped in AppLogException; NetworkChangeManager swallows its
            // own exceptions, so these come from the context registration.
            throw new AppLogException(exception);
        }
    }

    public void unregisterReceiver() throws AppLogException {
        try {
            if (bootEventReceiver != null) {
                context.unregisterReceiver(bootEventReceiver);
                // Clearing the fields lets a later registerReceiver create and register fresh
                // instances.
                bootEventReceiver = null;
            }
            if (networkChangeManager!=null){
                networkChangeManager.unregisterReceiver();
                networkChangeManager = null;
            }
        } catch (Exception exception) {
            throw new AppLogException(exception);
        }
    }
}
