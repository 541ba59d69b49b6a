/*
 * Timer task that, once fired, passes the current wall-clock time and reason code 9 to the
 * observer's listener.
 */
package com.mediatek.datetime;

import android.util.Log;

import java.util.TimerTask;

class DstTimeoutTask extends TimerTask {
    final DefaultTimeChangeObserver observer;

    DstTimeoutTask(final DefaultTimeChangeObserver observer) {
        super();
        this.observer = observer;
    }

    @Override
    public void run() {
        Log.v("DefaultTimeChangeObserver", "TimeTask timeout, DST Offset");
        long cur = System.currentTimeMillis();
        observer.listener.onTimeChanged(cur, 9);
    }
}
