/*
 * Defines a Binder interface with one call that carries an int notification id, plus the stub and
 * proxy that move it between processes. asInterface turns an IBinder into this interface. Inside
 * this process it returns the stub itself. Otherwise it returns a proxy that writes the descriptor
 * token and the id into a Parcel and transacts under TRANSACTION_showForeground. On the receiving
 * side, onTransact checks the token, reads the id in the same order and calls showForeground on
 * the subclass.
 */
package com.mirodex.qudong.ui.home.map.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LocationHelperAidl extends IInterface {

    void showForeground(int notificationId) throws RemoteException;

    static abstract class LocationHelperStub extends Binder implements LocationHelperAidl {

        /**
         * Both sides must use the same descriptor: the proxy writes it as the interface token, and
         * enforceInterface on the stub throws when a parcel carries a different one.
         */
        private static final String DESCRIPTOR = "com.mirodex.qudong.ui.home.map.service.ILocationHelperServiceAIDL";

        static final int TRANSACTION_showForeground = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public LocationHelperStub(){
            this.attachInterface(this, DESCRIPTOR);
        }

        public static LocationHelperAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface finds the attached stub only when the binder lives in this
            // process, so a local caller calls it directly without parceling.
            if ((iin != null) && (iin instanceof LocationHelperAidl)) {
                return (LocationHelperAidl) iin;
            }
            return new LocationHelperProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                     int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_showForeground: {
                    // Reads must follow the proxy's write order: the token first, then the int id.
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    this.showForeground(id);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return (IBinder) this;
        }

        private static class LocationHelperProxy implements LocationHelperAidl {
            private IBinder remote;
            LocationHelperProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return LocationHelperStub.DESCRIPTOR;
            }

            @Override
            public void showForeground(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(LocationHelperStub.DESCRIPTOR);
                    _data.writeInt(id);
                    remote.transact(LocationHelperStub.TRANSACTION_showForeground, _data, _reply, 0);
                    // readException rethrows here an exception the stub reported in the reply;
                    // after writeNoException on the stub side it returns normally.
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool and go back to it in finally, even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
