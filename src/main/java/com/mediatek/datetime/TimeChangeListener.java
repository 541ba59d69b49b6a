/*
 * Forwards each time-change callback to the server's handler as a MSG_ON_TIME_CHANGED message,
 * with the time in obj and the adjust reason in arg1. This happens only while server.mNotifiable
 * is set; otherwise the change is just logged.
 */
package com.mediatek.datetime;

import android.os.Message;
import android.util.Log;

class TimeChangeListener implements OnTimeChangedListener {
    private static final String TAG = "CtsGattServer";

    /**
     * Must equal the code that TimeSyncHandler switches on.
     */
    private static final int MSG_ON_TIME_CHANGED = 4;

    final TimeSyncGattServer server;

    TimeChangeListener (TimeSyncGattServer server) {
        this.server = server;
    }

    @Override
        public void onTimeChanged(long time, int adjustReason) {
        Log.d(TAG, "onTimeChanged: time = " + time + ", adjustReason = " + adjustReason);
        if (server.mNotifiable) {
            Message msg = new Message();
            msg.what = MSG_ON_TIME_CHANGED;
            msg.arg1 = adjustReason;
            msg.obj = Long.valueOf(time);
            server.mHandler.sendMessage(msg);
        } else {
            Log.d(TAG, "onTimeChanged, mNotifiable = " + server.mNotifiable);
        }
    }
}
