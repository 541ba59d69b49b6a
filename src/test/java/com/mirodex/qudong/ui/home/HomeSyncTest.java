/*
 * Drives the app against simulated watch links under Robolectric. setUp clears every cache, stores
 * the bound watch's UUID and name, creates MainService and points the MediaTek link at a shadow
 * device with that name. Each test then builds MainActivity, feeds replies in, and reads back the
 * requests sent, the stored beans, the preferences and Home's views. Rx IO work runs at once on
 * the calling thread, while computation timers wait until a test advances `timers`. Main-looper
 * tasks run only when idle() or idleFor is called, so every step that expects storage or UI
 * changes idles first.
 */
package com.mirodex.qudong.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarel.main.MainService;
import com.kct.bluetooth.d_2;
import com.mediatek.a.i;
import com.mediatek.wearable.WearableManager;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.DeviceInfoBean;
import com.mirodex.qudong.bean.SleepBean;
import com.mirodex.qudong.bean.StepBean;
import com.mirodex.qudong.ui.app.MainActivity;
import com.mirodex.qudong.ui.device.scan.BleScanActivity;
import com.mirodex.qudong.utils.AppConstants;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.DaoQuery;
import com.mirodex.qudong.utils.DateUtils;
import com.mirodex.qudong.utils.PreferenceUtil;
import com.mirodex.qudong.utils.SharedPrefs;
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

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** The watch's data reaching the app: MainActivity's device-info request, Home's sync, the answers stored and shown. */
@RunWith(RobolectricTestRunner.class)
public class HomeSyncTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WearableManager link = WearableManager.getInstance();
    /**
     * Replaces the computation scheduler from setUp, so any Rx timer moves only with
     * advanceTimeBy. The fallback in the third test fires at exactly 5000 ms of this clock.
     */
    private final TestScheduler timers = new TestScheduler();
    private final BeanDaoRegistry db = BeanDaoRegistry.getInstance();
    private ServiceController<MainService> service;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // Trampoline runs IO work synchronously on the calling thread, so a database write
        // triggered by a reply is done by the time the asserts read it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timers);
        // Home skips a sync that follows another within 800 ms.
        Thread.sleep(800);
        // Turns the shadow adapter on so the app sees Bluetooth as enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Every cache a test reads with loadAll().get(0) or loadById is emptied, so a row left by
        // an earlier test can't pass for this test's first row.
        for (DaoQuery<?> table : Arrays.<DaoQuery<?>>asList(db.getDeviceInfoCache(), db.getStepCache(), db.getSleepCache(),
                db.getHeartRateCache(), db.getBloodPressCache(), db.getTemperatureCache(), db.getImmunityCache(), db.getAlarmCache(),
                db.getWaterClockCache())) {
            table.deleteAll();
        }
        // The watch as the scan binds it.
        PreferenceUtil.put(app, "USER", "UUID", BleUuids.UUID_C.toString());
        // The name stored under MACNAME matches the shadow device's name set below, and it is the
        // text Home shows in tv_home_toadd_name.
        PreferenceUtil.put(app, "USER", "MACNAME", "Band 7");
        // The service exists before any activity is built. The second test reads the foreground
        // notification it posts, and tearDown destroys it after the activity.
        service = Robolectric.buildService(MainService.class).create();
        BluetoothDevice watch = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        shadowOf(watch).setName("Band 7");
        // With the remote device set, link.connect() in a test connects to this watch.
        link.setRemoteDevice(watch);
        // Both send logs are cleared here, so sent() and kctSent() list only what the app sends
        // during the test.
        link.getSentData().clear();
        d_2.a().getSentData().clear();
    }

    @After
    public void tearDown() {
        // Every test assigns main; the guard only matters when a test fails before building the
        // activity.
        if (main != null) {
            main.pause().stop().destroy();
        }
        // Blanks the address saved under USER/MAC, so the next test does not start with one.
        PreferenceUtil.put(app, "USER", "MAC", "");
        link.disconnect();
        d_2.a().b();
        service.destroy();
        // Restores the default schedulers so the trampoline and `timers` handlers don't reach
        // other test classes.
        RxJavaPlugins.reset();
    }

    private static void idle() {
        // Runs every main-looper task that is already due, without moving the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts sent on the MediaTek link's EXCD channel, the header checked and dropped. */
    private List<String> sent() {
        List<String> texts = new ArrayList<>();
        for (byte[] frame : link.getSentData()) {
            // The limit of 6 keeps a payload that contains spaces in one part. Frames whose first
            // word is not excd are skipped.
            String[] parts = new String(frame).split(" ", 6);
            if (parts[0].equals("excd")) {
                // The header must be excd mtk_excd 0 0 followed by the payload length, so the
                // request 01,1 must go out as excd mtk_excd 0 0 4 01,1.
                assertEquals("excd mtk_excd 0 0 " + parts[5].length(), String.join(" ", Arrays.copyOf(parts, 5)));
                texts.add(parts[5]);
            }
        }
        return texts;
    }

    /** The watch answers over the MediaTek link a second later; returns what the app asks for next. */
    private String watch(String command) {
        // Moves the main looper's clock one second ahead and runs whatever falls due, before the
        // reply arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Inbound frames carry four header words, the fourth being the length: 11,7,95 arrives as
        // excd mtk_excd 0 7 11,7,95.
        link.receive(("excd mtk_excd 0 " + command.length() + " " + command).getBytes());
        idle();
        List<String> texts = sent();
        // This is the last text sent, which is the previous request again if the reply prompted
        // none. With nothing sent at all, get(-1) throws IndexOutOfBoundsException.
        return texts.get(texts.size() - 1);
    }

    private String homeText(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    @Test
    public void connectedWatchIsAskedForEachFamilyAndItsAnswersAreStoredAndShown() {
        // setup() takes the activity through create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        link.connect();
        idle();
        // Connecting alone sends just the device-info request, before any reply.
        assertEquals(Arrays.asList("01,1"), sent());
        assertEquals("Band 7", homeText(R.id.tv_home_toadd_name));
        String today = LocalDate.now().toString();
        String yesterday = LocalDate.now().minusDays(1).toString();
        // The device info: protocol 1, functions 8 (water), 13-15 (blood pressure, temperature, immunity).
        String info = "01,1,1,57600,6|0|5,8|0|6,18|0|W1|MTK|M100|V2.1,20|240x280";
        // Each row pairs a reply with the request expected after it, so the chain runs 02, 06, 08,
        // 07, 03, 04, 05, 13, 14, 15 and ends at 11. Dates come from LocalDate.now(): today for
        // most records and yesterday for sleep, so the data fits whatever day the test runs.
        String[][] answers = {
                {info, "02,1"},
                {"02,6,8000|172|65|1", "06,1"},
                {"06,6,1,07:30|0111110|1|1|1", "08,1"},
                {"08,6,9:0|7F|1", "07,1"},
                {"07,6,1|45|9:0|18:30|31", "03,1"},
                {"03,1," + today + " 08:00|1200|9000|450", "04,1"},
                {"04,1," + yesterday + "|1:50|5:20", "05,1"},
                {"05,1," + today + " 08:00|72," + today + " 08:05|0", "13,1"},
                {"13,1," + today + " 08:00|80|120", "14,1"},
                {"14,1," + today + " 08:00|36.5", "15,1"},
                {"15,1," + today + " 08:00|85", "11,1"}};
        for (String[] answer : answers) {
            // The reply is used as the failure message, so a failure names the step at which the
            // chain broke.
            assertEquals(answer[0], answer[1], watch(answer[0]));
        }
        // After the battery reply the chain is over. Five seconds of Rx time, enough to fire the
        // fallback seen in the third test, must add no frame.
        int requests = link.getSentData().size();
        watch("11,7,95");
        timers.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
        assertEquals(requests, link.getSentData().size());

        DeviceInfoBean device = db.getDeviceInfoCache().loadById(AppConstants.CACHE_KEY);
        assertEquals("57600", device.getFuncMask());
        assertEquals("M100", device.getMid());
        assertEquals(6, device.getMaxWaterAlarm());
        assertEquals("V2.1", SharedPrefs.getString(app, "device_version", ""));
        assertTrue(SharedPrefs.getBoolean(app, "support_temperature", false));
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the check.
        assertFalse(SharedPrefs.getBoolean(app, "support_fw_fota", true));
        assertEquals("240", SharedPrefs.getString(app, "device_wight", ""));
        assertEquals(8000, SharedPrefs.getTargetStep(app));
        assertEquals(172, SharedPrefs.getUserHeight(app));
        assertEquals("07:30", db.getAlarmCache().loadAll().get(0).getTitle());
        // The water reply's 9:0 is stored padded as 09:00, and 7F, whose seven low bits are all
        // set, is stored as 1111111.
        assertEquals("09:00", db.getWaterClockCache().loadAll().get(0).getTitle());
        assertEquals("1111111", db.getWaterClockCache().loadAll().get(0).getRepeatDays());
        assertEquals(45, SharedPrefs.getLongSitInterval(app));
        assertEquals("18:30", SharedPrefs.getLongSitEndTime(app));
        // The long-sit reply's 31 has its five low bits set and is stored as 1111100.
        assertEquals("1111100", SharedPrefs.getLongSitRepeat(app));
        StepBean step = db.getStepCache().loadAll().get(0);
        assertEquals(1200, step.getDayStep());
        // The 9000 in the step reply is stored as a distance of 900.
        assertEquals(900f, step.getDayDistance(), 0.01f);
        SleepBean sleep = db.getSleepCache().loadAll().get(0);
        // Total sleep is the sum of the reply's two spans: 1:50 plus 5:20 gives 7:10.
        assertEquals("7:10", sleep.getTotalSleep());
        // The heart-rate reply holds two readings, 72 and 0, and only one row is kept.
        assertEquals(1, db.getHeartRateCache().loadAll().size());
        assertEquals(120, db.getBloodPressCache().loadAll().get(0).getSystolic());
        assertEquals("36.5", db.getTemperatureCache().loadAll().get(0).getTemperature());
        assertEquals(85, db.getImmunityCache().loadAll().get(0).getImmunity());

        assertEquals("95%", homeText(R.id.tv_home_today_toAdd));
        ImageView battery = main.get().findViewById(R.id.iv_battery_icon);
        // A level of 95 selects the 100 icon; the third test shows 35 selecting the 40 icon.
        assertEquals(R.drawable.z_battery_percent_100, shadowOf(battery.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void leProfileNotificationsAreStoredAndShownAndTheBatteryLevelIsInTheServicesNotification() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        link.connect();
        idle();
        // Values passed to i.a() must reach the heart-rate and step caches and Home's views once
        // the looper has idled.
        i.a().receiveHeartRate(75);
        i.a().receivePedometer(4321, 0, 0);
        idle();
        assertEquals(75, db.getHeartRateCache().loadAll().get(0).getHeartbeat());
        assertEquals(4321, db.getStepCache().loadAll().get(0).getDayStep());
        assertEquals("4321", homeText(R.id.tv_sport_step_value));
        assertEquals("75", homeText(R.id.tv_sport_heart_rate_avg));

        i.a().receiveBattery(90, false);
        // The level passed to receiveBattery appears in the foreground notification of the
        // MainService built in setUp: 90 gives the ticker text for 90 and the status_66 icon.
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.notification_ticker_battery, 90), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_battery_status_66, shown.icon);
    }

    @Test
    public void withoutAnAnswerInFiveSecondsHomeAsksForInfoBatteryStepsAndHeartRateOverTheKctLink() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The MediaTek link is never connected in this test, so requests are read from the log of
        // d_2.a() through kctSent().
        d_2.a().connect(link.e());
        idle();
        // At 4900 ms only the first device-info request is out. The next 100 ms reach exactly 5000
        // ms, and the fallback sends that request again along with the battery, step and
        // heart-rate requests.
        timers.advanceTimeBy(4900, TimeUnit.MILLISECONDS);
        idle();
        assertEquals(Arrays.asList("01,1"), kctSent());
        timers.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        idle();
        assertEquals(Arrays.asList("01,1", "01,1", "11,1", "03,1", "05,1"), kctSent());
        // Replies on this link are bare text with no excd header.
        d_2.a().receive("11,7,35".getBytes());
        idle();
        assertEquals("35%", homeText(R.id.tv_home_today_toAdd));
        ImageView battery = main.get().findViewById(R.id.iv_battery_icon);
        assertEquals(R.drawable.z_battery_percent_40, shadowOf(battery.getDrawable()).getCreatedFromResId());
    }

    /**
     * Unlike sent(), this log holds bare payloads, so each entry is decoded whole.
     */
    private static List<String> kctSent() {
        List<String> texts = new ArrayList<>();
        for (byte[] data : d_2.a().getSentData()) {
            texts.add(new String(data));
        }
        return texts;
    }

    @Test
    public void homeShownWhileTheWatchIsConnectedAsksForItsData() {
        // The link is up before Home exists. The connect request is then cleared, so the list
        // holds only what Home sends when it is shown.
        link.connect();
        idle();
        link.getSentData().clear();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Home finds the watch already connected and sends the info, battery, step and heart-rate
        // requests at once, without the 5 s wait.
        assertEquals(Arrays.asList("01,1", "11,1", "03,1", "05,1"), sent());
        assertEquals("Band 7", homeText(R.id.tv_home_toadd_name));
        assertEquals(app.getString(R.string.device_scan_connected), homeText(R.id.tv_home_today_toAdd));
    }

    @Test
    public void homeShowsTodayAndItsTapOpensTheScanWhileNoWatchIsBound() {
        // No link is connected in this test, so Home shows the bind prompt rather than a device
        // state.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(DateUtils.getTodayText(main.get()), homeText(R.id.tv_today_navtitle));
        assertEquals(app.getString(R.string.device_bind_title), homeText(R.id.tv_home_today_toAdd));
        main.get().findViewById(R.id.ll_today_connecttip).performClick();
        // The tap is checked through the shadow's queue of started activities.
        assertEquals(BleScanActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
