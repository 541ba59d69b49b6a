package com.mediatek.ctrl.epo;

import android.util.Log;

import com.renbevex.android.FileCopier;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Answers one epo_update request of the watch, "command epo_update start-time": it downloads the
 * EPO data (GPS orbit predictions) from start-time on, for the watch's device type and protocol
 * version, and sends it back with the header "epo_update start-time command result length "
 * (result 0 with the data, 1 with none when the download fails). The EPO server's address is the
 * system property epo.url; by default the server stand-in on this machine (stubs/vendorserver).
 */
class EpoCommandTask implements Runnable {
    private static final String TAG = "EpoCommandTask";
    static final String URL_PROPERTY = "epo.url";
    private static final String DEFAULT_URL = "http://localhost:8080/epo";

    private final EpoDownloadController controller;
    private final String[] args;

    EpoCommandTask(EpoDownloadController controller) {
        this.controller = controller;
        // Taken now, as the next message replaces the controller's arguments.
        this.args = controller.mCommandArgs;
    }

    @Override
    public void run() {
        if (args.length < 3) {
            Log.e(TAG, "bad request");
            return;
        }
        String command = args[0];
        String startTime = args[2];
        byte[] data = download(startTime);
        int result = 0;
        if (data == null) {
            result = 1;
            data = new byte[0];
        }
        try {
            controller.a(controller.buildCommand(EpoDownloadController.EPO_UPDATE_KEY, startTime, command,
                    result, data.length), data, false, false, 0);
        } catch (RuntimeException e) {
            Log.e(TAG, "not sent: " + e);
        }
    }

    private byte[] download(String startTime) {
        try {
            URL url = new URL(System.getProperty(URL_PROPERTY, DEFAULT_URL) + "?type="
                    + EpoDownloadController.DEVICE_TYPE + "&version=" + EpoDownloadController.PROTOCOL_VERSION
                    + "&start=" + startTime);
            InputStream in = url.openStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                FileCopier.copyStream(in, out);
            } finally {
                in.close();
            }
            return out.toByteArray();
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + e);
            return null;
        }
    }
}
