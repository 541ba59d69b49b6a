/*
 * Opens a GATT server for one provider at a time, connects a watch device and calls the provider's
 * callback directly, then checks what the provider notifies or does. NotifyingGattServer records
 * each notified value in one static list, and open clears that list once the watch is connected,
 * so a test's checks see only what its own later steps cause. setUp first nulls the providers'
 * static instance fields by reflection, so each factory or getInstance call builds a new provider
 * on the current test's application. Broadcasts and settings changes arrive on the main looper, so
 * each test idles it before reading the list.
 */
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

/**
 * What the watch gets from the GATT server providers beyond GattServerHostTest's reads and alert: the time and the
 * hour format notified when they change, once it enables that, and level 0 ending the alert.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GattServersTest.NotifyingGattServer.class)
public class GattServersTest {

    /** Keeps the notifications the server sends. */
    @Implements(BluetoothGattServer.class)
    public static class NotifyingGattServer extends ShadowBluetoothGattServer {
        /**
         * Static, so it outlives any one server; only open clears it, which is why every test
         * calls open before checking it.
         */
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
        // Each entry is a class name relative to com.mediatek and a static field name, split at
        // the space: 'datetime.TimeSyncGattServer instance' names the field instance of
        // com.mediatek.datetime.TimeSyncGattServer. A class that can't be found makes
        // Class.forName throw and setUp fail.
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
        // Handed over only after the services are added, so the provider gets a server that
        // already has them, and the one whose notifications the shadow records.
        provider.setGattServer(server);
        provider.getCallback().onConnectionStateChange(watch, 0, BluetoothProfile.STATE_CONNECTED);
        // Drops anything notified while opening or connecting, and anything left over from an
        // earlier test.
        NotifyingGattServer.notified.clear();
        return provider.getCallback();
    }

    private void enableNotifications(BluetoothGattServerCallback callback, UUID service, UUID characteristic) {
        // getService returns null for a service the provider didn't offer, so a wrong UUID fails
        // here with a NullPointerException.
        BluetoothGattDescriptor cccd = server.getService(service).getCharacteristic(characteristic)
                .getDescriptor(GattDescriptorUuids.CLIENT_CHARACTERISTIC_CONFIG);
        // Writes ENABLE_NOTIFICATION_VALUE at offset 0, with a response needed and no prepared
        // write.
        callback.onDescriptorWriteRequest(watch, 2, cccd, false, true, 0, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    @Test
    public void watchIsNotifiedOfTheTimeOnceItEnablesNotifications() {
        UUID cts = com.mediatek.gatt.GattServiceUuids.CURRENT_TIME;
        BluetoothGattServerCallback callback = open(TimeSyncServerFactory.getTimeSyncServer(app));

        // Not notified until the watch enables notifications.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // Runs the time-changed receiver before the check, so an empty list shows that it notified
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NotifyingGattServer.notified.isEmpty());
        enableNotifications(callback, cts, com.mediatek.gatt.GattCharacteristicUuids.CURRENT_TIME);
        Calendar now = Calendar.getInstance();
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, NotifyingGattServer.notified.size());
        byte[] time = NotifyingGattServer.notified.get(0);
        // The year is little-endian: 2024 is 0x07E8, sent as 0xE8 then 0x07, and masking with 0xFF
        // keeps 0xE8 from reading as -24.
        assertEquals(now.get(Calendar.YEAR), (time[0] & 0xFF) | (time[1] & 0xFF) << 8);
        // Calendar months start at 0, so January, 0, is expected as 1.
        assertEquals(now.get(Calendar.MONTH) + 1, time[2]);
        // Maps Calendar's Sunday-first 1 to 7 onto Monday 1 to Sunday 7: Sunday 1 gives (1+5)%7+1
        // = 7, Monday 2 gives 7%7+1 = 1, and Saturday 7 gives 12%7+1 = 6.
        assertEquals((now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1, time[7]);
        assertEquals(5, time[9]);
    }

    @Test
    public void watchIsNotifiedWhenTheHourFormatChanges() {
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        BluetoothGattServerCallback callback = open(TimeFormatServerFactory.getTimeFormatServer(app));
        UUID service = com.mediatek.gatt.GattServiceUuids.TIME_FORMAT;
        UUID format = com.mediatek.gatt.GattCharacteristicUuids.TIME_FORMAT;
        enableNotifications(callback, service, format);
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, NotifyingGattServer.notified.size());
        assertArrayEquals(new byte[] {0}, NotifyingGattServer.notified.get(0));
    }

    @Test
    public void alertLevelZeroWrittenByTheWatchStopsTheAlert() {
        // Gives every data source empty media info, so a MediaPlayer set up for the alert under
        // Robolectric doesn't fail for lack of it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        BluetoothGattServerCallback callback = open(GattServerWrapper.getInstance(app));
        BluetoothGattCharacteristic level = server.getService(GattServiceUuids.IMMEDIATE_ALERT)
                .getCharacteristic(GattCharacteristicUuids.ALERT_LEVEL);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        // A non-zero level starts vibration before the call returns; the second write, with its
        // own request id, sends level 0.
        callback.onCharacteristicWriteRequest(watch, 1, level, false, false, 0, new byte[] {2});
        assertTrue(shadowOf(vibrator).isVibrating());
        callback.onCharacteristicWriteRequest(watch, 2, level, false, false, 0, new byte[] {0});
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
