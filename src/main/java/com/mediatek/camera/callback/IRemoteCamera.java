/*
 * Binder interface for driving a remote camera: clients register ICameraClientCallback listeners,
 * send messages, set a mode, start, stop or pause preview, release the camera and query a status
 * string.
 */
package com.mediatek.camera.callback;

import android.os.IInterface;
import android.os.Message;
import android.os.RemoteException;

public interface IRemoteCamera extends IInterface {

    void registerCallback(ICameraClientCallback callback) throws RemoteException;

    void unregisterCallback(ICameraClientCallback callback) throws RemoteException;

    void sendMessage(Message message) throws RemoteException;

    void setMode(int mode) throws RemoteException;

    void startPreview() throws RemoteException;

    void stopPreview() throws RemoteException;

    void pausePreview() throws RemoteException;

    void release() throws RemoteException;

    String getStatus() throws RemoteException;
}
