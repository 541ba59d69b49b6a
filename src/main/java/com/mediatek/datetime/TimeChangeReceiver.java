/*
 * Broadcast receiver that turns time-zone-changed and time-set intents into reason codes 5 and 1.
 * It asks the observer to refresh its time zone and DST timer, then reports the current time to
 * the observer's listener.
 */
package com.mediatek.datetime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * TimeChangeReceiver to receive Time/TimezoneChanged action.
 *
 */
class TimeChangeReceiver extends BroadcastReceiver {
    final DefaultTimeChangeObserver observer;

    TimeChangeReceiver(final DefaultTimeChangeObserver observer) {
        super();
        this.observer = observer;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        // Any other action keeps reason 0 but still goes through the same refreshes and
        // notification below.
        int reason = 0;
        if ("android.intent.action.TIMEZONE_CHANGED".equals(action)) {
            Log.d("DefaultTimeChangeObserver", "Receive Time Zone Change");
            reason = 5;
        } else if ("android.intent.action.TIME_SET".equals(action)) {
            Log.d("DefaultTimeChangeObserver", "Receive Time Set");
            reason = 1;
        }


        observer.refreshTimeZone();

        observer.refreshDstTimer();

        long cur = System.currentTimeMillis();
        observer.listener.onTimeChanged(cur, reason);
    }
}
