package com.mediatek.ctrl.fota.operator;

import com.mediatek.wearable.d;

import java.util.HashSet;

/**
 * Controller that sends fota commands to the watch and forwards its
 * state, progress and received data to a FotaEventListener.
 *
 */
class FotaController extends d {

    private static final String TAG = "[FOTA_UPDATE][FotaController]";
    
    private FotaEventListener listener;
    
    /**
     * The filter set decides which second tokens b(byte[]) accepts. Messages for other targets are
     * ignored.
     */
    FotaController(HashSet<String> filterSet, FotaEventListener listener) {
        super(TAG, 9);
        super.a(filterSet);
        this.listener = listener;
    }
    
    @Override
    protected void a(float percentage) {
        listener.onProgress(percentage);
    }
    
    @Override
    public void a(int state) {
        // The base class handles the state first, then the listener is told.
        super.a(state);
        listener.onStateChanged(state);
    }
    
    /**
     * Always sends unfragmented with frame protocol 0. Exceptions are printed, not thrown.
     */
    public void sendCommand(
        String command, byte[] data, boolean checkModel) {
        try {
            super.a(command, data, false, checkModel, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void a(
        String command, byte[] data, boolean fragment, boolean checkModel, int frameProtocol) {
        try {
            super.a(command, data, fragment, checkModel, frameProtocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void b(byte[] value) {
        super.b(value);
        String data = new String(value);
        String[] array = data.split(" ");
        // Messages whose second token is not in the filter are dropped. Accepted ones reach the
        // listener as the original bytes. A message without a space is passed on unfiltered.
        if (array.length > 1 && l().contains(array[1]) != true) return;
        listener.onDataReceived(value);
    }


    @Override
    public void l_() {
        super.l_();
    }
    
    @Override
    public void m_() {
        super.m_();
    }
    
}
