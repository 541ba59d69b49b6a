/*
 * Answers GATT requests for the time sync server. Reads of the current time, local time info and
 * reference time info characteristics first ask the server to update the characteristic, then
 * return its bytes from the requested offset. Reads and writes of the current time
 * characteristic's CCC descriptor report and set server.mNotifiable, which TimeChangeListener
 * checks before posting time changes. Prepared CCC writes wait in mPendingNotifiable until
 * onExecuteWrite. Connection changes track a single connected device.
 */
package com.mediatek.datetime;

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

class TimeSyncCallback extends BluetoothGattServerCallback
{
    private static final String TAG = "CtsGattServer";

    /**
     * Owns mGattServer, mNotifiable and mConnectedDevice, which these callbacks read and update;
     * TimeChangeListener reads the same mNotifiable.
     */
    final TimeSyncGattServer server;

    /**
     * Holds the enabled value from the latest prepared CCC write until onExecuteWrite; null means
     * nothing is pending, hence the boxed Boolean.
     */
    private Boolean mPendingNotifiable = null;

    TimeSyncCallback(TimeSyncGattServer server)
    {
        this.server = server;
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device,
                                            int requestId,
                                            int offset,
                                            BluetoothGattCharacteristic ch)
    {
        UUID ch_id = ch.getUuid();

        // Each known characteristic is updated through the server before its value is read below;
        // a read of any other characteristic returns with no response.
        if (ch_id.equals(GattCharacteristicUuids.CURRENT_TIME)) {
            server.updateCurrentTime(ch);
        } else if (ch_id.equals(GattCharacteristicUuids.LOCAL_TIME_INFO)) {
            server.updateLocalTimeInfo(ch);
        } else if (ch_id.equals(GattCharacteristicUuids.REFERENCE_TIME_INFO)) {
            server.updateReferenceTimeInfo(ch);
        } else {
            return;
        }

        if (null != server.mGattServer) {
            byte[] result = ch.getValue();
            // An offset equal to the length is accepted and yields an empty reply; e.g. a 10-byte
            // value at offset 4 returns bytes 4 to 9, while offset 11 gets GATT_INVALID_OFFSET.
            if (offset < 0 || offset > result.length) {
                Log.e(TAG, "onCharacteristicReadRequest(), invalid offset: " + offset);
                server.mGattServer.sendResponse(device, requestId,
                                                BluetoothGatt.GATT_INVALID_OFFSET, offset, new byte[0]);
                return;
            }
            server.mGattServer.sendResponse(device, requestId,
                                            0, offset, Arrays.copyOfRange(result, offset, result.length));
        } else {
            Log.e(TAG, "onCharacteristicReadRequest(), mBluetoothGattServer = null");
        }
    }

    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice device,
                                             int requestId,
                                             BluetoothGattCharacteristic ch,
                                             boolean preparedWrite,
                                             boolean responseNeeded,
                                             int offset,
                                             byte[] value)
    {

    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState)
    {
        Log.v(TAG, "onConnectionStateChange- device:" + device
              + " status:" + status + " newState:" + newState);

        // A disconnect clears the flag, so a client that reconnects must write the CCC descriptor
        // again; a new connection replaces the tracked device.
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            server.mConnectedDevice = null;
            server.mNotifiable = false;
        } else if (newState == BluetoothProfile.STATE_CONNECTED) {
            server.mConnectedDevice = device;
        }
    }

    @Override
    public void onDescriptorReadRequest(BluetoothDevice device,
                                        int requestId,
                                        int offset,
                                        BluetoothGattDescriptor descriptor)
    {
        BluetoothGattCharacteristic ch = descriptor.getCharacteristic();
        UUID descriptorId = descriptor.getUuid();
        UUID ch_id = ch.getUuid();
        UUID service_id = ch.getService().getUuid();

        if (null == server.mGattServer) {
            Log.e(TAG, "onDescriptorReadRequest(), UUID error: service: "
                      + service_id + ", charactor: " + ch_id + ", desc: " + descriptorId);
            return;
        }
        
        // Only the CCC descriptor of the current time characteristic in the current time service
        // is served; other descriptor reads get no response.
        if (!GattDescriptorUuids.CLIENT_CHARACTERISTIC_CONFIG.equals(descriptorId)
            || !GattCharacteristicUuids.CURRENT_TIME.equals(ch_id)
            || !GattServiceUuids.CURRENT_TIME.equals(service_id)) { 
            Log.e(TAG, "onDescriptorReadRequest(), UUID not matched: service: "
                      + service_id + ", characteristic: " + ch_id + ", descriptor: " + descriptorId);
            return;
        }

        // The reply comes from mNotifiable, not from the descriptor's stored value, so a prepared
        // write that has not been executed yet does not show here.
        byte[] result = (server.mNotifiable)
            ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        Log.d(TAG, "onDescriptorReadRequest, result = " + server.mNotifiable);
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
                                         byte[] value)
    {
        byte[] result = desc.getValue();
        BluetoothGattCharacteristic ch = desc.getCharacteristic();
        UUID descriptorId = desc.getUuid();
        UUID ch_id = ch.getUuid();
        UUID service_id = ch.getService().getUuid();

        // Writes to any other descriptor are dropped without a response, even when one was
        // requested.
        if (!GattDescriptorUuids.CLIENT_CHARACTERISTIC_CONFIG.equals(descriptorId)
            || !GattCharacteristicUuids.CURRENT_TIME.equals(ch_id)
            || !GattServiceUuids.CURRENT_TIME.equals(service_id)) { 
            return;
        }

        // Bounds are checked against the stored descriptor value. Offset 5 on a 2-byte value gives
        // GATT_INVALID_OFFSET; a null or empty value at a valid offset gives
        // GATT_INVALID_ATTRIBUTE_LENGTH.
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

        // Both branches build offset + value.length bytes: the first offset bytes of the old
        // value, then value, so any trailing old bytes are dropped; e.g. old {a, b, c}, offset 1,
        // value {d} gives {a, d}.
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
        
        // A prepared write is not stored; its mNotifiable change waits for onExecuteWrite.
        if (preparedWrite) {
            Log.v(TAG, "onCharacteristicWriteRequest - preparedWrite write\n");
        } else {
            Log.v(TAG, "onDescriptorWriteRequest - a normal write\n");
            desc.setValue(result);
        }

        boolean enabled;
        // Only the first byte counts. It enables when it has the notification bit of
        // ENABLE_NOTIFICATION_VALUE set, so 0x01 or 0x03 give true, while 0x00 or 0x02 give false.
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

        if (preparedWrite) {
            mPendingNotifiable = enabled;
        } else {
            server.mNotifiable = enabled;
        }
        Log.d(TAG, "onDescriptorWriteRequest, enabled: " + server.mNotifiable);
        // The success reply echoes value, and it is sent for prepared writes as well as normal
        // ones.
        if (responseNeeded) {
            if (null != server.mGattServer) {
                server.mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
            }
        }
    }
        
    @Override
    public void onServiceAdded(int status, BluetoothGattService service)
    {
    }

    /**
     * A queued prepared write to the CCC descriptor sets mNotifiable here when executed; queued
     * writes are not answered here.
     */
    @Override
    public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute)
    {
        // execute false means the client cancelled its queued writes, so the flag stays as it was.
        if (execute && null != mPendingNotifiable) {
            server.mNotifiable = mPendingNotifiable;
        }
        // Cleared after both execute and cancel, so a later execute with no new prepared write
        // changes nothing.
        mPendingNotifiable = null;
    }
}
