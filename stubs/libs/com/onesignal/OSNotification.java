/*
 * Stand-in for OSNotification of the OneSignal Android SDK 4.x: a received notification, with
 * the data the sender attached.
 */
package com.onesignal;

import org.json.JSONObject;

public final class OSNotification {
    private final int androidNotificationId;
    private final String title;
    private final String body;
    private final JSONObject additionalData;

    OSNotification(int androidNotificationId, String title, String body, JSONObject additionalData) {
        this.androidNotificationId = androidNotificationId;
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
    }

    public int getAndroidNotificationId() {
        return androidNotificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
