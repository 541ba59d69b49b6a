/*
 * Creates MainService under Robolectric and checks the one GATT server it opens: its three
 * services, the read lengths of the time and the hour format, and an alert that stops by itself.
 * ConfirmingGattServer keeps the server last given a service in a static field. The test takes
 * that server and connects the watch through the server's callback, then reads and writes through
 * the same callback. Finally it destroys the service and checks that the server was closed.
 */
package com.mediatek.gatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Vibrator;

import com.jalrarel.main.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGattServer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.UUID;

/** The one GATT server that MainService opens: the watch reads the time and the hour format and rings the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GattServerHostTest.ConfirmingGattServer.class)
public class GattServerHostTest {

    /** The system's side of addService: it confirms each service to the server's callback. */
    @Implements(BluetoothGattServer.class)
    public static class ConfirmingGattServer extends ShadowBluetoothGattServer {
        /**
         * Set on every addService call and never reset.
         */
        static BluetoothGattServer opened;
        @RealObject
        BluetoothGattServer real;

        @Implementation
        protected boolean addService(BluetoothGattService service) {
            // The service is stored first, so getServices already lists it when onServiceAdded
            // runs.
            super.addService(service);
            opened = real;
            getGattServerCallback().onServiceAdded(BluetoothGatt.GATT_SUCCESS, service);
            return true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothDevice watch = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");

    /**
     * Returns the length of the last response the shadow recorded, so the provider must answer
     * within the call. With no response at all, get(-1) throws.
     */
    private int read(BluetoothGattServer server, UUID service, UUID characteristic) {
        shadowOf(server).getGattServerCallback().onCharacteristicReadRequest(watch, 1, 0,
                server.getService(service).getCharacteristic(characteristic));
        List<byte[]> responses = shadowOf(server).getResponses();
        return responses.get(responses.size() - 1).length;
    }

    private boolean vibrating() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void watchReadsTimeAndFormatAndItsAlertStopsOnTheTimeOut() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        try {
            BluetoothGattServer server = ConfirmingGattServer.opened;
            assertEquals(3, server.getServices().size());
            BluetoothGattServerCallback callback = shadowOf(server).getGattServerCallback();
            callback.onConnectionStateChange(watch, 0, BluetoothProfile.STATE_CONNECTED);
            // The current time value is 10 bytes long, and the format value is one byte.
            assertEquals(10, read(server, GattServiceUuids.CURRENT_TIME, GattCharacteristicUuids.CURRENT_TIME));
            assertEquals(1, read(server, GattServiceUuids.TIME_FORMAT, GattCharacteristicUuids.TIME_FORMAT));

            // Fully qualified because the GattServiceUuids and GattCharacteristicUuids in use here
            // are this package's own.
            BluetoothGattCharacteristic level = server.getService(com.mediatek.fmp.GattServiceUuids.IMMEDIATE_ALERT)
                    .getCharacteristic(com.mediatek.fmp.GattCharacteristicUuids.ALERT_LEVEL);
            callback.onCharacteristicWriteRequest(watch, 2, level, false, false, 0, new byte[] {2});
            assertTrue(vibrating());
            // The loop waits in real time, polling every 50 ms for up to 6 s, and the stop must
            // come at least 2.5 s after the write.
            long start = System.currentTimeMillis();
            while (vibrating() && System.currentTimeMillis() - start < 6000) {
                Thread.sleep(50);
            }
            assertFalse(vibrating());
            assertTrue(System.currentTimeMillis() - start >= 2500);
        } finally {
            // Destroyed in finally so the service shuts down even when an assertion fails.
            service.destroy();
        }
        assertTrue(shadowOf(ConfirmingGattServer.opened).isClosed());
    }
}
