/*
 * Stand-in for OSDeviceState of the OneSignal Android SDK 4.x: a snapshot of whether push is
 * disabled on this device.
 */
package com.onesignal;

public final class OSDeviceState {
    private final boolean pushDisabled;

    OSDeviceState(boolean pushDisabled) {
        this.pushDisabled = pushDisabled;
    }

    public boolean isPushDisabled() {
        return pushDisabled;
    }
}
