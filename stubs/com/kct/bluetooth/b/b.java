package com.kct.bluetooth.b;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the KCT BLE SDK's connection listener: the bytes the watch sends, the connected
 * device and the connection state (2 connecting, 3 connected, 4 disconnected).
 */
public interface b {
    void a(com.kct.bluetooth.a.a entity);

    void a(byte[] data);

    void a(BluetoothDevice device);

    void a(int connectionState);
}
