/*
 * Takes the MainService intent the application started and runs the service from it with Bluetooth
 * enabled. It then reads the service's notification text after the link connects and after it
 * disconnects, idling the main looper after each change before reading.
 */
package com.jalrarel.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mediatek.wearable.WearableManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** MainService, as the Application starts it: its notification follows the MediaTek link's connect and disconnect. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceConnectionTest {

    @Test
    public void connectionStateFollowsTheWatchLink() {
        BTNotificationApplication app = BTNotificationApplication.getInstance();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        ServiceController<MainService> service = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
        WearableManager link = WearableManager.getInstance();
        try {
            link.setRemoteDevice(adapter.getRemoteDevice("00:11:22:33:44:55"));
            link.connect();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Connected", notificationText(app));

            link.disconnect();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Not connected", notificationText(app));
        } finally {
            link.disconnect();
            service.destroy();
        }
    }

    private static String notificationText(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks the notification up by id 123321 and turns its EXTRA_TEXT into a String. A missing
        // text reads "null", which fails both comparisons.
        Notification notification = shadowOf(manager).getNotification(123321);
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
