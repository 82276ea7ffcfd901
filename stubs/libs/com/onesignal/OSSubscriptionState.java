/*
 * Stand-in for OSSubscriptionState of the OneSignal Android SDK 4.x: the device's player id and
 * whether push is disabled.
 */
package com.onesignal;

public final class OSSubscriptionState {
    private final String userId;
    private final boolean pushDisabled;

    OSSubscriptionState(String userId, boolean pushDisabled) {
        this.userId = userId;
        this.pushDisabled = pushDisabled;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isPushDisabled() {
        return pushDisabled;
    }
}
