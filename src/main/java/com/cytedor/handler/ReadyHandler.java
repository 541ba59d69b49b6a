package com.cytedor.handler;

import android.content.Context;

public class ReadyHandler extends FlowHandler {
    public ReadyHandler(Context aContext) {
        super(aContext);
    }

    @Override
    protected void a(com.renbevex.app.a ev) {
        //override download flag
        cancelPending = false;
        flowEnded = true;
        sendMessage(MSG_RESULT, fotaState);
    }
}
