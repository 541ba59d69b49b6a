/*
 * On an unhandled event, disables cancel, ends the flow and posts the shared FotaManager as
 * MSG_RESULT for onResult.
 */
package com.cytedor.handler;

import android.content.Context;

import com.renbevex.app.Event;

public class ReadyHandler extends FlowHandler {
    public ReadyHandler(Context aContext) {
        super(aContext);
    }

    @Override
    protected void onUnhandled(Event ev) {
        //override download flag
        cancelPending = false;
        flowEnded = true;
        sendMessage(MSG_RESULT, fotaState);
    }
}
