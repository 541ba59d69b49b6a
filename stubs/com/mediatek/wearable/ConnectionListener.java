package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the MediaTek wearable SDK's connection listener: told by WearableManager of each
 * change of the link's state and working mode.
 */
public interface ConnectionListener {

    void onConnectChange(int oldState, int newState);

    void onDeviceConnected(BluetoothDevice device);

    void onDeviceScan(BluetoothDevice device);

    void onModeSwitch(int mode);
}
