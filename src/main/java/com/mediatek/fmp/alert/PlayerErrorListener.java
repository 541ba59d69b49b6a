/*
 * Stops and releases the alerter's player and cancels vibration when playback reports an error.
 */
package com.mediatek.fmp.alert;

import android.media.MediaPlayer;
import android.util.Log;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final DefaultAlerter alerter;

    PlayerErrorListener (DefaultAlerter alerter) {
        this.alerter = alerter;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Log.d("DefaultAlerter", "Media Player onError:" + what);
        alerter.stopRingAndVib();
        // Returning false marks the error as unhandled, so MediaPlayer then calls any completion
        // listener.
        return false;
    }
}
