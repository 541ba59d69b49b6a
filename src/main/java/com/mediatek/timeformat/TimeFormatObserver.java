/*
 * On each change to the 12/24-hour setting, rereads the format and acts only when it differs from
 * the cached mTimeFormat. It then updates the cache and, if notifications are enabled, a device is
 * connected and the characteristic exists, writes the new byte and notifies that device.
 */
package com.mediatek.timeformat;

import android.bluetooth.BluetoothGattCharacteristic;
import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

class TimeFormatObserver extends ContentObserver {
    
    private static final String TAG = "TimeFormatGattServer";
    
    final TimeFormatGattServer server;

    TimeFormatObserver(TimeFormatGattServer server,
                       Handler handler) {
        super(handler);

        this.server = server;
    }

    @Override
        public void onChange(boolean selfChange) {
        Log.d(TAG, "onChange, " + selfChange);
        int timeformat = server.readTimeFormat();
        if (timeformat != server.mTimeFormat) {
            Log.d(TAG, "onChange(), notify format: " + timeformat);
            server.mTimeFormat = timeformat;
            if (server.mNotificationsEnabled
                && null != server.mConnectedDevice
                && null != server.mTimeFormatCharacteristic) {
                server.mTimeFormatCharacteristic.setValue(server.mTimeFormat,
                        BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                // The final false requests a notification rather than a confirmed indication.
                server.mGattServer.notifyCharacteristicChanged(server.mConnectedDevice, server.mTimeFormatCharacteristic, false);
            }
        }
    }
};
