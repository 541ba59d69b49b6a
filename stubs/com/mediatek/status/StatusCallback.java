package com.mediatek.status;

/** Stand-in for the MediaTek wearable SDK's device-status callback. */
public interface StatusCallback {
    void onStatusChanged();
}
