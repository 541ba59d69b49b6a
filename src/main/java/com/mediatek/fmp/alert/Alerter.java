package com.mediatek.fmp.alert;

/**
 * An Alerter implements an one-way interface for controlling Bluetooth peer
 * devices, send alert regardless of its response. Alert-to-No-Alert will stop
 * the current alert.
 */
public interface Alerter {
    /**
     * DefaultAlerter takes 0 as stop and 1 or 2 as start, and returns false for any other level.
     */
    boolean alert(int alertLevel);
}
