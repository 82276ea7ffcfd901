/*
 * Stand-in for OSSubscriptionObserver of the OneSignal Android SDK 4.x: told when the device's
 * push subscription changes.
 */
package com.onesignal;

public interface OSSubscriptionObserver {
    void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges);
}
