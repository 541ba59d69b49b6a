package com.mediatek.fmp.alert;

import android.content.Context;

/**
 * Application programming interface of the FMP alert for apps.
 */
public class AlertController {

    private static AlertController instance;

    /**
     * Every method is a silent no-op while no handler is held, so callers get no error.
     */
    private AlertHandler delegate = null;

    private AlertController(Context context) {
        this.delegate = AlertHandler.getInstance(context);
    }

    /**
     * Created lazily and shared by the whole process. Only the first caller's context reaches
     * AlertHandler, and later contexts are ignored.
     */
    public final static AlertController getInstance(Context context){
        if (instance == null) {
            instance = new AlertController(context);
        }
        return instance;
    }

    public void reset() {
        if (this.delegate != null) {
            this.delegate.reset();
        }
    }

    /**
     * Set alert level to {@code alertLevel}.
     *
     * @param alertLevel
     *            the level of alert
     */
    public void alert(int alertLevel) {
        if (this.delegate != null) {
            this.delegate.alert(alertLevel);
        }
    }

    /**
     * Values pass through unchanged, and AlertHandler decides their valid ranges.
     */
    public void alertWithVolume(int startVolume, int endVolume, float duration) {
        if (this.delegate != null) {
            this.delegate.alertWithVolume(startVolume, endVolume, duration);
        }
    }

    /**
     * Set AlertListener to receive alert state and device state from remote
     * device.
     *
     * @param listener
     *            the listener to receive device state, original alert level and
     *            current alert level.
     * @param interval
     *            the interval of the state reports
     */
    public void setListener(AlertListener listener, long interval) {
        // The interval goes to AlertHandler unchanged. A null listener is not filtered here.
        if (this.delegate != null) {
            this.delegate.setListener(listener, interval);
        }
    }

    /**
     * Set AlertStateListener.
     *
     * @param listener
     *            the listener to receive AlertState
     */
    public void setStateListener(AlertStateListener listener) {
        if (this.delegate != null) {
            this.delegate.setStateListener(listener);
        }
    }

    /**
     * Configure FMP behaviour.
     *
     * @param isFmpV2Enable
     *            whether enable extension of FMP ver-2.0
     * @param disableCtrlPoint
     *            whether disable control point
     * @param alertLevelChar
     *            alert level characteristic setting
     * @param alertLevelDesc
     *            alert level descriptor setting
     * @param needPair
     *            whether server need security for each connection
     * @param minInterval
     *            minimum interval
     * @param maxInterval
     *            maximum interval
     */
    public void configure(boolean isFmpV2Enable, boolean disableCtrlPoint,
            int alertLevelChar, int alertLevelDesc, boolean needPair,
            int minInterval, int maxInterval) {
        // The settings are passed in declared order. The two booleans, the two level ints and the
        // two interval ints share types, so swapping either pair still compiles.
        if (this.delegate != null) {
            this.delegate.configure(isFmpV2Enable, disableCtrlPoint, alertLevelChar,
                    alertLevelDesc, needPair, minInterval, maxInterval);
        }
    }
}
