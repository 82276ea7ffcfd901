/*
 * Stand-in for OSNotificationOpenedResult of the OneSignal Android SDK 4.x: the notification the
 * user tapped and the action taken.
 */
package com.onesignal;

public final class OSNotificationOpenedResult {
    private final OSNotification notification;
    private final OSNotificationAction action;

    OSNotificationOpenedResult(OSNotification notification, OSNotificationAction action) {
        this.notification = notification;
        this.action = action;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public OSNotificationAction getAction() {
        return action;
    }
}
