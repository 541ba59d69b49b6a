package com.mediatek.fmp.alert;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The find-me engine behind AlertController, on the phone's side (the alert target): it rings the
 * phone at the level that the app or the watch sets, tells the state listener when the watch starts
 * or stops the alert, and reports the connection and the alert levels to the listener every interval.
 */
class AlertHandler {
    private static final String TAG = "AlertHandler";
    private static final int HIGH_ALERT = 2;

    private static AlertHandler instance;

    private final Context context;
    private final FmpGattServer server;
    private final Timer timer = new Timer();
    private TimerTask reportTask;
    private TimerTask volumeTask;
    private AlertStateListener stateListener;
    private boolean connected;
    private int originalLevel;
    private int level;

    private AlertHandler(Context context) {
        this.context = context;
        server = FmpGattServer.getInstance(context);
    }

    static synchronized AlertHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AlertHandler(context);
        }
        return instance;
    }

    /** Stops the alert and drops the listeners. */
    void reset() {
        alert(0);
        setListener(null, 0);
        stateListener = null;
    }

    void alert(int alertLevel) {
        cancelVolumeRamp();
        setLevel(alertLevel);
        server.alerter.alert(alertLevel);
    }

    /** A high alert whose alarm volume goes from startVolume to endVolume over duration seconds. */
    void alertWithVolume(final int startVolume, final int endVolume, float duration) {
        alert(HIGH_ALERT);
        final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, startVolume, 0);
        final int steps = Math.max(1, Math.round(duration));
        volumeTask = new TimerTask() {
            private int step = 0;

            @Override
            public void run() {
                step++;
                audio.setStreamVolume(AudioManager.STREAM_ALARM,
                        startVolume + (endVolume - startVolume) * step / steps, 0);
                if (step == steps) {
                    cancel();
                }
            }
        };
        timer.schedule(volumeTask, 1000, 1000);
    }

    /** Reports the state to the listener every interval milliseconds; a null listener stops the reports. */
    void setListener(final AlertListener listener, long interval) {
        if (reportTask != null) {
            reportTask.cancel();
            reportTask = null;
        }
        if (listener != null && interval > 0) {
            reportTask = new TimerTask() {
                @Override
                public void run() {
                    listener.onStateChanged(connected, originalLevel, level);
                }
            };
            timer.schedule(reportTask, 0, interval);
        }
    }

    void setStateListener(AlertStateListener listener) {
        stateListener = listener;
    }

    void configure(boolean isFmpV2Enable, boolean disableCtrlPoint, int alertLevelChar,
            int alertLevelDesc, boolean needPair, int minInterval, int maxInterval) {
        // The Immediate Alert service here has one fixed form, so there is nothing to change.
        Log.d(TAG, "configure: v2 " + isFmpV2Enable + ", pair " + needPair);
    }

    /** The watch wrote an alert level. */
    static void onRemoteAlert(int alertLevel) {
        AlertHandler handler = instance;
        if (handler == null) {
            return;
        }
        handler.setLevel(alertLevel);
        AlertStateListener listener = handler.stateListener;
        if (listener != null) {
            if (alertLevel == 0) {
                listener.onStop(alertLevel);
            } else {
                listener.onStart(alertLevel);
            }
        }
    }

    static void onConnectionChanged(boolean isConnected) {
        AlertHandler handler = instance;
        if (handler != null) {
            handler.connected = isConnected;
        }
    }

    private void setLevel(int alertLevel) {
        originalLevel = level;
        level = alertLevel;
    }

    private void cancelVolumeRamp() {
        if (volumeTask != null) {
            volumeTask.cancel();
            volumeTask = null;
        }
    }
}
