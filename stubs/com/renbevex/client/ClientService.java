/*
 * Reads the start event from the serviceStartMsg bytes and reports it, then offers update.pkg from
 * the server folder with DMA_MSG_SCOMO_DL_CONFIRM_UI, setting BasicService's phase that its ACCEPT
 * handling checks; otherwise ends the session.
 */
package com.renbevex.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.renbevex.app.Event;
import com.renbevex.app.e;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for the OMA-DM client engine's session service: started with the flow id and the
 * serialized start message, it starts a session with the DM server (a folder, see BasicService) and
 * reports what the server offers.
 */
public class ClientService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Event start = Event.fromBytes(intent.getByteArrayExtra("serviceStartMsg"));
            BasicService.report(this, start);
            File offer = new File(BasicService.serverDir(this), "update.pkg");
            if (offer.exists()) {
                BasicService.phase = BasicService.PHASE_CONFIRM;
                Event confirm = new Event("DMA_MSG_SCOMO_DL_CONFIRM_UI")
                        .a(new e("DMA_VAR_DP_SIZE", String.valueOf(offer.length())))
                        .a(new e("DMA_VAR_DP_INFO_URL", offer.toURI().toString()));
                File descriptor = new File(BasicService.serverDir(this), "update.dd");
                if (descriptor.exists()) {
                    byte[] text = new byte[(int) descriptor.length()];
                    FileInputStream in = new FileInputStream(descriptor);
                    in.read(text);
                    in.close();
                    confirm.a(new e("DMA_VAR_SCOMO_DD", new String(text, "UTF-8")));
                }
                BasicService.report(this, confirm);
            } else {
                BasicService.phase = BasicService.PHASE_IDLE;
                BasicService.report(this, new Event("DMA_MSG_SESS_ENDED"));
            }
        } catch (IOException ex) {
            Log.e("ClientService", "session not started: " + ex);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
