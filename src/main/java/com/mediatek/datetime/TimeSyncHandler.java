/*
 * Unpacks the MSG_ON_TIME_CHANGED messages that TimeChangeListener posts and passes their time and
 * adjust reason to server.notifyTimeChanged. Any other message code is only logged.
 */
package com.mediatek.datetime;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class TimeSyncHandler extends Handler {
    private static final String TAG = "CtsGattServer";

    private static final int MSG_ON_TIME_CHANGED = 4;

    final TimeSyncGattServer server;

    TimeSyncHandler (TimeSyncGattServer server) {
        this.server = server;
    }

    @Override
        public void handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_ON_TIME_CHANGED:
            {
                Log.d(TAG, "MSG_ON_TIME_CHANGED");
                // obj must be a Long; TimeChangeListener boxes it with Long.valueOf.
                long time = ((Long) msg.obj).longValue();
                int type = msg.arg1;
                server.notifyTimeChanged(time, type);
            }
            break;
        default:
            Log.e(TAG, "mHanderThread, unknown message type");
            break;
        }
    }
}
