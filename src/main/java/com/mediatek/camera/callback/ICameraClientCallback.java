/*
 * Binder callback contract through which a client learns that the camera closed and receives frame
 * and event byte arrays.
 */
package com.mediatek.camera.callback;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICameraClientCallback extends IInterface {
    void onCameraClosed() throws RemoteException;

    void onFrameReceived(byte[] data) throws RemoteException;

    void onEventReceived(byte[] data) throws RemoteException;
}
