/*
 * Answers GATT requests for the time format service. A characteristic read writes the server's
 * cached format into the characteristic as one unsigned byte and returns the bytes from the
 * requested offset. Reads and writes of that characteristic's CCC descriptor report and set
 * server.mNotificationsEnabled, which TimeFormatObserver checks before notifying. Prepared CCC
 * writes wait in mPendingEnabled until onExecuteWrite. A disconnect clears both the tracked device
 * and the flag.
 */
package com.mediatek.timeformat;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.mediatek.gatt.GattCharacteristicUuids;
import com.mediatek.gatt.GattDescriptorUuids;
import com.mediatek.gatt.GattServiceUuids;

import java.util.Arrays;
import java.util.UUID;

class TimeFormatCallback extends BluetoothGattServerCallback
{
    private static final String TAG = "TimeFormatGattServer";

    /**
     * Shared with TimeFormatObserver through the same server fields: mGattServer,
     * mNotificationsEnabled and mConnectedDevice.
     */
    final TimeFormatGattServer server;

    /**
     * Holds the enabled value of the latest prepared CCC write until onExecuteWrite; null means
     * nothing is queued.
     */
    private Boolean mPendingEnabled = null;

    TimeFormatCallback(TimeFormatGattServer server)
    {
        this.server = server;
    }

    @Override
        public void onCharacteristicReadRequest(BluetoothDevice device,
                                                int requestId,
                                                int offset,
                                                BluetoothGattCharacteristic ch) {
        if (ch != null) {
            UUID s = ch.getService().getUuid();
            UUID charactor = ch.getUuid();
            // A read of any characteristic other than the time format one returns with no
            // response.
            if (!GattServiceUuids.TIME_FORMAT.equals(s)
                || !GattCharacteristicUuids.TIME_FORMAT.equals(charactor)) {
                return;
            }
        }

        // Uses the cached mTimeFormat, which TimeFormatObserver keeps current, rather than a fresh
        // settings read.
        ch.setValue(server.getTimeFormat(), BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        Log.d(TAG, "onCharacteristicReadRequest, Current Time format: "
              + server.getTimeFormat());

        byte[] result = ch.getValue();
        if (null != server.mGattServer) {
            // The value is one byte, so offset 0 returns it, offset 1 returns an empty array, and
            // offset 2 or any negative offset gets GATT_INVALID_OFFSET.
            if (offset < 0 || offset > result.length) {
                Log.e(TAG, "onCharacteristicReadRequest(), invalid offset: " + offset);
                server.mGattServer.sendResponse(device, requestId,
                                                BluetoothGatt.GATT_INVALID_OFFSET, offset, new byte[0]);
                return;
            }
            server.mGattServer.sendResponse(device, requestId,
                                            BluetoothGatt.GATT_SUCCESS, offset, Arrays.copyOfRange(result,
                                                                                                   offset, result.length));
        }

    }

    @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device,
                                                 int requestId,
                                                 BluetoothGattCharacteristic ch,
                                                 boolean preparedWrite,
                                                 boolean responseNeeded,
                                                 int offset,
                                                 byte[] value) {

    }

    @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        Log.v(TAG, "onConnectionStateChange- device:" + device
              + " status:" + status + " newState:" + newState);

        // A client that reconnects starts with notifications off and must write the CCC descriptor
        // again before TimeFormatObserver will notify it.
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            server.mConnectedDevice = null;
            server.mNotificationsEnabled = false;
        } else if (newState == BluetoothProfile.STATE_CONNECTED) {
            server.mConnectedDevice = device;
        }
    }

    @Override
        public void onDescriptorReadRequest(BluetoothDevice device,
                                            int requestId,
                                            int offset,
                                            BluetoothGattDescriptor descriptor) {
        BluetoothGattCharacteristic ch = descriptor.getCharacteristic();
        UUID descriptorId = descriptor.getUuid();
        UUID ch_id = ch.getUuid();
        UUID service_id = ch.getService().getUuid();

        if (null == server.mGattServer) {
            Log.e(TAG, "onDescriptorReadRequest(), UUID error: service: "
                      + service_id + ", charactor: " + ch_id + ", desc: " + descriptorId);
            return;
        }
        
        // Only the CCC descriptor under the time format characteristic and service is answered.
        if (!GattDescriptorUuids.CLIENT_CHARACTERISTIC_CONFIG.equals(descriptorId)
            || !GattCharacteristicUuids.TIME_FORMAT.equals(ch_id)
            || !GattServiceUuids.TIME_FORMAT.equals(service_id)) { 
            Log.e(TAG, "onDescriptorReadRequest(), UUID not matched: service: "
                      + service_id + ", characteristic: " + ch_id + ", descriptor: " + descriptorId);
            return;
        }

        // The reply reflects the flag, not the stored descriptor value, so a queued prepared write
        // is not visible until executed.
        byte[] result = (server.mNotificationsEnabled)
            ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        Log.d(TAG, "onDescriptorReadRequest, result = " + server.mNotificationsEnabled);
        server.mGattServer.sendResponse(device, requestId,
                                        BluetoothGatt.GATT_SUCCESS, offset, result);       
    }

    @Override
        public void onDescriptorWriteRequest(BluetoothDevice device,
                                             int requestId,
                                             BluetoothGattDescriptor desc,
                                             boolean preparedWrite,
                                             boolean responseNeeded,
                                             int offset,
                                             byte[] value) {
        byte[] result = desc.getValue();
        BluetoothGattCharacteristic ch = desc.getCharacteristic();
        UUID descriptorId = desc.getUuid();
        UUID ch_id = ch.getUuid();
        UUID service_id = ch.getService().getUuid();

        // Other descriptors are ignored, and no response is sent even when one was requested.
        if (!GattDescriptorUuids.CLIENT_CHARACTERISTIC_CONFIG.equals(descriptorId)
            || !GattCharacteristicUuids.TIME_FORMAT.equals(ch_id)
            || !GattServiceUuids.TIME_FORMAT.equals(service_id)) { 
            return;
        }

        // Offset 3 on a 2-byte stored value gives GATT_INVALID_OFFSET; a null or empty value at a
        // valid offset gives GATT_INVALID_ATTRIBUTE_LENGTH.
        if (offset < 0 || offset > result.length || null == value || value.length == 0) {
            Log.e(TAG, "onDescriptorWriteRequest(), invalid offset or length: offset = " + offset);
            if (responseNeeded && null != server.mGattServer) {
                int status = (offset < 0 || offset > result.length)
                    ? BluetoothGatt.GATT_INVALID_OFFSET
                    : BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH;
                server.mGattServer.sendResponse(device, requestId, status, offset, value);
            }
            return;
        }

        // The new value is the old value's first offset bytes followed by value; e.g. old {a, b},
        // offset 2, value {c} takes the first branch and gives {a, b, c}.
        if (result.length < offset + value.length) {
            byte[] data = new byte[offset + value.length];
            System.arraycopy(result, 0, data, 0, result.length);
            System.arraycopy(value, 0, data, offset, value.length);
            result = data;
        } else {
            byte[] data = new byte[offset + value.length];
            System.arraycopy(result, 0, data, 0, offset);
            System.arraycopy(value, 0, data, offset, value.length);
            result = data;
        }
        
        // A prepared write is not stored in the descriptor; its notification flag change waits
        // for onExecuteWrite.
        if (preparedWrite) {
            Log.v(TAG, "onCharacteristicWriteRequest - preparedWrite write\n");
        } else {
            Log.v(TAG, "onDescriptorWriteRequest - a normal write\n");
            desc.setValue(result);
        }

        boolean enabled;
        // Only bit 0 of the first byte, the notification bit of ENABLE_NOTIFICATION_VALUE,
        // decides: 0x01 and 0x03 enable, while 0x00 and 0x02 do not.
        if ((BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0]
            & value[0])
            == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0]) {
            enabled = true;
        } else if ((BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE[0]
                    & value[0])
                   == BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE[0]) {
            enabled = false;
        } else {
            enabled = false;
        }

        // A prepared write only records the value for onExecuteWrite; a normal write changes the
        // flag at once.
        if (preparedWrite) {
            mPendingEnabled = enabled;
        } else {
            server.mNotificationsEnabled = enabled;
        }
        Log.d(TAG, "onDescriptorWriteRequest, enabled: " + server.mNotificationsEnabled);
        // The success reply echoes value, and it is sent for prepared writes as well as normal
        // ones.
        if (responseNeeded) {
            if (null != server.mGattServer) {
                server.mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
            }
        }
    }
        
    @Override
        public void onServiceAdded(int status, BluetoothGattService service) {
    }

    @Override
    public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute)
    {
        // When the client cancels (execute false), the flag keeps its old value.
        if (execute && null != mPendingEnabled) {
            server.mNotificationsEnabled = mPendingEnabled;
        }
        // Reset in both cases, so a stale pending value can never be applied by a later execute.
        mPendingEnabled = null;
    }

}
