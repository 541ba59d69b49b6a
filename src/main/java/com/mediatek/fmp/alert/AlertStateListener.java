package com.mediatek.fmp.alert;

/**
 * Each callback gets the alert level the remote device sent when it started or stopped an alert.
 */
public interface AlertStateListener {
    /**
     * Triggered when App is informed to start alert by remote device.
     */
    void onStart(int alertLevel);

    /**
     * Triggered when App is informed to stop alert by remote device.
     */
    void onStop(int alertLevel);
}
