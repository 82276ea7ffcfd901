/*
 * Stand-in for OSNotificationAction of the OneSignal Android SDK 4.x: the id of the button
 * tapped, null for a tap on the notification itself.
 */
package com.onesignal;

public final class OSNotificationAction {
    private final String actionId;

    OSNotificationAction(String actionId) {
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }
}
