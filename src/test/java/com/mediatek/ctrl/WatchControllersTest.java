/*
 * Drives controllers through the WearableManager link. connect passes a controller to link.a, sets
 * a remote device, connects and idles the main looper; after that, the watch's frames are fed in
 * through link.receive. What the phone sends is read back in order from link.getSentData, so an
 * index counts the frames sent since the last clear. A frame is a text header of space-separated
 * fields followed by app data: frame and sos build one, and sentSos strips the header from a sent
 * one. tearDown disconnects, passes the same controller to link.b and clears the sent frames.
 */
package com.mediatek.ctrl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import org.robolectric.RuntimeEnvironment;

import com.mediatek.ctrl.datasync.DataSyncController;
import com.mediatek.ctrl.music.RemoteMusicController;
import com.mediatek.ctrl.sos.ContactEntry;
import com.mediatek.ctrl.sos.SosCallback;
import com.mediatek.ctrl.sos.SosController;
import com.mediatek.wearable.WearableManager;
import com.mediatek.wearable.d;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The MediaTek controllers' jobs, each through the real controller registered with the link, the watch's side fed through the link. */
@RunWith(RobolectricTestRunner.class)
public class WatchControllersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WearableManager link = WearableManager.getInstance();
    /**
     * Kept so that tearDown passes link.b the same object that connect passed to link.a.
     */
    private d controller;

    private void connect(d registered) {
        controller = registered;
        link.a(registered);
        link.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        link.connect();
        // Runs work the connection posted to the main looper before the test feeds in any frames.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        link.disconnect();
        link.b(controller);
        link.getSentData().clear();
    }

    private static byte[] frame(String header, byte... appData) {
        byte[] head = header.getBytes(StandardCharsets.US_ASCII);
        // copyOf pads the header with zeros up to the full length, and arraycopy overwrites that
        // padding: header 'x ' with data {1, 2} gives {'x', ' ', 1, 2}.
        byte[] all = Arrays.copyOf(head, head.length + appData.length);
        System.arraycopy(appData, 0, all, head.length, appData.length);
        return all;
    }

    private String sentText(int index) {
        return new String(link.getSentData().get(index), StandardCharsets.UTF_8);
    }

    /** The SOS frame sent at index, after its text header, with the label byte zeroed. */
    private byte[] sentSos(int index) {
        byte[] sent = link.getSentData().get(index);
        int start = 0;
        // start moves on after each byte is checked, so the loop ends one past the fifth space, at
        // the first app-data byte. A frame with fewer than five spaces runs past its end and
        // throws.
        for (int spaces = 0; spaces < 5; start++) {
            if (sent[start] == ' ') {
                spaces++;
            }
        }
        byte[] appData = Arrays.copyOfRange(sent, start, sent.length);
        appData[1] = 0;
        return appData;
    }

    private static byte[] sos(byte... appData) {
        // Four header fields, the last being the app-data length: eleven bytes give 'onekeysos
        // mtk_onekeysos 0 11 '.
        return frame("onekeysos mtk_onekeysos 0 " + appData.length + " ", appData);
    }

    @Test
    public void sosContactsAreReadAndWrittenAsTheWatchAsks() {
        final List<String> calls = new ArrayList<>();
        SosController.setListener(new SosCallback() {
            public void onStateChanged(int state) { }
            public void onEventReceived(int type, int sos) { calls.add("event " + type + " " + sos); }
            public void onUnknownData(byte[] datas) { calls.add("unknown"); }
            public void onReadResponse() { calls.add("read"); }
        });
        SosController sos = SosController.getInstance();
        connect(sos);

        // Indication: one key (1) with two slots, slot 1 filled and slot 2 empty, mode 5, repeat 3.
        link.receive(sos((byte) 0x12, (byte) 1, (byte) 7, (byte) 0, (byte) 1, (byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 5, (byte) 3));
        // The indication alone makes the controller send a frame, and isIdle stays false until the
        // matching read response arrives.
        assertArrayEquals(new byte[] {0x03, 0, 4, 0, 1, 1, 1, 2}, sentSos(0));
        assertFalse(sos.isIdle());
        link.receive(sos((byte) 0x13, (byte) 1, (byte) 13, (byte) 0, (byte) 1, (byte) 1,
                (byte) 1, (byte) 3, (byte) 0, (byte) '1', (byte) '1', (byte) '2',
                (byte) 2, (byte) 2, (byte) 0, (byte) 'M', (byte) 'a'));
        assertTrue(sos.isIdle());
        assertEquals("Ma", sos.getContact(1).name);
        assertEquals("112", sos.getContact(1).number);
        // Slot 2 is kept as a key even though it holds no contact, as the null below shows.
        assertEquals(Arrays.asList(1, 2), new ArrayList<>(sos.getContacts(1).keySet()));
        assertNull(sos.getContact(1, 2));
        assertEquals(5, sos.getMode(1));
        assertEquals(3, sos.getRepeatTime(1));

        sos.setContact(1, 2, new ContactEntry("Da", "120"));
        // Setting a contact sends a write frame straight away, the second frame sent in this test.
        assertArrayEquals(new byte[] {0x04, 0, 14, 0, 0, 1, 2, 1, 3, 0, '1', '2', '0', 2, 2, 0, 'D', 'a'}, sentSos(1));
        link.receive(sos((byte) 0x14, (byte) 2, (byte) 5, (byte) 0, (byte) 1, (byte) 2, (byte) 0, (byte) 1, (byte) 2));

        // A read response with an unknown field type is handed on as unknown data.
        link.receive(sos((byte) 0x13, (byte) 4, (byte) 3, (byte) 0, (byte) 1, (byte) 2, (byte) 9));
        // Only the read response and the unknown field type reached the listener; the indication
        // and the write response added nothing to calls.
        assertEquals(Arrays.asList("read", "unknown"), calls);
        SosController.clearListener();
    }

    @Test
    public void dataSyncSendsLanguageOnLocaleChangeAndOnRequestAndTheNextAlarmsDayAndTime() {
        // Locale.setDefault changes the whole JVM, so the old default is restored in finally even
        // when an assertion fails.
        Locale before = Locale.getDefault();
        try {
            connect(DataSyncController.getInstance(app));
            // Drops frames sent while connecting, so index 0 is the locale frame.
            link.getSentData().clear();

            Locale.setDefault(Locale.FRANCE);
            app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("language mtk_language 1 0 5 fr_FR", sentText(0));
            // Set before the watch asks, so the en_US reply shows the language is read when the
            // request comes, not kept from the broadcast.
            Locale.setDefault(Locale.US);

            Settings.System.putString(app.getContentResolver(), "next_alarm_formatted", "Wed 07:05 AM");
            // The reply's last fields come from the formatted next-alarm string set above.
            link.receive("bnsrv_alarm mtk_bnapk 0 0 0 ".getBytes());
            assertEquals("bnsrv_alarm mtk_bnapk 0 0 7 0 3 7 5", sentText(1));
            Settings.System.putString(app.getContentResolver(), "next_alarm_formatted", "");
            link.receive("language mtk_language 0 0 1".getBytes());
            assertEquals("language mtk_language 1 0 5 en_US", sentText(2));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void playFromTheWatchReachesThePlayerAsAMediaKey() {
        connect(RemoteMusicController.getInstance(app));
        link.receive("mtk_msctrl msctrl_apk 0 0 3".getBytes());
        // Only the last two broadcasts are checked, a key down and then a key up, so any earlier
        // broadcasts don't matter.
        List<Intent> keys = shadowOf(app).getBroadcastIntents();
        KeyEvent down = keys.get(keys.size() - 2).getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        KeyEvent up = keys.get(keys.size() - 1).getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY, down.getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, down.getAction());
        assertEquals(KeyEvent.ACTION_UP, up.getAction());
    }

    @Test
    public void musicStatusQueryWithoutItsStatusFieldIsDropped() {
        connect(RemoteMusicController.getInstance(app));
        link.getSentData().clear();
        // This query stops after its count field, and the controller sends nothing back.
        link.receive("mtk_msctrl msctrl_apk 0 0 9".getBytes());
        assertTrue(link.getSentData().isEmpty());
    }
}
