/*
 * Stand-in for the OneSignal Android SDK 4.x (com.onesignal), which is not served here: only the
 * members this app calls, plus the two entry points through which a test or a try plays the push
 * service (deliverNotification, openNotification). It keeps the app id, the handlers, the tags and
 * whether push is disabled, and shows delivered notifications through the NotificationManager.
 */
package com.onesignal;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class OneSignal {
    private static final String TAG = "OneSignal";
    private static final String EXTENSION_META = "com.onesignal.NotificationServiceExtension";
    private static final String CHANNEL_ID = "onesignal_default";

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event);
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent event);
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    private static Context appContext;
    private static String appId;
    private static String userId;
    private static boolean pushDisabled;
    private static boolean unsubscribeWhenNotificationsAreDisabled;
    private static OSNotificationWillShowInForegroundHandler foregroundHandler;
    private static OSNotificationOpenedHandler openedHandler;
    private static final List<OSSubscriptionObserver> subscriptionObservers = new ArrayList<>();
    private static final Map<String, String> tags = new HashMap<>();
    private static final List<Integer> shownIds = new ArrayList<>();
    private static int nextNotificationId = 1;
    private static int startedActivities;

    private OneSignal() {
    }

    /** A new application (a new process) starts with nothing kept. */
    public static void initWithContext(Context context) {
        Context app = context.getApplicationContext();
        if (app == appContext) {
            return;
        }
        appContext = app;
        appId = null;
        userId = null;
        pushDisabled = false;
        unsubscribeWhenNotificationsAreDisabled = false;
        foregroundHandler = null;
        openedHandler = null;
        subscriptionObservers.clear();
        tags.clear();
        shownIds.clear();
        startedActivities = 0;
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new ForegroundCounter());
        }
    }

    /** Registering under an app id gives this device its player id. */
    public static void setAppId(String newAppId) {
        // Here the player id is a random UUID made at once and kept through later setAppId calls,
        // whereas the real SDK gets the player id from OneSignal's server when the device
        // registers.
        appId = newAppId;
        if (userId == null) {
            userId = UUID.randomUUID().toString();
        }
    }

    public static void unsubscribeWhenNotificationsAreDisabled(boolean set) {
        unsubscribeWhenNotificationsAreDisabled = set;
    }

    public static void setNotificationWillShowInForegroundHandler(
            OSNotificationWillShowInForegroundHandler handler) {
        foregroundHandler = handler;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    public static void disablePush(boolean disable) {
        if (disable == pushDisabled) {
            return;
        }
        OSSubscriptionState from = new OSSubscriptionState(userId, pushDisabled);
        pushDisabled = disable;
        OSSubscriptionStateChanges changes =
                new OSSubscriptionStateChanges(from, new OSSubscriptionState(userId, pushDisabled));
        for (OSSubscriptionObserver observer : new ArrayList<>(subscriptionObservers)) {
            observer.onOSSubscriptionChanged(changes);
        }
    }

    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
        subscriptionObservers.add(observer);
    }

    public static void sendTag(String key, String value) {
        // Tags stay only in this in-memory map, whereas the real SDK sends them to OneSignal's
        // server.
        tags.put(key, value);
    }

    /** The tags sent so far (key to value), as the dashboard would list them. */
    public static Map<String, String> getTags() {
        // This returns a map at once, whereas the real SDK's getTags takes a handler and answers
        // asynchronously.
        return new HashMap<>(tags);
    }

    public static String getAppId() {
        return appId;
    }

    public static OSDeviceState getDeviceState() {
        return new OSDeviceState(pushDisabled);
    }

    /** Removes every notification this SDK has shown. */
    public static void clearOneSignalNotifications() {
        if (appContext == null) {
            return;
        }
        NotificationManager manager =
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int id : shownIds) {
            manager.cancel(id);
        }
        shownIds.clear();
    }

    /** Plays the push service with a notification titled after the app. */
    public static boolean deliverNotification(Context context, JSONObject additionalData) {
        ApplicationInfo info = context.getApplicationInfo();
        return deliverNotification(context,
                String.valueOf(context.getPackageManager().getApplicationLabel(info)), null,
                additionalData);
    }

    /**
     * Plays the push service: a notification reaches this device only when the app id is set and
     * push is on (and, if so asked, the app's notifications are allowed). The app's manifest
     * extension sees it first, then the foreground handler while an activity is started; either
     * may drop it by completing with null. Call it on the main thread. Returns whether the
     * notification was shown.
     */
    public static boolean deliverNotification(Context context, String title, String body,
                                              JSONObject additionalData) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (appId == null || appId.isEmpty() || pushDisabled
                || (unsubscribeWhenNotificationsAreDisabled
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !manager.areNotificationsEnabled())) {
            return false;
        }
        OSNotification notification =
                new OSNotification(nextNotificationId++, title, body, additionalData);

        OSRemoteNotificationReceivedHandler extension = loadExtension(context);
        if (extension != null) {
            OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(notification);
            extension.remoteNotificationReceived(context, event);
            notification = event.result();
            if (notification == null) {
                return false;
            }
        }
        if (startedActivities > 0 && foregroundHandler != null) {
            OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(notification);
            foregroundHandler.notificationWillShowInForeground(event);
            notification = event.result();
            if (notification == null) {
                return false;
            }
        }

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        Notification shown = builder
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .build();
        manager.notify(notification.getAndroidNotificationId(), shown);
        shownIds.add(notification.getAndroidNotificationId());
        return true;
    }

    /** Plays a tap on a notification that carries additionalData. Returns whether a handler ran. */
    public static boolean openNotification(JSONObject additionalData) {
        if (openedHandler == null) {
            return false;
        }
        OSNotification notification = new OSNotification(nextNotificationId++, null, null,
                additionalData);
        openedHandler.notificationOpened(
                new OSNotificationOpenedResult(notification, new OSNotificationAction(null)));
        return true;
    }

    private static OSRemoteNotificationReceivedHandler loadExtension(Context context) {
        String name;
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            name = meta == null ? null : meta.getString(EXTENSION_META);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (name == null) {
            return null;
        }
        if (name.startsWith(".")) {
            name = context.getPackageName() + name;
        }
        try {
            return (OSRemoteNotificationReceivedHandler)
                    Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.e(TAG, "Can't use notification service extension " + name, e);
            return null;
        }
    }

    private static final class ForegroundCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities = Math.max(0, startedActivities - 1);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
