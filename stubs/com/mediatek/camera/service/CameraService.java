package com.mediatek.camera.service;

import com.mediatek.wearable.d;

/**
 * Stand-in for the MediaTek wearable SDK's remote-camera controller (also named `b` in the SDK). It
 * sends the photo's thumbnail and the capture result to the watch, with the header
 * "remotecapture smartwatch type status length " (type 2 thumbnail, 3 capture result).
 */
public class CameraService extends d {

    private static CameraService instance;
    private static c listener;

    private CameraService() {
        super("CameraService", 9);
    }

    public static synchronized CameraService getInstance() {
        if (instance == null) {
            instance = new CameraService();
        }
        return instance;
    }

    /** Sets the app's remote-camera callback; null clears it. */
    public static void a(c cameraListener) {
        listener = cameraListener;
    }

    public void notifyCaptureResult(boolean success) {
        a("remotecapture smartwatch 3 " + (success ? 0 : 1) + " 0 ", new byte[0], false, false, 0);
    }

    public void sendThumbnail(byte[] data) {
        a("remotecapture smartwatch 2 0 " + data.length + " ", data, false, false, 2);
    }

    /** Sends on the MediaTek link; when it is not connected, nothing is sent. */
    @Override
    public void a(String header, byte[] data, boolean fragment, boolean checkModel, int frameProtocol) {
        if (com.mediatek.wearable.WearableManager.getInstance().k()) {
            super.a(header, data, fragment, checkModel, frameProtocol);
        }
    }
}
