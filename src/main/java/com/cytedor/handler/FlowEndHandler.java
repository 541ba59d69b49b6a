/*
 * On an unhandled event, marks the flow ended so canStart may permit a new one, and posts
 * MSG_FLOW_END text for onMessage.
 */
package com.cytedor.handler;

import android.content.Context;

import com.renbevex.app.Event;

public class FlowEndHandler extends FlowHandler {
    public FlowEndHandler(Context aContext) {
        super(aContext);
    }

    @Override
    protected void onUnhandled(Event ev) {
        flowEnded = true;
        sendMessage(MSG_FLOW_END, "flow end you can start");
    }

}
