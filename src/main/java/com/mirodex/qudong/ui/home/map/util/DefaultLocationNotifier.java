/*
 * Implements LocationNotifier by writing each service start and each fix result to the Android log
 * under one tag, with warnings for failed fixes and debug lines otherwise.
 */
package com.mirodex.qudong.ui.home.map.util;

import android.content.Context;
import android.util.Log;

/**
 * Logs what LocationService tells it.
 */
public class DefaultLocationNotifier implements LocationNotifier {

    private static final String TAG = "LocationNotifier";

    public DefaultLocationNotifier() {
    }

    @Override
    public boolean isEnabled(Context context) {
        // Always reports enabled, so callers that check it never skip these log lines.
        return true;
    }

    @Override
    public void onServiceStarted(Context context) {
        Log.d(TAG, "location service started");
    }

    @Override
    public void onLocateSuccess(Context context, String deviceState, String environmentState) {
        Log.d(TAG, "fix: " + deviceState + " " + environmentState);
    }

    @Override
    public void onLocateFail(Context context, int errorCode, String deviceState, String environmentState) {
        Log.w(TAG, "no fix, error " + errorCode + ": " + deviceState + " " + environmentState);
    }
}
