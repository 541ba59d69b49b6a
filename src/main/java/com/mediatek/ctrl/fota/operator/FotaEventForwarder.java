/*
 * Bridges FotaController's callbacks to FotaOperator. Progress passes straight through, and each
 * state change goes to every FotaListener in the operator's list. Received bytes are decoded as
 * text and routed by their second space-separated token to the handler for version, customer info,
 * fota type or anything else. State 5 also zeroes the operator's sent and total lengths before the
 * listeners hear of it.
 */
package com.mediatek.ctrl.fota.operator;

import android.util.Log;

/**
 * Forwards the FotaController events to the FotaOperator and its listeners.
 *
 */
class FotaEventForwarder implements FotaEventListener {
    final FotaOperator operator;

    FotaEventForwarder(final FotaOperator ope) {
        operator = ope;
    }

    /**
     * Overrides FotaEventListener.onProgress
     */
    @Override
    public void onProgress(float percentage) {
        operator.onProgress(percentage);
    }

    /**
     * Overrides FotaEventListener.onStateChanged
     */
    @Override
    public void onStateChanged(int state) {
        if (state == 5) {
            operator.sentLength = 0;
            operator.totalLength = 0;
            operator.looperThread.handler.removeMessages(LooperThread.MSG_UNABLE_TO_GET);// remove the pending fota type timeout
        }
        
        for (FotaListener parser : operator.listeners) {
            parser.onStateChanged(state);
        }
    }

    /**
     * Overrides FotaEventListener.onDataReceived
     */
    @Override
    public void onDataReceived(byte[] bytes) {
        String log;
        if (bytes == null || bytes.length == 0) {
            log = "[onReceived] bytes is WRONG";
        } else {
            String string = new String(bytes);
            Log.d("[FOTA_UPDATE][FotaOperator]", "[onReceived] received string : " + string);
            
            // The whole string is passed on, for example "x fota_type 2" goes to handleFotaType.
            // Fewer than two tokens, or null or empty bytes, fall through to the single error log
            // at the end.
            String[] strs = string.split(" ");
            
            if (strs != null && strs.length >= 2) {
                if ("fota_bt_ver".equals(strs[1])) {
                    Log.d("[FOTA_UPDATE][FotaOperator]", "[onReceived] version received");
                    operator.handleVersionInfo(string);
                } else if ("fota_cust_cmd".equals(strs[1])) {
                    Log.d("[FOTA_UPDATE][FotaOperator]", "[onReceived] customer information received");
                    operator.handleCustomerInfo(string);
                } else if ("fota_type".equals(strs[1])) {
                    Log.d("[FOTA_UPDATE][FotaOperator]", "[onReceived] fota type received");
                    operator.handleFotaType(string);
                } else {
                    Log.d("[FOTA_UPDATE][FotaOperator]", "[onReceived] other information received");
                    operator.handleOtherInfo(string);
                }
                return;
            }
            
            log = "[onReceived] strs is wrong";
            
        }
        Log.e("[FOTA_UPDATE][FotaOperator]", log);
    }

}
