/*
 * Background thread that prepares a Looper, binds a LooperHandler to itself and then loops.
 * handler stays null until run() reaches that point, so the thread must be started before messages
 * are posted.
 */
package com.mediatek.ctrl.fota.operator;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class LooperThread extends Thread {
    
    static final int TIMEOUT_MS = 10000;
    static final int MSG_UNABLE_TO_GET = 100;
    
    final FotaOperator operator;
    LooperThread(FotaOperator operator) {
        this.operator = operator;
    }
    
    public Handler handler;
    
    public void quit() {
        Log.d("[FOTA_UPDATE][FotaOperator]", "[LooperThread][quit] enter");
    }
    
    @Override
    public void run() {
        Looper.prepare();
        
        handler = new LooperHandler(this);
        
        Looper.loop();
    }
}
