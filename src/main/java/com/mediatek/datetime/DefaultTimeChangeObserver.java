package com.mediatek.datetime;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.Date;
import java.util.Timer;
import java.util.TimeZone;

/**
 * Tells the listener when the phone's time is set, its time zone changes (TimeChangeReceiver) or a
 * daylight-saving change of the time zone falls due (DstTimeoutTask).
 */
class DefaultTimeChangeObserver {
    private static final String TAG = "DefaultTimeChangeObserver";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    final OnTimeChangedListener listener;

    private final Timer timer = new Timer();
    private DstTimeoutTask dstTask;
    private TimeZone timeZone = TimeZone.getDefault();

    DefaultTimeChangeObserver(Context context, OnTimeChangedListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        context.registerReceiver(new TimeChangeReceiver(this), filter);
        refreshDstTimer();
    }

    void refreshTimeZone() {
        timeZone = TimeZone.getDefault();
    }

    /**
     * Schedules the DST task at the time zone's next offset change within a year, replacing the one
     * scheduled before.
     */
    void refreshDstTimer() {
        if (dstTask != null) {
            dstTask.cancel();
            dstTask = null;
        }
        long now = System.currentTimeMillis();
        int offset = timeZone.getOffset(now);
        for (long t = now + DAY_MS; t <= now + 366 * DAY_MS; t += DAY_MS) {
            if (timeZone.getOffset(t) != offset) {
                long before = t - DAY_MS;
                long after = t;
                while (after - before > 1) {
                    long middle = (before + after) / 2;
                    if (timeZone.getOffset(middle) == offset) {
                        before = middle;
                    } else {
                        after = middle;
                    }
                }
                Log.d(TAG, "next DST change at " + new Date(after));
                dstTask = new DstTimeoutTask(this);
                timer.schedule(dstTask, new Date(after));
                return;
            }
        }
    }
}
