/*
 * Stand-in for OSSubscriptionStateChanges of the OneSignal Android SDK 4.x: the subscription
 * before and after a change.
 */
package com.onesignal;

public final class OSSubscriptionStateChanges {
    private final OSSubscriptionState from;
    private final OSSubscriptionState to;

    OSSubscriptionStateChanges(OSSubscriptionState from, OSSubscriptionState to) {
        this.from = from;
        this.to = to;
    }

    public OSSubscriptionState getFrom() {
        return from;
    }

    public OSSubscriptionState getTo() {
        return to;
    }
}
