/*
 * Declares a Binder interface with one no-argument call, keepAlive, and its stub and proxy pair.
 * asInterface returns the local stub when the binder is in this process and a proxy otherwise. The
 * proxy sends only the descriptor token under TRANSACTION_keepAlive and waits for the reply. The
 * stub checks the token and calls keepAlive on its subclass. LocationHelperService makes this call
 * on the binder that NotiService returns.
 */
package com.mirodex.qudong.ui.home.map.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LocationServiceAidl extends IInterface {

    void keepAlive() throws RemoteException;

    static abstract class LocationServiceStub extends Binder implements LocationServiceAidl {
        /**
         * Must match on both sides: the proxy writes it as the interface token and the stub checks
         * it.
         */
        private static final String DESCRIPTOR = "com.mirodex.qudong.ui.home.map.service.ILocationServiceAIDL";

        /**
         * The first user transaction code; it is the only method, so no other codes are defined.
         */
        static final int TRANSACTION_keepAlive = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public LocationServiceStub(){
            this.attachInterface(this, DESCRIPTOR);
        }

        public static LocationServiceAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof LocationServiceAidl)) {
                return (LocationServiceAidl) iin;
            }
            return new LocationServiceProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                     int flags) throws RemoteException {
            switch (code) {

                // Answers a query for the interface name with the descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_keepAlive: {
                    // enforceInterface throws SecurityException when the token in the parcel
                    // differs from the descriptor, so keepAlive is not reached.
                    data.enforceInterface(DESCRIPTOR);
                    this.keepAlive();
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class LocationServiceProxy implements LocationServiceAidl {
            private IBinder remote;
            LocationServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return LocationServiceStub.DESCRIPTOR;
            }

            @Override
            public void keepAlive() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(LocationServiceStub.DESCRIPTOR);
                    // Flag 0 makes the call synchronous: it blocks until the stub has run
                    // keepAlive and written the reply.
                    remote.transact(LocationServiceStub.TRANSACTION_keepAlive, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both pooled parcels are returned in finally, even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
