package com.mediatek.ctrl.fota.operator;

/**
 * Receives the events of FotaController.
 *
 */
interface FotaEventListener {
    public void onStateChanged(int state);
    /**
     * The progress is the float FotaController receives, passed on without scaling.
     */
    public void onProgress(float progress);
    public void onDataReceived(byte[] bytes);
}
