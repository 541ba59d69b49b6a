package com.cytedor.handler;

import android.content.Context;

public class FlowEndHandler extends FlowHandler {
    public FlowEndHandler(Context aContext) {
        super(aContext);
    }

    @Override
    protected void a( com.renbevex.app.a ev) {
        // With no reboot or stop pending, canStart will now allow a new check.
        flowEnded = true;
        sendMessage(MSG_FLOW_END, "flow end you can start");
    }

}
