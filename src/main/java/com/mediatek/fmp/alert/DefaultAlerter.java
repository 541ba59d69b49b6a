/*
 * Drives the alarm behind alert levels. Level 1 or 2 starts sound and vibration and arms a
 * one-shot time-out, and level 0 stops them. The focus listener, the player's error listener and
 * the time-out task all call back into the synchronized pause, resume and stop methods, which
 * share the player and vibrator fields. The asset descriptor is opened once and reused for every
 * new player. close must be the last call: it cancels the timer, and the cancelled timer rejects
 * the task that levels 1 and 2 schedule.
 */
package com.mediatek.fmp.alert;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays a looping alarm asset on the alarm stream and vibrates until level 0, a playback error, a
 * focus change or the time-out (TIMEOUT_MS after the alert began) stops it. The time-out runs on
 * the timer's thread, so the methods that change the player and vibrator hold this alerter's lock.
 */
class DefaultAlerter implements Alerter {

    private static final String TAG = "DefaultAlerter";

    /**
     * Measured from the latest level 1 or 2 alert, because each one reschedules it; two alerts
     * 2000 ms apart stop at 5000 ms.
     */
    private static final int TIMEOUT_MS = 3000;
    private static final int RETRY_DELAY_MS = 3000;
    private static final boolean VIBRATE_ON_ALERT = true;
    /**
     * With repeat index 0 this loops as a 500 ms pause and then 500 ms of vibration, a one-second
     * cycle, until cancelled.
     */
    private static final long[] VIBRATE_PATTERN = new long[] {
            500, 500
    };
    private static final boolean LOOP_RINGTONE = true;
    private static final String ALARM_ASSET_PATH = "music/Alarm_Beep_03.ogg"; // assets
    /**
     * Absolute index written to the alarm stream before each playback; it replaces whatever alarm
     * volume was set before.
     */
    private static final int VOLUME_LEVEL = 10;

    private final Context context;
    private final Timer timer = new Timer();
    /**
     * The pending time-out, kept so that the next alert can cancel it before scheduling a new one.
     */
    private TimerTask timerTask;

    private final AudioManager.OnAudioFocusChangeListener focusListener =
            new AudioFocusListener(this);

    /**
     * Shared by every player that startRingAndVib creates; it stays null when openFd throws.
     */
    private AssetFileDescriptor assetFd;

    private MediaPlayer player;
    private Vibrator vibrator;

    DefaultAlerter (Context context) {
        Log.v(TAG, "DefaultAlerter");
        this.context = context;
        try {
            assetFd = context.getAssets().openFd(ALARM_ASSET_PATH);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the old task first keeps at most one time-out pending, and Timer.schedule with a
     * delay runs the task once.
     */
    private void scheduleTimeout() {
        Log.v(TAG, "setTimerTask");
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new AlertTimeoutTask(this);
        timer.schedule(timerTask, TIMEOUT_MS);
    }

    /**
     * Any pending time-out stays scheduled; when it fires, stopRingAndVib finds both fields null
     * and does nothing.
     */
    private boolean stopAlert() {
        Log.v(TAG, "stopAlert");
        if (timerTask == null) {
            Log.e(TAG, "mTimerTask is null!");
        }
        stopRingAndVib();
        return true;
    }

    /**
     * Pausing keeps the player for resume, but the vibrator is cancelled and dropped because
     * resume fetches it again.
     */
    final synchronized void pauseRingAndVib() {
        Log.d(TAG, "pauseRingAndVib");
        if (player != null) {
            player.pause();
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    /**
     * Restarts the paused player and starts the vibration pattern again from its beginning.
     */
    final synchronized void resumeRingAndVib() {
        Log.d(TAG, "replayRingAndVib");
        if (player != null) {
            player.start();
        }
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_PATTERN, 0);
    }

    /**
     * Releasing ends the player for good, so the next alert builds a new one; focus is given up
     * together with that release.
     */
    final synchronized void stopRingAndVib() {
        Log.d(TAG, "stopRingAndVib");
        if (player != null) {
            player.stop();
            AudioManager audio =
                    (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audio.abandonAudioFocus(focusListener);
            player.release();
            player = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    private synchronized void startRingAndVib() {
        Log.d(TAG, "applyRingAndVib: ");

        // Tearing down any earlier player first makes a repeated alert restart the sound instead
        // of running two players at once.
        stopRingAndVib();

        player = new MediaPlayer();
        try {
            player.setDataSource(assetFd.getFileDescriptor(),
                    assetFd.getStartOffset(),
                    assetFd.getLength());
            player.setLooping(LOOP_RINGTONE);
            AudioManager manager =
                    (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The stream type is set before prepare because MediaPlayer applies it only before
            // preparation.
            manager.setStreamVolume(AudioManager.STREAM_ALARM,
                    VOLUME_LEVEL, 0);
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            player.setOnErrorListener(new PlayerErrorListener(this));
            player.prepare();
            // The focus result is not checked, so playback starts even when focus is denied.
            manager.requestAudioFocus(focusListener, AudioManager.STREAM_ALARM,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            player.start();
        } catch (IllegalStateException e) {
            Log.e(TAG, "Media Player IllegalStateException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(TAG, "Media Player IOException");
            e.printStackTrace();
        }
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_PATTERN, 0);
    }

    @Override
    public final boolean alert(int alertLevel) {
        Log.d(TAG, "alert: level = " + alertLevel);
        // Example: alert(2) starts sound and vibration and returns true, alert(0) stops them, and
        // alert(5) only logs and returns false.
        switch (alertLevel) {
        case 0: // no alert
            return stopAlert();

        case 1: // mild alert
        case 2: // high alert
            startRingAndVib();
            scheduleTimeout();
            return true;

        default:
            Log.e(TAG, "Invalid level");
            return false;
        }
    }

    /**
     * Discards any pending time-out along with the timer thread and always returns true.
     */
    public final boolean close() {
        stopAlert();
        timer.cancel();
        try {
            assetFd.close();
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
        return true;
    }
}
