/*
 * Forwards every connection change to AlertHandler as a connected flag. For an alert-level write
 * it stores the value on the characteristic, has the server's alerter ring or stop, and then lets
 * AlertHandler update its levels and the state listener.
 */
package com.mediatek.fmp.alert;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.mediatek.fmp.GattCharacteristicUuids;

/**
 * Takes the alert level that the watch writes to the Immediate Alert service: the server's alerter
 * starts (level 1 or 2) or stops (level 0) the alert, and AlertHandler tells the app.
 */
class FmpServerCallback extends BluetoothGattServerCallback {
    private static final String TAG = "FmpServerCallback";

    final FmpGattServer server;

    FmpServerCallback(FmpGattServer server) {
        this.server = server;
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        Log.v(TAG, "onConnectionStateChange: " + device + " newState: " + newState);
        AlertHandler.onConnectionChanged(newState == BluetoothProfile.STATE_CONNECTED);
    }

    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
            BluetoothGattCharacteristic ch, boolean preparedWrite, boolean responseNeeded,
            int offset, byte[] value) {
        // Only a non-empty write to Alert Level is acted on; any other write still gets the
        // response below.
        if (GattCharacteristicUuids.ALERT_LEVEL.equals(ch.getUuid()) && value != null && value.length > 0) {
            // The byte is signed, so a written 0x80 comes through as -128.
            int level = value[0];
            Log.d(TAG, "alert level written: " + level);
            ch.setValue(value);
            if (server.alerter != null) {
                server.alerter.alert(level);
            }
            AlertHandler.onRemoteAlert(level);
        }
        // The response echoes the written value and offset. It is sent only when the watch asked
        // for one and a server is set.
        if (responseNeeded && server.gattServer != null) {
            server.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }
    }
}
