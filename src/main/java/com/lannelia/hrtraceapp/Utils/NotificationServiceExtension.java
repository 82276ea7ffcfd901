/*
 * A OneSignal handler for incoming remote notifications. It logs each arrival and whether push is
 * disabled, reads the stored token preference using the callback's context, and then runs the user
 * check in NetworkCallUtils.
 */
package com.lannelia.hrtraceapp.Utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

public class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler {
    private static final String TAG = "NotificationOneSignal";
    private static  Context  context;

    @Override
    public void remoteNotificationReceived( Context context, OSNotificationReceivedEvent notificationReceivedEvent) {
        Log.i(TAG, "Notification NotificationServiceExtension");
        Log.i(TAG, "NotificationServiceExtension is disable: " + OneSignal.getDeviceState().isPushDisabled());
        PreferenceManager.getDefaultSharedPreferences(context).getString("token","");
        // Uses the context passed into this callback, not the static field.
        NetworkCallUtils.INSTANCE.proceedusercheck(context);
    }
}
