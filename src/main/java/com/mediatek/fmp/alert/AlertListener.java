package com.mediatek.fmp.alert;

/**
 * Receives the device state and the alert levels reported by the remote device.
 */
public interface AlertListener {
    /**
     * Gives the connection state, the previous alert level and the current alert level.
     */
    void onStateChanged(boolean isConnected, int originalLevel, int newLevel);
}
