/*
 * Stand-in for OSNotificationReceivedEvent of the OneSignal Android SDK 4.x: hands a received
 * notification to the app, which completes it with the notification to show or null to drop it.
 * An event never completed shows the notification as received.
 */
package com.onesignal;

public final class OSNotificationReceivedEvent {
    private final OSNotification notification;
    private boolean completed;
    private OSNotification shown;

    OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public synchronized void complete(OSNotification toShow) {
        if (!completed) {
            completed = true;
            shown = toShow;
        }
    }

    synchronized OSNotification result() {
        return completed ? shown : notification;
    }
}
