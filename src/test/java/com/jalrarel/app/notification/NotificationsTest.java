/*
 * Connects the MediaTek link with MainService running, feeds in notification, SMS, call and
 * battery events, and reads the frames the link sent. tearDown disconnects the link before
 * destroying the service, and clears the frames so the shared WearableManager starts empty for the
 * next test.
 */
package com.jalrarel.app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityEvent;

import com.jalrarel.main.MainService;
import com.mediatek.wearable.WearableManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What the phone tells the watch: other apps' notifications, SMS, calls and battery events, with MainService running. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /** An SMS-DELIVER PDU (no SMSC) from 5551234 with the 7-bit text "Hi". */
    private static final byte[] SMS_PDU = {0x00, 0x04, 0x07, (byte) 0x81, 0x55, 0x15, 0x32, (byte) 0xF4, 0x00, 0x00,
            0x42, 0x50, 0x10, 0x21, 0x43, 0x00, 0x00, 0x02, (byte) 0xC8, 0x34};

    private final Application app = RuntimeEnvironment.getApplication();
    private final WearableManager link = WearableManager.getInstance();
    private ServiceController<MainService> service;

    @Before
    public void setUp() {
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        link.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        link.connect();
        shadowOf(Looper.getMainLooper()).idle();
        // Frames sent while connecting are dropped, so watchGot sees only what each test causes.
        link.getSentData().clear();
    }

    @After
    public void tearDown() {
        link.disconnect();
        link.getSentData().clear();
        service.destroy();
    }

    /** Each notification the watch got, as "type|sender|content" (its id left out). */
    private List<String> watchGot() {
        List<String> got = new ArrayList<String>();
        for (byte[] frame : link.getSentData()) {
            // The split stops at six tokens, so the sixth keeps the rest of the frame with its own
            // spaces. Only frames whose second token is mtk_notification are counted.
            String[] tokens = new String(frame, StandardCharsets.UTF_8).split(" ", 6);
            if (tokens[1].equals("mtk_notification")) {
                // Everything after the first '|' is kept, so "x|app|pkg|Ann: Hello" becomes
                // "app|pkg|Ann: Hello".
                got.add(tokens[5].substring(tokens[5].indexOf('|') + 1));
            }
        }
        return got;
    }

    private static AccessibilityEvent posted(String pkg, String title, String text) {
        // Builds the event a notification posting raises, with a Notification carrying the given
        // title and text as its parcelable data.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setParcelableData(new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle(title).setContentText(text).build());
        return event;
    }

    @Test
    public void notificationsOfTheChosenAppsGoToTheWatch() {
        NotificationReceiver receiver = Robolectric.buildService(NotificationReceiver.class).create().get();
        receiver.onAccessibilityEvent(posted(NotificationRegistry.NOTIFY_APP_A, "Ann", "Hello"));
        // An app outside NotificationRegistry's chosen ones sends nothing. The one entry left
        // joins title and text as "title: text".
        receiver.onAccessibilityEvent(posted("com.example.notchosen", "Bob", "Hi"));
        assertEquals("[app|" + NotificationRegistry.NOTIFY_APP_A + "|Ann: Hello]", watchGot().toString());

        link.disconnect();
        receiver.onAccessibilityEvent(posted(NotificationRegistry.NOTIFY_APP_B, "Cy", "Later"));
        // Once the link is down, a chosen app's notification adds no frame: the count stays at the
        // one frame sent before.
        assertEquals(1, link.getSentData().size());
    }

    @Test
    public void smsCallsAndBatteryEventsGoToTheWatch() {
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[] {SMS_PDU}).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();

        TelephonyManager phone = (TelephonyManager) app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        // Ringing straight to idle gives both a call and a missed_call entry for 5551234. The
        // second number goes off-hook in between, so it gives only a call entry.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "5551234");
        // An answered call is not missed.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550000");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5550000");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "5550000");

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 3).putExtra(BatteryManager.EXTRA_SCALE, 20));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[sms|5551234|Hi, call|5551234|5551234, missed_call|5551234|5551234, call|5550000|5550000,"
                + " battery_low||15%, power_connected||15%]", watchGot().toString());
    }
}
