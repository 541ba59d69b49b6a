/*
 * Constructing one resets the flow flags, clears cancelRequested and makes cancel available at
 * once.
 */
package com.cytedor.handler;

import android.content.Context;

public class IdleHandler extends FlowHandler {
    public IdleHandler(Context aContext) {
        super(aContext);
        resetFlow();
        cancelRequested = false;
        cancelPending = true;
    }

}
