/*
 * Server-side binder base class: a subclass implements the three callbacks, and onTransact unpacks
 * incoming parcels and dispatches to them. asInterface returns the object itself when the binder
 * lives in this process. Otherwise it wraps the binder in ICameraClientCallbackProxy, which
 * encodes calls with the same descriptor and transaction codes, so the two classes must change
 * together.
 */
package com.mediatek.camera.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ICameraClientCallbackStub extends Binder implements ICameraClientCallback {

    private static final String DESCRIPTOR = "com.mediatek.camera.addition.remotecamera.service.ICameraClientCallback";

    /**
     * These codes must match what ICameraClientCallbackProxy sends: frame is
     * FIRST_CALL_TRANSACTION, event is one above it, closed is two above it.
     */
    static final int TRANSACTION_onEventReceived = (IBinder.FIRST_CALL_TRANSACTION + 1);

    static final int TRANSACTION_onFrameReceived = IBinder.FIRST_CALL_TRANSACTION;

    static final int TRANSACTION_onCameraClosed = (IBinder.FIRST_CALL_TRANSACTION + 2);

    /**
     * Construct the stub and attach it to the interface.
     */
    public ICameraClientCallbackStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an ICameraClientCallback interface,
     * generating a proxy if needed.
     */
    public static ICameraClientCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // queryLocalInterface finds the object registered by attachInterface in the constructor
        // only when the binder is in this process, so same-process callers skip parceling
        // entirely.
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if (iin != null && (iin instanceof ICameraClientCallback)) {
            return (ICameraClientCallback) iin;
        }
        return new ICameraClientCallbackProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_onFrameReceived:
                // enforceInterface throws if the caller's token differs from DESCRIPTOR, before
                // any byte array is read.
                data.enforceInterface(DESCRIPTOR);
                this.onFrameReceived(data.createByteArray());
                reply.writeNoException();
                return true;
            case TRANSACTION_onEventReceived:
                data.enforceInterface(DESCRIPTOR);
                this.onEventReceived(data.createByteArray());
                reply.writeNoException();
                return true;
            case TRANSACTION_onCameraClosed:
                data.enforceInterface(DESCRIPTOR);
                this.onCameraClosed();
                reply.writeNoException();
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
