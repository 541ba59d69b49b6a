/*
 * Opens one Bluetooth GATT server with the host as its callback. It queues every provider's
 * services, indexes each by service UUID and hands each provider the server. It then adds the
 * queued services in order, one per onServiceAdded. Characteristic and descriptor requests go to
 * the provider owning the target's service. Connection changes and execute-writes go to every
 * provider. close() releases the server.
 */
package com.mediatek.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The phone's one GATT server, holding the services of several providers. The services are added
 * one at a time, each after the system has confirmed the one before (onServiceAdded). A request
 * goes to the callback of the provider whose service it names; a connection change goes to all.
 */
public class GattServerHost extends BluetoothGattServerCallback {

    private final List<GattServerProvider> providers = new ArrayList<GattServerProvider>();
    private final Map<UUID, GattServerProvider> byService = new HashMap<UUID, GattServerProvider>();
    private final List<BluetoothGattService> pending = new ArrayList<BluetoothGattService>();
    private BluetoothGattServer server;

    /** Opens the server with the providers' services; null when Bluetooth gives no server. */
    public static GattServerHost open(Context context, GattServerProvider... providers) {
        GattServerHost host = new GattServerHost();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // The host is the server's callback, so every request from the system passes through the
        // overrides below.
        host.server = manager.openGattServer(context, host);
        if (host.server == null) {
            return null;
        }
        for (GattServerProvider provider : providers) {
            host.providers.add(provider);
            // getServices returns a raw List, so each element is cast. With a duplicate service
            // UUID, the later provider replaces the earlier one in the index.
            for (Object service : provider.getServices()) {
                host.byService.put(((BluetoothGattService) service).getUuid(), provider);
                host.pending.add((BluetoothGattService) service);
            }
            // Each provider gets the server before any service is added, so it can respond or
            // notify once requests arrive.
            provider.setGattServer(host.server);
        }
        // Only the first queued service is added here; the rest follow from onServiceAdded. With
        // no services, nothing is added.
        host.addNext();
        return host;
    }

    public void close() {
        server.close();
    }

    /**
     * This runs from open and from the system's callback thread. Taking the head keeps the order:
     * for services A, B, C, open adds A, A's confirmation adds B, B's adds C, and C's finds the
     * queue empty.
     */
    private synchronized void addNext() {
        if (!pending.isEmpty()) {
            server.addService(pending.remove(0));
        }
    }

    private BluetoothGattServerCallback callbackOf(BluetoothGattCharacteristic ch) {
        // The characteristic must belong to one of the providers' services, since the index
        // returns null for any other service UUID.
        return byService.get(ch.getService().getUuid()).getCallback();
    }

    @Override
    public void onServiceAdded(int status, BluetoothGattService service) {
        // The status is not checked, so the next service is added even when this one failed.
        addNext();
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        for (GattServerProvider provider : providers) {
            provider.getCallback().onConnectionStateChange(device, status, newState);
        }
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
            BluetoothGattCharacteristic ch) {
        callbackOf(ch).onCharacteristicReadRequest(device, requestId, offset, ch);
    }

    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic ch,
            boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        callbackOf(ch).onCharacteristicWriteRequest(device, requestId, ch, preparedWrite, responseNeeded, offset, value);
    }

    @Override
    public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
        for (GattServerProvider provider : providers) {
            provider.getCallback().onExecuteWrite(device, requestId, execute);
        }
        // After all providers have seen the execute-write, the host sends a single success
        // response with no value.
        server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, null);
    }

    @Override
    public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset,
            BluetoothGattDescriptor descriptor) {
        // A descriptor is routed through its characteristic's service.
        callbackOf(descriptor.getCharacteristic()).onDescriptorReadRequest(device, requestId, offset, descriptor);
    }

    @Override
    public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor,
            boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        callbackOf(descriptor.getCharacteristic()).onDescriptorWriteRequest(device, requestId, descriptor,
                preparedWrite, responseNeeded, offset, value);
    }
}
