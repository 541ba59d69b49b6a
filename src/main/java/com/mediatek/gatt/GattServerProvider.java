package com.mediatek.gatt;

import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;

import java.util.List;

/**
 * One service of the phone's GATT server: the host opens the server with the provider's callback,
 * adds the services it lists and hands the server back to it.
 */
public interface GattServerProvider {

    List getServices();

    void setGattServer(BluetoothGattServer server);

    BluetoothGattServerCallback getCallback();
}
