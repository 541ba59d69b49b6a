package com.mediatek.ctrl.fota.operator;

/**
 * Fota update client interface for application that implements fota update
 *
 */
public interface FotaListener {
    
    /**
     * The callback when connection state changed
     * @param state the new connection state
     */
    public void onStateChanged(int state);
    
    /**
     * The callback when version info is received
     * @param versionInfo the received version info
     */
    public void onVersionReceived(FotaVersionInfo versionInfo);
    
    /**
     * The callback when customer info is received
     */
    public void onCustomerInfoReceived(String buff);
    
    /**
     * The callback of fota update progress
     */
    public void onProgress(int percent);
    
    /**
     * The callback of fota update result
     */
    public void onUpdateResult(int updateResult);
    
    /**
     * This function is called when received error state
     */
    public void onError(int error);
}
