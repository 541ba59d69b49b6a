/*
 * Client-side binder proxy that turns each ICameraClientCallback call into a synchronous
 * transaction on the wrapped IBinder. Each method writes the interface token, then any byte array,
 * and sends the matching transaction code from ICameraClientCallbackStub. It then rethrows any
 * exception the receiving stub wrote into the reply. Instances come from
 * ICameraClientCallbackStub.asInterface when the binder is not local to this process.
 */
package com.mediatek.camera.callback;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ICameraClientCallbackProxy implements ICameraClientCallback {

    private IBinder mRemote;

    ICameraClientCallbackProxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public void onCameraClosed() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token must equal the stub's DESCRIPTOR, or enforceInterface on the receiving
            // side rejects the transaction.
            data.writeInterfaceToken("com.mediatek.camera.addition.remotecamera.service.ICameraClientCallback");
            // Flags 0 makes this a blocking two-way call, so the caller waits until the stub has
            // run the callback and written its reply.
            mRemote.transact(ICameraClientCallbackStub.TRANSACTION_onCameraClosed,
                    data, reply, 0);
            reply.readException();
        } finally {
            // Both parcels are recycled in finally so they go back to the pool even when transact
            // or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onFrameReceived(byte[] data) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.mediatek.camera.addition.remotecamera.service.ICameraClientCallback");
            parcel.writeByteArray(data);
            mRemote.transact(ICameraClientCallbackStub.TRANSACTION_onFrameReceived,
                    parcel, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            parcel.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    public String getInterfaceDescriptor() {
        return "com.mediatek.camera.addition.remotecamera.service.ICameraClientCallback";
    }

    @Override
    public void onEventReceived(byte[] data) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.mediatek.camera.addition.remotecamera.service.ICameraClientCallback");
            parcel.writeByteArray(data);
            mRemote.transact(ICameraClientCallbackStub.TRANSACTION_onEventReceived,
                    parcel, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            parcel.recycle();
        }
    }
}
