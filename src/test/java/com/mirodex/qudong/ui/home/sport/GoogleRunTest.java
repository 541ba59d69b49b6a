/*
 * Runs the same flow as RunRecordTest with no map type stored, so the list's start button opens
 * GoogleMapActivity. Fixes go straight into that screen's listener, and the stored points are read
 * back by run id. In the first test, the LocationService the screen started is built and bound by
 * hand as RunRecordTest does. The second test never builds that service and still gets its points
 * stored. tick() moves the Rx computation clock and then runs the main looper, so the countdown
 * and fix spacing follow test time.
 */
package com.mirodex.qudong.ui.home.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.GpsRunDetail;
import com.mirodex.qudong.bean.LatLngDetail;
import com.mirodex.qudong.bean.greendao.LatLngDetailDao;
import com.mirodex.qudong.ui.home.map.service.LocationHelperService;
import com.mirodex.qudong.ui.home.map.service.LocationService;
import com.mirodex.qudong.ui.home.map.util.Utils;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * With no map type chosen the run goes through GoogleMapActivity: it takes the fixes (AMapLocation objects handed
 * to its own listener) and RunTracker stores them; LocationService keeps the clock. Google's map itself does not
 * come up here (getMapAsync never calls back without Play services), so the drawn line is not checked.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleRunTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TestScheduler clock = new TestScheduler();
    private ActivityController<GpsRunActivity> list;
    private ActivityController<GoogleMapActivity> screen;
    /**
     * Advanced 3000 ms by each fix, in step with the 3 s tick that follows it.
     */
    private long fixTime = System.currentTimeMillis();
    /**
     * Start point of the track; the London test overwrites both coordinates before its first fix.
     */
    private double startLat = 22.5418;
    private double lng = 114.06;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        BeanDaoRegistry.getInstance().getGpsRunDetailCache().deleteAll();
        BeanDaoRegistry.getInstance().getLatLngDetailCache().deleteAll();
        // Removing the key, committed synchronously, leaves no map type chosen, which sends the
        // start button to GoogleMapActivity.
        app.getSharedPreferences(SharedPrefs.PREFS_NAME, 0).edit().remove("map_type").commit();
    }

    @After
    public void tearDown() {
        // Both controllers are destroyed; each test assigns them.
        screen.pause().stop().destroy();
        list.pause().stop().destroy();
        RxJavaPlugins.reset();
    }

    private void tick(long millis) {
        // The Rx clock moves first, then the main looper runs what that work posted.
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void bind(Class<?> cls, IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                Utils.getExplicitIntent(app, new Intent(cls.getName())), new ComponentName(app, cls), binder);
    }

    /** A fix {@code steps} x 0.0001 degrees (about 11.1 m) north of the start, 3 s after the previous one. */
    private void fix(int steps) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(startLat + steps * 0.0001);
        fix.setLongitude(lng);
        fix.setSpeed(3.5f);
        fix.setTime(fixTime += 3000);
        // Here the listener belongs to the screen, not to LocationService.
        screen.get().locationListener.onLocationChanged(fix);
        tick(3000);
    }

    private String text(int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        screen.get().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void googleScreenRecordsTheRunWithPause() {
        list = Robolectric.buildActivity(GpsRunActivity.class).setup();
        list.get().findViewById(R.id.btn_gps_run_start).performClick();
        Intent opened = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(GoogleMapActivity.class.getName(), opened.getComponent().getClassName());
        screen = Robolectric.buildActivity(GoogleMapActivity.class, opened).setup();
        // Four seconds into the countdown the overlay shows GO, and the run row already exists.
        tick(4000);
        assertEquals("GO", text(R.id.tv_ready));
        List<GpsRunDetail> runs = BeanDaoRegistry.getInstance().getGpsRunDetailCache().loadAll();
        assertEquals(1, runs.size());

        // Skips other services' starts until LocationService's start. With no null check, the loop
        // relies on that start being queued.
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(LocationService.class.getName()));
        LocationService service = Robolectric.buildService(LocationService.class, started).create().get();
        // Binders are registered before onStartCommand, as in RunRecordTest.startedService.
        bind(LocationService.class, service.onBind(started));
        bind(LocationHelperService.class, Robolectric.buildService(LocationHelperService.class).create().get().onBind(null));
        service.onStartCommand(started, 0, 1);
        // One more second ends the 5 s countdown.
        tick(1000);
        assertEquals(View.GONE, screen.get().findViewById(R.id.rl_ready).getVisibility());

        fix(0);
        // Standing still: the same place again adds nothing.
        fix(0);
        // fix(0) twice, then fix(1) and fix(2), gives two 11.1 m steps: 22.2 m before the pause.
        fix(1);
        fix(2);
        // The map button hides the text layout on this same screen.
        click(R.id.rl_gps_run_map);
        assertEquals(View.GONE, screen.get().findViewById(R.id.ll_layout_run_mode_text).getVisibility());
        View pause = screen.get().findViewById(R.id.rl_google_run_pause);
        // The same 2 s hold as in RunRecordTest, on this screen's own pause area; both continue
        // panels then show.
        pause.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tick(2000);
        pause.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.ll_google_gps_run_continue).getVisibility());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.ll_gps_run_continue).getVisibility());
        String pausedAt = text(R.id.tv_google_run_mode_timer);
        // Fixes 3 and 4 arrive while paused: they add nothing and the timer stands still.
        fix(3);
        fix(4);
        assertEquals(pausedAt, text(R.id.tv_google_run_mode_timer));
        click(R.id.btn_google_run_continue);
        // The first fix after the pause only starts the new stretch.
        fix(5);
        // fix(5) only restarts the stretch and fix(6) adds one step: 22.2 + 11.1 = 33.4 m, shown
        // as 0.033 km on both layouts.
        fix(6);

        List<LatLngDetail> points = BeanDaoRegistry.getInstance().getLatLngDetailCache().queryWithOrderAsc(
                LatLngDetailDao.Properties.LocationTime, LatLngDetailDao.Properties.LatLngId.eq(runs.get(0).getLatLngId()));
        // Points are read in fix-time order, so index 4 is the last fix stored.
        assertEquals(5, points.size());
        LatLngDetail last = points.get(4);
        assertEquals(33.4, last.getTotalDistance(), 0.1);
        // The clock: 12 s before the pause, 3 s more after it.
        assertEquals(15, last.getTotalTime(), 0);
        assertEquals("8'20''", last.getAvgPace());
        assertEquals("0.033", text(R.id.tv_google_gps_run_map_total_distance));
        assertEquals("0.033", text(R.id.tv_gps_run_text_total_distance));
        assertEquals("8'20''", text(R.id.tv_gps_run_text_speed));

        // Stop plus the confirm button ends the run: the screen finishes and the service stops
        // itself.
        click(R.id.btn_google_run_stop);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().isFinishing());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void runWestOfGreenwichIsRecorded() {
        list = Robolectric.buildActivity(GpsRunActivity.class).setup();
        list.get().findViewById(R.id.btn_gps_run_start).performClick();
        // Only the list and the Google screen are built; no LocationService is built in this test.
        screen = Robolectric.buildActivity(GoogleMapActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup();
        tick(4000);
        // tick(4000) has already created the run row, so its id is known before any fix.
        long runId = BeanDaoRegistry.getInstance().getGpsRunDetailCache().loadAll().get(0).getLatLngId();
        // London: a negative longitude is a place like any other.
        startLat = 51.5074;
        lng = -0.1278;
        // Two 0.0001-degree steps north give 22.2 m by the third point; a latitude step is about
        // 11.1 m whatever the longitude's sign.
        fix(0);
        fix(1);
        fix(2);

        List<LatLngDetail> points = BeanDaoRegistry.getInstance().getLatLngDetailCache().queryWithOrderAsc(
                LatLngDetailDao.Properties.LocationTime, LatLngDetailDao.Properties.LatLngId.eq(runId));
        assertEquals(3, points.size());
        assertEquals(22.2, points.get(2).getTotalDistance(), 0.1);
    }
}
