/*
 * Helper for GATT characteristics; both support checks log and return false whatever
 * characteristic they get.
 */
package com.mediatek.datetime;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

/**
 * class to help parse value from Gatt Characteristics.
 *
 */
class TipCharacteristicUtil {
    private static final String TAG = "TipCharacteristic";


    /**
     * Keeps only the low four bits, so 0x3A gives 0x0A (10).
     */
    static int lowNibble(final int octet) {
        return octet & 0x0f;
    }

    boolean isSupported(final BluetoothGattCharacteristic bc) {
        Log.i(TAG, "Not supported Characteristic");

        return false;
    }

    boolean isSupportedVariant(final BluetoothGattCharacteristic bc) {

        Log.i(TAG, "Not supported Characteristic");
        return false;

    }
}
