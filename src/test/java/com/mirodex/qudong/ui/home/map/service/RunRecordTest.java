/*
 * Walks a run through screens and services under Robolectric with map type 0. The list's start
 * button opens the text screen, whose countdown creates the run row. The test then builds the
 * LocationService that screen started, registers both services' binders and feeds fixes straight
 * into the service's listener. Stored points, distance, pace, steps and the timer are read back
 * from the database and the views through pause, resume, stop and paging on the list. Rx
 * computation timers run on `clock`, which tick() advances before running the main looper, so
 * countdowns and fix spacing move only on test time; IO work runs at once.
 */
package com.mirodex.qudong.ui.home.map.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.GpsRunDetail;
import com.mirodex.qudong.bean.LatLngDetail;
import com.mirodex.qudong.bean.greendao.LatLngDetailDao;
import com.mirodex.qudong.ui.home.map.util.Utils;
import com.mirodex.qudong.ui.home.sport.GpsRunActivity;
import com.mirodex.qudong.ui.home.sport.RunModeMapActivity;
import com.mirodex.qudong.ui.home.sport.RunModeTextActivity;
import com.mirodex.qudong.ui.home.sport.RunTargetSettingActivity;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.TimeUtils;
import com.mirodex.qudong.utils.geo.RunTracker;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * A run with the AMap map type: the text screen counts down and creates the run, LocationService takes the fixes
 * (AMapLocation objects handed to its own listener), the map screen draws the track, the run list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunRecordTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TestScheduler clock = new TestScheduler();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Timestamp of the last fix. Each fix() adds 3000 ms, matching the 3 s that tick moves the
     * clock right after.
     */
    private long fixTime;
    /**
     * Kept so the stop test can check that the helper service stopped itself.
     */
    private LocationHelperService helper;

    @Before
    public void setUp() {
        // Rx timers such as the countdown move only with tick(), and IO work runs synchronously on
        // the calling thread.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        BeanDaoRegistry.getInstance().getGpsRunDetailCache().deleteAll();
        BeanDaoRegistry.getInstance().getLatLngDetailCache().deleteAll();
        // Map type 0 makes the start button open RunModeTextActivity. GoogleRunTest removes the
        // key instead and gets GoogleMapActivity.
        SharedPrefs.setMapType(app, 0);
        fixTime = System.currentTimeMillis();
        // Empties Robolectric's queue of started services, so locationServiceStart finds only
        // starts made during this test.
        while (shadowOf(app).getNextStartedService() != null) {
        }
    }

    @After
    public void tearDown() {
        // Every screen that a test opened through open(), or added itself, is destroyed here, so
        // none stays alive into the next test.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
    }

    private void tick(long millis) {
        // The Rx clock moves first, then the main looper runs whatever that work posted. The
        // looper's own clock is not moved.
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> cls, Activity from) {
        // Uses the intent the previous screen actually started, so its extras reach the new screen
        // as they would in the app.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume; the controller is kept for tearDown.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds the pause area for two seconds: the ring fills and the run pauses. */
    private void holdToPause(Activity screen) {
        View area = screen.findViewById(R.id.fl_gps_run_pause);
        // Down at time 0 and up at 2000, with two seconds of Rx time between. Compare
        // holdBriefly's 200 ms, and the 500 ms cancel in cancelledHoldDoesNotPause, neither of
        // which pauses.
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tick(2000);
        area.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The next start of LocationService (screens also start MainService when they resume), or null. */
    private Intent locationServiceStart() {
        Intent started;
        do {
            // Each call consumes one queue entry, so starts of other services are discarded on the
            // way. A null result means the queue ran dry.
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(LocationService.class.getName()));
        return started;
    }

    /** The service that the run screen started, bound to its helper as the app binds them. */
    private LocationService startedService() {
        Intent started = locationServiceStart();
        // Robolectric only records startService intents, so the test builds LocationService itself
        // with the very intent the screen used.
        LocationService service = Robolectric.buildService(LocationService.class, started).create().get();
        // Both binders are registered before onStartCommand runs, so any binding made while
        // starting reaches these instances.
        bind(LocationService.class, service.onBind(started));
        helper = Robolectric.buildService(LocationHelperService.class).create().get();
        bind(LocationHelperService.class, helper.onBind(null));
        // Start id 1; serviceStartedTwiceLeavesNoReceiverOrBindingOnceStopped delivers a second
        // start with id 2.
        service.onStartCommand(started, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private void bind(Class<?> cls, IBinder binder) {
        // Maps the explicit intent built from the class name, used as an action, to that component
        // and binder, so bindService with that intent receives this binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                Utils.getExplicitIntent(app, new Intent(cls.getName())), new ComponentName(app, cls), binder);
    }

    /** A fix {@code steps} x 0.0001 degrees (about 11.1 m) north of the start, 3 s after the previous one. */
    private void fix(LocationService service, int steps) {
        AMapLocation fix = new AMapLocation("gps");
        // For example, steps 3 gives latitude 22.5403, the first point the map test expects.
        fix.setLatitude(22.54 + steps * 0.0001);
        fix.setLongitude(114.06);
        fix.setSpeed(3.5f);
        // Fix times advance in 3000 ms steps, the same amount tick() then moves the Rx clock, so
        // the two clocks agree.
        fix.setTime(fixTime += 3000);
        // Calls the service's listener field directly, bypassing the AMap client.
        service.locationListener.onLocationChanged(fix);
        tick(3000);
    }

    private static List<LatLngDetail> track(long runId) {
        // Returns the points of one run in fix-time order, oldest first.
        return BeanDaoRegistry.getInstance().getLatLngDetailCache().queryWithOrderAsc(
                LatLngDetailDao.Properties.LocationTime, LatLngDetailDao.Properties.LatLngId.eq(runId));
    }

    /** The run list's start button (map type 0) opens the text run screen, which counts 3-2-1 and creates the run. */
    private RunModeTextActivity startRun(Activity list) {
        click(list, R.id.btn_gps_run_start);
        RunModeTextActivity run = open(RunModeTextActivity.class, list);
        // After 1 s the overlay shows 3, after 4 s it shows GO, and at 5 s it is gone. The 2 and 1
        // in between are not checked.
        tick(1000);
        assertEquals("3", text(run, R.id.tv_ready));
        tick(3000);
        assertEquals("GO", text(run, R.id.tv_ready));
        tick(1000);
        assertEquals(View.GONE, run.findViewById(R.id.rl_ready).getVisibility());
        return run;
    }

    @Test
    public void runIsRecordedPausedStoppedAndListed() throws Exception {
        // An earlier run of 1 km.
        GpsRunDetail earlier = new GpsRunDetail();
        // The earlier run is dated a day (86400000 ms) before the fixes and has one point of 1000
        // m, so the list's total later reads 1.000 + 0.044 = 1.044 km.
        earlier.setSportTime(String.valueOf(fixTime - 86400000L));
        BeanDaoRegistry.getInstance().getGpsRunDetailCache().insert(earlier);
        LatLngDetail earlierEnd = new LatLngDetail();
        earlierEnd.setLatLngId(earlier.getLatLngId());
        earlierEnd.setTimestamp(1);
        earlierEnd.setTotalDistance(1000);
        earlierEnd.setAvgPace("6'0''");
        BeanDaoRegistry.getInstance().getLatLngDetailCache().insertOrReplace(earlierEnd);

        ActivityController<GpsRunActivity> listScreen = Robolectric.buildActivity(GpsRunActivity.class).setup();
        screens.add(listScreen);
        GpsRunActivity list = listScreen.get();
        // This only checks that the target button opens RunTargetSettingActivity; nothing on that
        // screen is changed.
        click(list, R.id.btn_gps_run_target_setting);
        open(RunTargetSettingActivity.class, list);

        RunModeTextActivity run = startRun(list);
        List<GpsRunDetail> runs = BeanDaoRegistry.getInstance().getGpsRunDetailCache().loadAll();
        // The countdown has inserted the new run as the second row, and its id is saved as the
        // last one in SharedPrefs.
        assertEquals(2, runs.size());
        long runId = runs.get(1).getLatLngId();
        assertEquals(runId, SharedPrefs.getLastLatlngId(app));
        // Built after the countdown, once the text screen has queued the LocationService start.
        LocationService service = startedService();

        // Fixes at 0 to 3 steps give four stored points and 3 x 11.1 = 33.4 m.
        for (int steps = 0; steps <= 3; steps++) {
            fix(service, steps);
        }
        holdToPause(run);
        assertEquals(View.VISIBLE, run.findViewById(R.id.ll_gps_run_continue).getVisibility());
        String pausedAt = text(run, R.id.tv_run_mode_timer);
        // Moving on while paused: no point is stored and the clock stands.
        fix(service, 4);
        fix(service, 5);
        // Still the four points from before the pause.
        assertEquals(4, track(runId).size());
        assertEquals(pausedAt, text(run, R.id.tv_run_mode_timer));

        click(run, R.id.btn_run_continue);
        // The first fix after the pause starts the new stretch; the way walked while paused adds no distance.
        fix(service, 6);
        // Fix 6 is not stored and adds nothing; fix 7 is stored and adds one step. That gives 33.4
        // + 11.1 = 44.5 m over five points.
        fix(service, 7);
        tick(6000);

        List<LatLngDetail> points = track(runId);
        assertEquals(5, points.size());
        LatLngDetail last = points.get(4);
        assertEquals(44.5, last.getTotalDistance(), 0.1);
        // The clock: 11 s before the pause, 3 s more after it.
        assertEquals(14, last.getTotalTime(), 0);
        assertEquals("5'45''", last.getAvgPace());
        assertEquals(57, last.getTotalStep());
        assertEquals("2", last.getTotalCalorie());
        // The 44.5 m appears on the text screen as 0.044 km.
        assertEquals("0.044", text(run, R.id.tv_gps_run_text_total_distance));
        assertEquals("5'45''", text(run, R.id.tv_gps_run_text_speed));
        assertEquals("57", text(run, R.id.tv_gps_run_text_step));

        // Stop asks for confirmation, and the dialog's positive button ends the run.
        click(run, R.id.btn_run_stop);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(run.isFinishing());
        // The screen stops LocationService through stopService. Both services also stop
        // themselves, and the service leaves EventBus.
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(helper).isStoppedBySelf());
        assertFalse(EventBus.getDefault().isRegistered(service));

        // Back on the run list: the newest run, the sum of all runs, and paging to the earlier one.
        listScreen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TimeUtils.formatDateTimeSeconds(Long.parseLong(runs.get(1).getSportTime())),
                text(list, R.id.tv_gps_run_details_time));
        assertEquals("0.044", text(list, R.id.tv_gps_run_details_total_distance));
        assertEquals("5'45''", text(list, R.id.tv_gps_run_details_speed));
        // The sum of both runs: 1000 m plus 44.5 m.
        assertEquals("1.044", text(list, R.id.tv_gps_run_details_all_distance));
        click(list, R.id.rl_gps_run_details_pre);
        // Pre steps back to the earlier run, whose 1000 m shows as 1.0.
        assertEquals("1.0", text(list, R.id.tv_gps_run_details_total_distance));
        click(list, R.id.rl_gps_run_details_pre);
        // There is no run before the earliest, so a second pre shows the tip, and next then
        // returns to the newest run.
        assertEquals(app.getString(R.string.sport_details_tip_no_next), ShadowToast.getTextOfLatestToast());
        click(list, R.id.rl_gps_run_details_next);
        assertEquals("5'45''", text(list, R.id.tv_gps_run_details_speed));
        // Coming back shows the newest run again, and paging starts from it.
        click(list, R.id.rl_gps_run_details_pre);
        // Resuming resets paging to the newest run, so the following pre lands on the earlier run
        // again.
        listScreen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.044", text(list, R.id.tv_gps_run_details_total_distance));
        click(list, R.id.rl_gps_run_details_pre);
        assertEquals("1.0", text(list, R.id.tv_gps_run_details_total_distance));
    }

    @Test
    public void serviceStartedTwiceLeavesNoReceiverOrBindingOnceStopped() {
        // RunTracker.startLocationService queues the start that startedService then picks up.
        RunTracker.startLocationService(app, 0, "");
        LocationService service = startedService();
        // A second start on the same instance, with start id 2, must not leave a second receiver
        // or binding behind.
        service.onStartCommand(new Intent(app, LocationService.class), 0, 2);
        RunTracker.stopServices(app);
        shadowOf(Looper.getMainLooper()).idle();
        // No receiver of type Utils.CloseServiceReceiver may stay registered after the stop.
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(registered.getBroadcastReceiver() instanceof Utils.CloseServiceReceiver);
        }
        // The AMap client's own binding may remain; the app's two services hold none.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            // getClass().getPackage() is the services' own package, so this matches connections
            // whose classes live beside LocationService.
            assertFalse(connection.getClass().getName().startsWith(getClass().getPackage().getName()));
        }
    }

    @Test
    public void cancelledHoldDoesNotPause() {
        // Built directly, with no intent from the list.
        ActivityController<RunModeTextActivity> screen = Robolectric.buildActivity(RunModeTextActivity.class).setup();
        screens.add(screen);
        // The whole 5 s countdown finishes first, so the touch comes after it.
        tick(5000);
        // The system takes the gesture away (ACTION_CANCEL) before the ring is full.
        View area = screen.get().findViewById(R.id.fl_gps_run_pause);
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tick(500);
        area.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // Three more seconds is well past the 2 s a hold needs, so a pause that was still pending
        // would show by now.
        tick(3000);
        assertEquals(View.GONE, screen.get().findViewById(R.id.ll_gps_run_continue).getVisibility());
        assertEquals(View.VISIBLE, area.getVisibility());
    }

    @Test
    public void tappingPreBeforeTheListHasLoadedShowsTheTip() {
        // An IO scheduler that is never advanced, so nothing scheduled on IO runs during the test.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        ActivityController<GpsRunActivity> listScreen = Robolectric.buildActivity(GpsRunActivity.class).setup();
        screens.add(listScreen);
        // Pre pressed with no runs loaded must show the tip.
        click(listScreen.get(), R.id.rl_gps_run_details_pre);
        assertEquals(app.getString(R.string.sport_details_tip_no_next), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapScreenDrawsTheTrackOnOneLine() throws Exception {
        ActivityController<GpsRunActivity> listScreen = Robolectric.buildActivity(GpsRunActivity.class).setup();
        screens.add(listScreen);
        RunModeTextActivity run = startRun(listScreen.get());
        LocationService service = startedService();
        fix(service, 0);
        click(run, R.id.rl_gps_run_map);
        RunModeMapActivity map = open(RunModeMapActivity.class, run);
        // polyline is private, so it is read by reflection. The same object must still be there
        // after three more fixes, which means the line is updated in place.
        Field field = RunModeMapActivity.class.getDeclaredField("polyline");
        field.setAccessible(true);
        Polyline line = (Polyline) field.get(map);
        // Fixes 1 to 3 arrive while the map screen is open.
        for (int steps = 1; steps <= 3; steps++) {
            fix(service, steps);
        }

        assertSame(line, field.get(map));
        List<LatLng> drawn = line.getPoints();
        assertEquals(4, drawn.size());
        for (int i = 0; i < 4; i++) {
            // Newest first; stored in WGS-84, drawn in AMap's GCJ-02 again, close to the fixes.
            assertEquals(22.5403 - i * 0.0001, drawn.get(i).latitude, 0.00001);
            assertEquals(114.06, drawn.get(i).longitude, 0.00001);
        }
        // Both screens must show the same distance and timer.
        assertEquals(text(run, R.id.tv_gps_run_text_total_distance), text(map, R.id.tv_gps_run_map_total_distance));
        assertEquals(text(run, R.id.tv_run_mode_timer), text(map, R.id.tv_run_mode_timer));

        click(map, R.id.rl_gps_run_normal);
        assertTrue(map.isFinishing());
        // The test built this service itself, so it destroys it here.
        service.onDestroy();
    }

    @Test
    public void touchDuringTheCountdownNeitherStopsItNorOutlivesTheScreen() {
        ActivityController<RunModeTextActivity> first = Robolectric.buildActivity(RunModeTextActivity.class).setup();
        screens.add(first);
        tick(1000);
        // A 200 ms touch one second into the countdown.
        holdBriefly(first.get());
        // Four more seconds complete the 5 s countdown. The run is still created and
        // LocationService is still started.
        tick(4000);
        assertEquals(1, BeanDaoRegistry.getInstance().getGpsRunDetailCache().loadAll().size());
        assertEquals(View.GONE, first.get().findViewById(R.id.rl_ready).getVisibility());
        // This consumes the first screen's start, so the null check below sees only later starts.
        assertNotNull(locationServiceStart());

        // Touched, then left during the countdown: no run starts.
        ActivityController<RunModeTextActivity> second = Robolectric.buildActivity(RunModeTextActivity.class).setup();
        tick(1000);
        holdBriefly(second.get());
        // Destroyed by hand mid-countdown, which is why this controller was never added to screens
        // for tearDown.
        second.pause().stop().destroy();
        // Five more seconds would have ended the countdown, yet the run count stays 1 and no
        // LocationService start is queued.
        tick(5000);
        assertEquals(1, BeanDaoRegistry.getInstance().getGpsRunDetailCache().loadAll().size());
        assertNull(locationServiceStart());
    }

    private void holdBriefly(Activity screen) {
        View area = screen.findViewById(R.id.fl_gps_run_pause);
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // 200 ms is a tenth of the 2 s hold that pauses a run.
        tick(200);
        area.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
