/*
 * Exposes the package-private FmpGattServer as a public GattServerProvider singleton and forwards
 * each call to the shared FmpGattServer instance. Each forward is guarded by a null check on the
 * held server. setAlerter also ignores a null alerter, so the current one stays in place.
 */
package com.mediatek.fmp.alert;

import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.content.Context;

import com.mediatek.gatt.GattServerProvider;

import java.util.List;

public class GattServerWrapper implements GattServerProvider {
    FmpGattServer server;
    private GattServerWrapper(Context context) {
        server = FmpGattServer.getInstance(context);
    }
    private static GattServerWrapper instance;
    /**
     * Both this class and FmpGattServer are lazy singletons, so only the first context passed here
     * reaches the server.
     */
    public final static GattServerWrapper
            getInstance(Context context) {
        if (instance == null) {
            instance = new GattServerWrapper(context);
        }
        return instance;
    }

    @Override
    public List getServices() {
        if (server != null) {
            return server.getServices();
        } else {
            return null;
        }
    }

    @Override
    public void setGattServer(BluetoothGattServer gattServer) {
        if (server != null) {
            server.setGattServer(gattServer);
        }
    }

    public void setAlerter(Alerter alerter) {
        // A null alerter is dropped here so the server never loses its current one.
        if (server != null && alerter != null) {
            server.setAlerter(alerter);
        }
    }

    @Override
    public BluetoothGattServerCallback getCallback() {
        if (server != null) {
            return server.getCallback();
        } else {
            return null;
        }
    }
}
