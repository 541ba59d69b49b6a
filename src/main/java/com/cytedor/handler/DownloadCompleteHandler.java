/*
 * On an unhandled event, sets rebootPending, disables cancel, stores the __FUMO path as the shared
 * result file and sends the accept event to BasicService.
 */
package com.cytedor.handler;

import android.content.Context;
import android.util.Log;

import com.renbevex.app.Event;

import java.io.File;

public class DownloadCompleteHandler extends FlowHandler {
    public DownloadCompleteHandler(Context context) {
        super(context);
    }

    @Override
    protected void onUnhandled(Event ev) {
        Log.i("DownloadedHandler", "do handler");

        rebootPending = true;
        cancelPending = false;
        fotaState.resultFile = new File(context.getFilesDir(), FlowHandler.FUMO_DIR_NAME);
        sendFotaEvent(context, FlowHandler.EVENT_SCOMO_ACCEPT);
    }
}
