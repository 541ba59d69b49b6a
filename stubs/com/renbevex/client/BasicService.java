package com.renbevex.client;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.util.Log;

import com.renbevex.app.Event;
import com.renbevex.app.EventHandler;
import com.renbevex.app.e;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the OMA-DM client engine's main service: it takes the app's events (the DMA_MSG_*
 * intents) and runs the SCOMO download flow, handing each event it reports to the app's handler for
 * it. The app names that handler (an EventHandler with a (Context) constructor) in a meta-data entry
 * of this service, under the event's name.
 * The DM server can't be had; here it is a folder, files/dm_server, which offers update.pkg with
 * its download descriptor update.dd.
 * The flow: ClientService starts a session, reports its start message, then
 * DMA_MSG_SCOMO_DL_CONFIRM_UI when a package is offered, else DMA_MSG_SESS_ENDED. The first
 * DMA_MSG_SCOMO_ACCEPT downloads the package to files/__FUMO (DMA_MSG_DNLD_COMPLETE, or
 * DMA_MSG_DNLD_FAILURE), the next installs it (DMA_MSG_SCOMO_INSTALL_DONE). DMA_MSG_SCOMO_CANCEL
 * ends the session (DMA_MSG_SESS_FAILURE, error 0x6386). Started with no event (DmcBootReceiver),
 * the engine reports the update result the app left in files/result and ends (DMA_MSG_SESS_ENDED).
 */
public class BasicService extends Service {

    private static final String TAG = "BasicService";

    static final int PHASE_IDLE = 0;
    static final int PHASE_CONFIRM = 1;
    static final int PHASE_DOWNLOADED = 2;

    static int phase = PHASE_IDLE;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            File result = new File(getFilesDir(), "result");
            if (result.exists()) {
                phase = PHASE_IDLE;
                report(this, new Event("DMA_MSG_SESS_ENDED"));
            }
        } else if ("DMA_MSG_SCOMO_ACCEPT".equals(action)) {
            if (phase == PHASE_CONFIRM) {
                download();
            } else if (phase == PHASE_DOWNLOADED) {
                phase = PHASE_IDLE;
                report(this, new Event("DMA_MSG_SCOMO_INSTALL_DONE"));
            }
        } else if ("DMA_MSG_SCOMO_CANCEL".equals(action)) {
            phase = PHASE_IDLE;
            report(this, new Event("DMA_MSG_SESS_FAILURE")
                    .a(new e("DMA_VAR_ERROR", String.valueOf(0x6386))));
        } else if ("DMA_MSG_INT_SMM_STARTED".equals(action)) {
            phase = PHASE_IDLE;
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void download() {
        File target = new File(getFilesDir(), "__FUMO");
        try {
            InputStream in = new FileInputStream(new File(serverDir(this), "update.pkg"));
            OutputStream out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            phase = PHASE_DOWNLOADED;
            report(this, new Event("DMA_MSG_DNLD_COMPLETE"));
        } catch (IOException ex) {
            Log.e(TAG, "download failed: " + ex);
            phase = PHASE_IDLE;
            report(this, new Event("DMA_MSG_DNLD_FAILURE"));
        }
    }

    static File serverDir(Context context) {
        return new File(context.getFilesDir(), "dm_server");
    }

    /** Hands the event to the handler that the app names for it, if any. */
    static void report(Context context, Event event) {
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(
                    new ComponentName(context, BasicService.class), PackageManager.GET_META_DATA);
            String handlerClass = info.metaData == null ? null : info.metaData.getString(event.c());
            if (handlerClass == null) {
                Log.i(TAG, "no handler for " + event.c());
                return;
            }
            EventHandler handler = (EventHandler) Class.forName(handlerClass)
                    .getConstructor(Context.class).newInstance(context);
            handler.handleEvent(event, 0);
        } catch (Exception ex) {
            Log.e(TAG, "event " + event.c() + " not handled: " + ex);
        }
    }
}
