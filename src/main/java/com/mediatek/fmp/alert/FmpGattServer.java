/*
 * Process-wide GATT server side for the alert feature. It builds the Immediate Alert service
 * definition, holds the server handle passed in through setGattServer, and owns the Alerter that
 * acts on alert levels. The alerter starts as a DefaultAlerter and can be replaced through
 * setAlerter. The callback is created with a reference to this instance and stays the same object
 * for the instance's lifetime.
 */
package com.mediatek.fmp.alert;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import com.mediatek.fmp.GattCharacteristicUuids;
import com.mediatek.fmp.GattServiceUuids;
import com.mediatek.gatt.GattServerProvider;

import java.util.ArrayList;
import java.util.List;

class FmpGattServer implements GattServerProvider {
    private static final boolean ENABLE_RESPONSE = true;
    private static final boolean ENABLE_NOTIFY = true;
    private static final int SERVICE_TYPE = BluetoothGattService.SERVICE_TYPE_PRIMARY;
    private static final String TAG = "FmpGattServer";

    private static FmpGattServer instance;
    BluetoothGattServer gattServer;
    Alerter alerter;
    /**
     * Built once per instance, so getCallback always returns this same object.
     */
    private final BluetoothGattServerCallback callback = new FmpServerCallback(this);
    private Context context;

    private FmpGattServer(Context context) {
        this.context = context;
        alerter = makeAlerter();
    }

    /**
     * Only the first caller's context is kept, and later contexts are ignored.
     */
    public static FmpGattServer getInstance(Context context) {
        if (instance == null) {
            instance = new FmpGattServer(context);
        }
        return instance;
    }
    private DefaultAlerter makeAlerter() {
        Log.d("FmpGattServer", "makeAlerter: alerterType");
        // only default type is implemented now
        return new DefaultAlerter(context);
    }

    /**
     * Obtain mandatory Services and corresponding Characteristics, with
     * property and permission specified.
     */
    @Override
    public List getServices() {
        // Builds a new list on each call, holding one primary Immediate Alert service with a
        // single Alert Level characteristic.
        List services = new ArrayList<BluetoothGattService>();
        BluetoothGattService alertService =
                new BluetoothGattService(GattServiceUuids.IMMEDIATE_ALERT, SERVICE_TYPE);
            // Write without response fits the one-way alert model, in which a peer sends a level
            // and gets no reply.
            BluetoothGattCharacteristic alertCharacteristic =
                    new BluetoothGattCharacteristic(
                            GattCharacteristicUuids.ALERT_LEVEL,
                            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                            BluetoothGattCharacteristic.PERMISSION_WRITE);
            // set default origin alert status to No Alert
            alertCharacteristic.setValue(0, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            // The characteristic starts at level 0, no alert, stored as one unsigned byte at
            // offset 0.
            alertService.addCharacteristic(alertCharacteristic);
        services.add(alertService);
        return services;
    }

    @Override
    public void setGattServer(BluetoothGattServer gattServer) {
        this.gattServer = gattServer;
    }

    /**
     * Accepts null, while GattServerWrapper.setAlerter filters null out before it gets here.
     */
    public void setAlerter(Alerter alerter) {
        this.alerter = alerter;
    }

    @Override
    public BluetoothGattServerCallback getCallback() {
        return callback;
    }

}
