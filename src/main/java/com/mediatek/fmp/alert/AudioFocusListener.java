/*
 * Turns audio focus changes for the alarm playback into resume, pause or stop calls on the
 * alerter's sound and vibration.
 */
package com.mediatek.fmp.alert;

import android.media.AudioManager;
import android.util.Log;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final DefaultAlerter alerter;

    AudioFocusListener (DefaultAlerter alerter) {
        this.alerter = alerter;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d("DefaultAlerter", "onAudioFocusChange:" + focusChange);
        switch (focusChange) {
        case AudioManager.AUDIOFOCUS_GAIN:
            alerter.resumeRingAndVib();
            break;
        // Losing focus only pauses, so the prepared player survives and a later gain can start it
        // again.
        case AudioManager.AUDIOFOCUS_LOSS:
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            alerter.pauseRingAndVib();
            break;
        // These cases stop and release the player instead of pausing it, so nothing is left for a
        // later gain to resume.
        case AudioManager.AUDIOFOCUS_NONE: // no focus
        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            alerter.stopRingAndVib();
            break;
        default:
            break;
        }

    }

}
