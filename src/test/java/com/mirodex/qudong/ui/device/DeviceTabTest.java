/*
 * Binds a watch by writing its address, name and service UUID into the USER preferences. It then
 * starts MainService, connects the shared WearableManager link and opens MainActivity on its
 * Device tab. Tests talk to the tab from both sides: watchSends pushes a command frame into the
 * link as if the watch had sent it, and lastSent reads back the command of the last frame the app
 * wrote. Rows appear according to the device-info command, so most tests send it first. tearDown
 * disconnects, clears sent frames, unbinds and empties the device-info cache, so the next test
 * starts from the same state.
 */
package com.mirodex.qudong.ui.device;

import static com.mirodex.qudong.ui.device.settings.DeviceSettingsTest.click;
import static com.mirodex.qudong.ui.device.settings.DeviceSettingsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.jalrarel.app.notification.NotificationAppListActivity;
import com.jalrarel.main.MainService;
import com.mediatek.wearable.WearableManager;
import com.mirodex.qudong.R;
import com.mirodex.qudong.ui.app.MainActivity;
import com.mirodex.qudong.ui.device.scan.BleScanActivity;
import com.mirodex.qudong.ui.device.settings.AlarmSettingsActivity;
import com.mirodex.qudong.ui.device.settings.DialPushGridActivity;
import com.mirodex.qudong.ui.device.settings.DrinkingSettingsActivity;
import com.mirodex.qudong.ui.device.settings.HeartRateSettingsActivity;
import com.mirodex.qudong.ui.device.settings.LongSitSettingsActivity;
import com.mirodex.qudong.ui.device.settings.NoDisturbSettingsActivity;
import com.mirodex.qudong.ui.device.settings.OtherSettingsActivity;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.PreferenceUtil;
import com.mirodex.qudong.utils.bt.BleUuids;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/**
 * The Device tab of MainActivity: the bound watch and its state, the rows its features show, find bracelet, and the
 * screens its rows open.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {
    /** Drinking (bit 8), firmware upgrade (18) and watch faces (19); no wallpapers (20). */
    public static final String DEVICE_INFO = "01,1,1," + ((1 << 8) | (1 << 18) | (1 << 19)) + ",18|1|W1|MTK|M100|V1.0,20|240x280";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The WearableManager instance the app also uses; its list of sent frames is how the test sees
     * what the app wrote to the watch.
     */
    private final WearableManager link = WearableManager.getInstance();
    private ServiceController<MainService> service;
    private ActivityController<MainActivity> main;
    private View tab;

    @Before
    public void setUp() {
        // Emptied first so features cached from an earlier device-info command cannot show rows
        // before this test sends its own.
        BeanDaoRegistry.getInstance().getDeviceInfoCache().deleteAll();
        PreferenceUtil.put(app, "USER", "MAC", "00:11:22:33:44:55");
        PreferenceUtil.put(app, "USER", "MACNAME", "Watch");
        // UUID_C is the service UUID that ScanAndBindTest binds over WearableManager, the link
        // this setup connects.
        PreferenceUtil.put(app, "USER", "UUID", BleUuids.UUID_C.toString());
        service = Robolectric.buildService(MainService.class).create();
        link.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        link.connect();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.cl_tab_device));
        // The Device tab's fragment is found by its class name as tag, and its rows are looked up
        // in its view.
        tab = main.get().getSupportFragmentManager().findFragmentByTag(DeviceFragment.class.getName()).getView();
        // Drains starts made during setup, so a test's getNextStartedActivity sees only the
        // screens its own clicks open.
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
        }
        // Frames sent while connecting and opening the tab are dropped, so lastSent reads only
        // what the test caused.
        link.getSentData().clear();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        link.disconnect();
        service.destroy();
        link.getSentData().clear();
        // An empty MAC marks no watch bound, the same state the last test sets to get the
        // not-bound toast.
        PreferenceUtil.put(app, "USER", "MAC", "");
        BeanDaoRegistry.getInstance().getDeviceInfoCache().deleteAll();
    }

    public static void watchSends(String command) {
        // The frame carries the command's length in chars before the command: "10,8,0" becomes
        // "excd mtk_excd 0 6 10,8,0". That length equals the UTF-8 byte count only for ASCII
        // commands like these.
        WearableManager.getInstance().receive(("excd mtk_excd 0 " + command.length() + " " + command).getBytes(StandardCharsets.UTF_8));
        idle();
    }

    private String lastSent() {
        // Takes the newest frame and keeps its sixth space-separated field; the limit of 6 keeps
        // any spaces inside the command.
        byte[] frame = link.getSentData().get(link.getSentData().size() - 1);
        return new String(frame, StandardCharsets.UTF_8).split(" ", 6)[5];
    }

    private boolean shown(int row) {
        // Only VISIBLE counts, so GONE and INVISIBLE rows both read as hidden.
        return tab.findViewById(row).getVisibility() == View.VISIBLE;
    }

    private boolean finding() {
        // While the watch is ringing, the find row's right-hand icon has an animation as its
        // background.
        return tab.findViewById(R.id.zitem_device_find_bracelet).findViewById(R.id.iv_item_right).getBackground() instanceof AnimationDrawable;
    }

    @Test
    public void tabShowsTheBoundWatchItsFeaturesAndFindsTheBracelet() {
        // The feature bits show the drinking, firmware and watch-face rows, while the wallpaper
        // row stays hidden because its bit is clear.
        watchSends(DEVICE_INFO);
        assertEquals("Watch", ((TextView) tab.findViewById(R.id.tv_bind_name)).getText().toString());
        assertEquals(app.getString(R.string.device_scan_connected), ((TextView) tab.findViewById(R.id.btn_bind)).getText().toString());
        assertTrue(shown(R.id.zitem_other_drinking_reminder));
        assertTrue(shown(R.id.zitem_device_firmware_upgrade));
        assertTrue(shown(R.id.zitem_device_dial_push));
        assertFalse(shown(R.id.zitem_device_wallpaper_push));

        click(tab.findViewById(R.id.zitem_device_find_bracelet));
        // A tap sends "10,2,1" and starts the animation; a second tap would send "10,2,0".
        assertEquals("10,2,1", lastSent());
        assertTrue(finding());
        // The watch says it has stopped ringing; the next tap starts it again, the one after stops it.
        watchSends("10,8,0");
        assertFalse(finding());
        click(tab.findViewById(R.id.zitem_device_find_bracelet));
        assertEquals("10,2,1", lastSent());
        click(tab.findViewById(R.id.zitem_device_find_bracelet));
        assertEquals("10,2,0", lastSent());
        assertFalse(finding());
    }

    @Test
    public void firmwareRowNeedsTheFeatureBitAndTheWatchsModelAndVersion() {
        // The feature bit without the fifth comma-separated field leaves the firmware row hidden;
        // the second command adds that field and the row appears.
        watchSends("01,1,1," + (1 << 18));
        assertFalse(shown(R.id.zitem_device_firmware_upgrade));
        watchSends("01,1,1," + (1 << 18) + ",18|1|W1|MTK|M100|V1.0");
        assertTrue(shown(R.id.zitem_device_firmware_upgrade));

        // Offline, a tap asks to try later rather than claiming the firmware is the latest.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(tab.findViewById(R.id.zitem_device_firmware_upgrade));
        assertEquals(app.getString(R.string.try_later), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsOpenTheirScreensOnceAWatchIsBound() {
        watchSends(DEVICE_INFO);
        // Rows and screens are paired by index, and each click must queue its screen as the next
        // started activity.
        int[] rows = {R.id.zitem_device_alarm_setting, R.id.zitem_other_sedentary_reminder, R.id.zitem_other_heart_rate_detection,
                R.id.zitem_other_drinking_reminder, R.id.zitem_device_interruptions, R.id.zitem_device_other_settings,
                R.id.zitem_other_message_push, R.id.zitem_device_dial_push};
        Class<?>[] screens = {AlarmSettingsActivity.class, LongSitSettingsActivity.class, HeartRateSettingsActivity.class,
                DrinkingSettingsActivity.class, NoDisturbSettingsActivity.class, OtherSettingsActivity.class,
                NotificationAppListActivity.class, DialPushGridActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(tab.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        }

        // With the MAC emptied, the watch counts as not bound, so the same alarm row opens the
        // scan screen instead and says why in a toast.
        PreferenceUtil.put(app, "USER", "MAC", "");
        click(tab.findViewById(R.id.zitem_device_alarm_setting));
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(BleScanActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(app.getString(R.string.device_not_yet_bound), ShadowToast.getTextOfLatestToast());
    }
}
