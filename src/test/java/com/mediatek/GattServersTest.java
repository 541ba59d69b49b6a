package com.mediatek;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;

import com.mediatek.datetime.TimeSyncServerFactory;
import com.mediatek.fmp.GattCharacteristicUuids;
import com.mediatek.fmp.GattServiceUuids;
import com.mediatek.fmp.alert.AlertController;
import com.mediatek.fmp.alert.AlertStateListener;
import com.mediatek.fmp.alert.GattServerWrapper;
import com.mediatek.gatt.GattDescriptorUuids;
import com.mediatek.gatt.GattServerProvider;
import com.mediatek.timeformat.TimeFormatServerFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGattServer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/** The watch reads the phone's time and time format and rings the phone, through the GATT server providers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GattServersTest.NotifyingGattServer.class)
public class GattServersTest {

    /** Keeps the notifications the server sends. */
    @Implements(BluetoothGattServer.class)
    public static class NotifyingGattServer extends ShadowBluetoothGattServer {
        static final List<byte[]> notified = new ArrayList<>();

        @Implementation
        protected boolean notifyCharacteristicChanged(BluetoothDevice device, BluetoothGattCharacteristic ch, boolean confirm) {
            notified.add(ch.getValue());
            return true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothDevice watch = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
    private BluetoothGattServer server;

    /** MainService opens these providers too: each test starts with new ones, bound to its own app. */
    @Before
    public void setUp() throws ClassNotFoundException {
        for (String singleton : new String[] {"datetime.TimeSyncGattServer instance", "timeformat.TimeFormatGattServer mInstance",
                "fmp.alert.FmpGattServer instance", "fmp.alert.GattServerWrapper instance", "fmp.alert.AlertHandler instance",
                "fmp.alert.AlertController instance"}) {
            String[] classAndField = singleton.split(" ");
            ReflectionHelpers.setStaticField(Class.forName("com.mediatek." + classAndField[0]), classAndField[1], null);
        }
    }

    /** Opens a GATT server with the provider's services, as a host does, and connects the watch. */
    private BluetoothGattServerCallback open(GattServerProvider provider) {
        server = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).openGattServer(app, provider.getCallback());
        for (Object service : provider.getServices()) {
            server.addService((BluetoothGattService) service);
        }
        provider.setGattServer(server);
        provider.getCallback().onConnectionStateChange(watch, 0, BluetoothProfile.STATE_CONNECTED);
        NotifyingGattServer.notified.clear();
        return provider.getCallback();
    }

    private byte[] read(BluetoothGattServerCallback callback, UUID service, UUID characteristic) {
        callback.onCharacteristicReadRequest(watch, 1, 0, server.getService(service).getCharacteristic(characteristic));
        List<byte[]> responses = shadowOf(server).getResponses();
        return responses.get(responses.size() - 1);
    }

    private void enableNotifications(BluetoothGattServerCallback callback, UUID service, UUID characteristic) {
        BluetoothGattDescriptor cccd = server.getService(service).getCharacteristic(characteristic)
                .getDescriptor(GattDescriptorUuids.CLIENT_CHARACTERISTIC_CONFIG);
        callback.onDescriptorWriteRequest(watch, 2, cccd, false, true, 0, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    @Test
    public void watchReadsTheTimeAndIsNotifiedWhenItIsSet() {
        UUID cts = com.mediatek.gatt.GattServiceUuids.CURRENT_TIME;
        BluetoothGattServerCallback callback = open(TimeSyncServerFactory.getTimeSyncServer(app));
        Calendar now = Calendar.getInstance();
        byte[] time = read(callback, cts, com.mediatek.gatt.GattCharacteristicUuids.CURRENT_TIME);
        assertEquals(10, time.length);
        assertEquals(now.get(Calendar.YEAR), (time[0] & 0xFF) | (time[1] & 0xFF) << 8);
        assertEquals(now.get(Calendar.MONTH) + 1, time[2]);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), time[3]);
        assertEquals((now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1, time[7]);
        byte[] local = read(callback, cts, com.mediatek.gatt.GattCharacteristicUuids.LOCAL_TIME_INFO);
        assertEquals(now.getTimeZone().getRawOffset() / (15 * 60 * 1000), local[0]);
        byte[] reference = read(callback, cts, com.mediatek.gatt.GattCharacteristicUuids.REFERENCE_TIME_INFO);
        assertArrayEquals(new byte[] {4, (byte) 255, 0, 0}, reference);

        // Not notified until the watch enables notifications.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NotifyingGattServer.notified.isEmpty());
        enableNotifications(callback, cts, com.mediatek.gatt.GattCharacteristicUuids.CURRENT_TIME);
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, NotifyingGattServer.notified.size());
        assertEquals(5, NotifyingGattServer.notified.get(0)[9]);
    }

    @Test
    public void watchReadsTheHourFormatAndIsNotifiedWhenItChanges() {
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        BluetoothGattServerCallback callback = open(TimeFormatServerFactory.getTimeFormatServer(app));
        UUID service = com.mediatek.gatt.GattServiceUuids.TIME_FORMAT;
        UUID format = com.mediatek.gatt.GattCharacteristicUuids.TIME_FORMAT;
        assertArrayEquals(new byte[] {1}, read(callback, service, format));

        enableNotifications(callback, service, format);
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new byte[] {0}, read(callback, service, format));
        assertEquals(1, NotifyingGattServer.notified.size());
        assertArrayEquals(new byte[] {0}, NotifyingGattServer.notified.get(0));
    }

    @Test
    public void alertLevelWrittenByTheWatchStartsAndStopsTheAlert() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        final List<String> states = new ArrayList<>();
        AlertController.getInstance(app).setStateListener(new AlertStateListener() {
            public void onStart(int alertLevel) { states.add("start " + alertLevel); }
            public void onStop(int alertLevel) { states.add("stop " + alertLevel); }
        });
        BluetoothGattServerCallback callback = open(GattServerWrapper.getInstance(app));
        BluetoothGattCharacteristic level = server.getService(GattServiceUuids.IMMEDIATE_ALERT)
                .getCharacteristic(GattCharacteristicUuids.ALERT_LEVEL);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        callback.onCharacteristicWriteRequest(watch, 1, level, false, false, 0, new byte[] {2});
        assertTrue(shadowOf(vibrator).isVibrating());
        callback.onCharacteristicWriteRequest(watch, 2, level, false, false, 0, new byte[] {0});
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(2, states.size());
        assertEquals("start 2", states.get(0));
        assertEquals("stop 0", states.get(1));
    }
}
