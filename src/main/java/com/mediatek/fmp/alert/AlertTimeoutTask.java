/*
 * A timer task that stops the given alerter's sound and vibration when it fires; DefaultAlerter
 * schedules one for each alert.
 */
package com.mediatek.fmp.alert;

import android.util.Log;

import java.util.TimerTask;

class AlertTimeoutTask extends TimerTask {

    final DefaultAlerter alerter;

    AlertTimeoutTask (DefaultAlerter alerter) {
        this.alerter = alerter;
    }

    @Override
    public void run() {
        Log.e("DefaultAlerter", "TimeTask timeout, stop MediaPlayer");
        alerter.stopRingAndVib();
    }
}
