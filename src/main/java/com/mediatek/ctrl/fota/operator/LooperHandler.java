/*
 * Runs on LooperThread's looper and handles only MSG_UNABLE_TO_GET: it sends error 5 to every
 * FotaListener of the operator, then clears gettingFotaType; any other message is ignored.
 */
package com.mediatek.ctrl.fota.operator;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class LooperHandler extends Handler {
    final LooperThread looperThread;
    
    LooperHandler(final LooperThread looperThread) {
        this.looperThread = looperThread;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == LooperThread.MSG_UNABLE_TO_GET) {
            Log.d("[FOTA_UPDATE][FotaOperator]", "[handleMessage] MSG_FOTA_TYPE_UNABLE_TO_GET");
            for (FotaListener listener : looperThread.operator.listeners) {
                listener.onError(5);
            }
            looperThread.operator.gettingFotaType = false;
            return;
        }
    }
}
