/*
 * Pairs a scanned Bluetooth device with a service UUID and a name, and bases equals and hashCode
 * on the device address alone, so hash-based collections treat two entries with the same address
 * as one, whatever their UUID or name.
 */
package com.mirodex.qudong.bean;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/** A watch found by the scan, with the service UUID that calls for its link; equal by address. */
public class LinkBleData {

    private final BluetoothDevice bluetoothDevice;
    private final UUID uuid;
    private final String deviceName;

    public LinkBleData(BluetoothDevice bluetoothDevice, UUID uuid, String deviceName) {
        this.bluetoothDevice = bluetoothDevice;
        this.uuid = uuid;
        this.deviceName = deviceName;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) returns false.
        return o instanceof LinkBleData && address(this).equals(address((LinkBleData) o));
    }

    @Override
    public int hashCode() {
        return address(this).hashCode();
    }

    /**
     * A null device maps to one fixed value, so all device-less instances are equal to each other
     * and share a hash.
     */
    private static String address(LinkBleData data) {
        return data.bluetoothDevice == null ? "" : data.bluetoothDevice.getAddress();
    }
}
