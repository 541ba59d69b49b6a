/*
 * Takes one of two paths at start: with no LocationService running it counts down and creates a
 * run record, otherwise it reuses the saved run id and only restarts its own fixes. Fixes pass to
 * RunTracker unless paused, but the screen never draws them directly. On each 11022 event it
 * reloads the run's stored points on an IO thread, converts them for Google's map and, back on the
 * main thread, redraws the line and the figures from the newest point. The 11020 event keeps the
 * shown clock and elapsedSeconds in step, and both panels share one pause state and one hold
 * timer.
 */
package com.mirodex.qudong.ui.home.sport;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.GpsRunDetail;
import com.mirodex.qudong.bean.LatLngDetail;
import com.mirodex.qudong.bean.MMapLocation;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.bean.greendao.LatLngDetailDao;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.ui.home.map.service.LocationService;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.OSUtils;
import com.mirodex.qudong.utils.RxTimer;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.async.RxTaskRunner;
import com.mirodex.qudong.utils.geo.GoogleCoordConverter;
import com.mirodex.qudong.utils.geo.RunTracker;
import com.mirodex.qudong.utils.NumberUtils;
import com.mirodex.qudong.widget.CircularSeekBar;
import com.mirodex.qudong.widget.ZTitleBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 跑步模式-谷歌地图: the run screen when the map type is Google. The text panel comes first, the
 * map panel under it. As on the text screen it counts down, creates the run and starts
 * LocationService (the clock and the notification). LocationService takes AMap fixes only for the
 * AMap type, so here this screen takes them and hands them to RunTracker, which stores the track
 * points; each stored point redraws the figures and the line on Google's map.
 */
public class GoogleMapActivity extends BaseSimpleActivity {

    @BindView(R.id.mv_gps_google)
    MapView mv_gps_google;
    @BindView(R.id.rl_google_run_pause)
    RelativeLayout rl_google_run_pause;
    @BindView(R.id.tv_google_run_mode_timer)
    TextView tv_google_run_mode_timer;
    @BindView(R.id.google_gps_run_cseekbar)
    CircularSeekBar mCircularSeekBar;
    @BindView(R.id.tv_google_gps_run_map_total_distance)
    TextView tv_google_gps_run_map_total_distance;
    @BindView(R.id.ll_google_gps_run_continue)
    LinearLayout ll_google_gps_run_continue;
    @BindView(R.id.btn_google_run_stop)
    Button btn_google_run_stop;
    @BindView(R.id.btn_google_run_continue)
    Button btn_google_run_continue;

    @BindView(R.id.ztitlebar_sport_gps_run_text)
    ZTitleBarView mZTitleBarView;
    @BindView(R.id.ll_layout_run_mode_text)
    LinearLayout ll_layout_run_mode_text;
    @BindView(R.id.rl_ready)
    RelativeLayout rl_ready;
    @BindView(R.id.tv_ready)
    TextView tv_ready;
    @BindView(R.id.tv_gps_run_pause)
    TextView tv_gps_run_pause;
    @BindView(R.id.tv_run_mode_timer)
    TextView tv_run_mode_timer;
    @BindView(R.id.fl_gps_run_pause)
    FrameLayout fl_gps_run_pause;
    @BindView(R.id.ll_gps_run_continue)
    LinearLayout ll_gps_run_continue;
    @BindView(R.id.btn_run_stop)
    Button btn_run_stop;
    @BindView(R.id.btn_run_continue)
    Button btn_run_continue;
    @BindView(R.id.gps_run_cseekbar)
    CircularSeekBar gps_run_cseekbar;
    @BindView(R.id.tv_gps_run_text_step)
    TextView tv_gps_run_text_step;
    @BindView(R.id.tv_gps_run_text_total_distance)
    TextView tv_gps_run_text_total_distance;
    @BindView(R.id.tv_gps_run_text_calories)
    TextView tv_gps_run_text_calories;
    @BindView(R.id.tv_gps_run_text_speed)
    TextView tv_gps_run_text_speed;
    @BindView(R.id.tv_gps_run_text_heart)
    TextView tv_gps_run_text_heart;

    private RunTracker runTracker;
    private AMapLocationClient locationClient;
    private GoogleMap googleMap;
    private Polyline polyline;
    /**
     * The stored track of this run in time order, as drawn on the map.
     */
    private List<LatLng> points = new ArrayList<>();
    /**
     * Ticks every second for the start countdown; cancelled when the countdown ends and on exit or
     * destroy.
     */
    private final RxTimer countdownTimer = new RxTimer();
    /**
     * Ticks every 20 ms while a pause area is held; both panels' pause areas share it and
     * progressCount.
     */
    private final RxTimer holdTimer = new RxTimer();
    /**
     * Takes the values 3, 2, 1, 0 and -1 at five successive ticks; countDown reads it to pick what
     * to show.
     */
    private int countdown = 3;
    private int progressCount = 0;
    private boolean paused = false;
    /**
     * The run's clock in seconds, as LocationService's 11020 events give it.
     */
    private long elapsedSeconds = 0;
    /**
     * Stays -1 until the countdown creates the run or onCreate restores it from SharedPrefs; the
     * 11022 reload queries points by it.
     */
    private long latLngId = -1;

    /**
     * Each fix of the run goes to RunTracker, except while paused; the first one after a pause
     * adds no distance (skipNext).
     */
    AMapLocationListener locationListener = location -> {
        // Fixes with a nonzero error code are dropped as well.
        if (paused || location.getErrorCode() != 0) {
            return;
        }
        // The time passed with each fix is the last clock value from an 11020 event, not the fix's
        // own time.
        runTracker.onLocationUpdate(MMapLocation.from(location), elapsedSeconds);
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runTracker = new RunTracker(context);
        // MapView needs each activity lifecycle call forwarded, beginning here with the saved
        // state; the overrides below forward the rest.
        mv_gps_google.onCreate(savedInstanceState);
        // The map arrives later, and until then polyline is null and drawTrack does nothing;
        // calling drawTrack here draws points that were loaded before the map was ready.
        mv_gps_google.getMapAsync(map -> {
            googleMap = map;
            map.getUiSettings().setZoomControlsEnabled(false);
            map.moveCamera(CameraUpdateFactory.zoomTo(16));
            polyline = map.addPolyline(new PolylineOptions().width(5).color(0xff00c31c));
            drawTrack();
        });
        // Starts every figure at zero, with the pace shown as 0'0''.
        showTotals(0, "0", String.format(Locale.ENGLISH, "%1$01d'%2$01d''", 0, 0), 0, 0);
        holdToPause(fl_gps_run_pause, gps_run_cseekbar);
        // The same hold-to-pause handling serves the text panel and the map panel.
        holdToPause(rl_google_run_pause, mCircularSeekBar);
        mZTitleBarView.setOnTitleBarClickListener(new ZTitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onSwitchChanged(boolean checked) {
            }
        });
        // A running LocationService means a run is already under way, so instead of a new
        // countdown and run record the stored run id is reused and only this screen's fixes
        // restart.
        if (!OSUtils.isServiceRunning(context, LocationService.class.getName())) {
            countdownTimer.scheduleInterval(1000, number -> countDown());
        } else {
            latLngId = SharedPrefs.getLastLatlngId(context);
            startLocation();
        }
    }

    /**
     * 3, 2, 1, then at "GO" the run starts; a tick later the countdown hides.
     */
    private void countDown() {
        // Per tick: 3, 2 and 1 are shown; at 0 "GO" starts the run; at -1 the overlay hides and
        // the timer stops, so the run begins on the fourth tick.
        if (countdown > 0) {
            rl_ready.setVisibility(View.VISIBLE);
            tv_ready.setText(countdown + "");
        } else if (countdown == 0) {
            tv_ready.setText("GO");
            long startTime = System.currentTimeMillis();
            SharedPrefs.setLastLocationTime(context, startTime);
            GpsRunDetail runDetail = new GpsRunDetail();
            runDetail.setSportTime(startTime + "");
            // The run's track id is read from the record after the insert and saved, so a reopened
            // screen finds this run's points.
            BeanDaoRegistry.getInstance().getGpsRunDetailCache().insert(runDetail);
            latLngId = runDetail.getLatLngId();
            SharedPrefs.setLastLatlngId(context, latLngId);
            RunTracker.startLocationService(context, 2, "");
            startLocation();
        } else {
            rl_ready.setVisibility(View.GONE);
            countdownTimer.cancelScheduled();
        }
        countdown--;
    }

    private void startLocation() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setInterval(2000L);
        option.setGpsFirst(true);
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /**
     * The null check lets the exit dialog and onDestroy both call this; the second call does
     * nothing.
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Holding the area fills the ring in about 2 s (a tick every 20 ms); when it is full the run
     * pauses. Letting go before that empties it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void holdToPause(View area, final CircularSeekBar seekBar) {
        seekBar.setIsTouchEnabled(false);
        area.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Each press starts the ring empty, whatever an earlier hold left in
                // progressCount.
                progressCount = 0;
                // Each 20 ms tick adds 1, so the ring reaches 100 after 100 ticks, about 2000 ms.
                holdTimer.scheduleInterval(20, number -> {
                    seekBar.setVisibility(View.VISIBLE);
                    seekBar.setProgress(++progressCount);
                });
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                holdTimer.cancelScheduled();
                seekBar.setProgress(0);
                seekBar.setVisibility(View.GONE);
            }
            // Returning true keeps the area receiving the later UP or CANCEL of this press.
            return true;
        });
        seekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar bar, int progress, boolean fromUser) {
                if (progress == 100) {
                    // The timer is cancelled before the reset, so no later tick sets the ring
                    // again after it is emptied.
                    holdTimer.cancelScheduled();
                    bar.setProgress(0);
                    bar.setVisibility(View.GONE);
                    setPaused(true);
                }
            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar bar) {
            }
        });
    }

    /**
     * Both panels switch between the pause area and stop/continue; LocationService's clock
     * stops on 11031 and goes on on 11032.
     */
    private void setPaused(boolean pause) {
        // While paused is true the location listener drops every fix.
        paused = pause;
        int pauseArea = pause ? View.GONE : View.VISIBLE;
        int continuePanel = pause ? View.VISIBLE : View.GONE;
        fl_gps_run_pause.setVisibility(pauseArea);
        rl_google_run_pause.setVisibility(pauseArea);
        ll_gps_run_continue.setVisibility(continuePanel);
        ll_google_gps_run_continue.setVisibility(continuePanel);
        if (!pause) {
            // Only continuing sets it; pausing leaves RunTracker untouched.
            runTracker.skipNext = true;
        }
        EventBus.getDefault().post(new ZMessageEvent(pause ? 11031 : 11032));
    }

    @OnClick({R.id.rl_google_run_pause, R.id.btn_google_run_stop, R.id.btn_google_run_continue, R.id.rl_google_map_normal})
    void onViewClick(View view) {
        // The map panel's rl_google_map_normal brings the text panel back over the map; the text
        // panel's rl_gps_run_map, below, hides it to show the map.
        switch (view.getId()) {
            case R.id.btn_google_run_stop:
                // Stop in either panel only opens the confirmation; nothing ends until it is
                // confirmed.
                showExitDialog();
                break;
            case R.id.btn_google_run_continue:
                setPaused(false);
                break;
            case R.id.rl_google_map_normal:
                ll_layout_run_mode_text.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn_run_stop, R.id.btn_run_continue, R.id.rl_gps_run_map})
    void onRunModeTextViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_run_stop:
                showExitDialog();
                break;
            case R.id.btn_run_continue:
                setPaused(false);
                break;
            case R.id.rl_gps_run_map:
                ll_layout_run_mode_text.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Confirming cancels both timers, stops this screen's fixes, stops the services and closes the
     * screen; cancelling leaves the run going.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.run_text_dialog_exit_title))
                .setMessage(getString(R.string.run_text_dialog_exit_content))
                .setPositiveButton(getString(R.string.device_dialog_confirm), (dialog, which) -> {
                    dialog.dismiss();
                    holdTimer.cancelScheduled();
                    countdownTimer.cancelScheduled();
                    stopLocation();
                    RunTracker.stopServices(context);
                    finish();
                })
                .setNegativeButton(getText(R.string.device_dialog_cancle), (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    /**
     * Distance arrives in metres and is shown in kilometres on both panels; e.g. 1234.5 m becomes
     * 1.2345 before roundDouble keeps three decimals.
     */
    private void showTotals(double distance, String calorie, String pace, int step, int heartRate) {
        tv_gps_run_text_total_distance.setText(NumberUtils.roundDouble(distance / 1000, 3) + "");
        tv_google_gps_run_map_total_distance.setText(NumberUtils.roundDouble(distance / 1000, 3) + "");
        tv_gps_run_text_calories.setText(calorie);
        tv_gps_run_text_speed.setText(pace);
        tv_gps_run_text_step.setText(step + "");
        tv_gps_run_text_heart.setText(heartRate + "");
    }

    /**
     * The stored points are WGS-84; the map is drawn in GCJ-02, as the fixes came.
     */
    private void drawTrack() {
        if (polyline != null && !points.isEmpty()) {
            polyline.setPoints(points);
            // The camera follows the newest point without changing the zoom set in the map
            // callback.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(points.get(points.size() - 1)));
        }
    }

    @Override
    protected void onMessageEvent(ZMessageEvent event) {
        // The clock text is expected as h:m:s; e.g. "00:12:05" gives 0*3600 + 12*60 + 5 = 725
        // seconds for the next fixes.
        if (event.getCode() == 11020) {
            String time = (String) event.getData();
            tv_run_mode_timer.setText(time);
            tv_google_run_mode_timer.setText(time);
            String[] hms = time.split(":");
            elapsedSeconds = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
        } else if (event.getCode() == 11022) {
            // The run id is copied so the background query uses the value current when the event
            // came.
            final long runId = latLngId;
            RxTaskRunner.runOnIo(() -> {
                // All stored points of this run, oldest first by LocationTime, are read again on
                // each event on an IO thread.
                final List<LatLngDetail> details = BeanDaoRegistry.getInstance().getLatLngDetailCache()
                        .queryWithOrderAsc(LatLngDetailDao.Properties.LocationTime, LatLngDetailDao.Properties.LatLngId.eq(runId));
                final List<LatLng> track = new ArrayList<>();
                for (LatLngDetail detail : details) {
                    track.add(GoogleCoordConverter.wgs84ToGcj02(new LatLng(detail.getLatitude(), detail.getLongitude())));
                }
                RxTaskRunner.runOnMain(() -> {
                    // Nothing changes when the run has no stored points yet or the bound step view
                    // is null.
                    if (details.isEmpty() || tv_gps_run_text_step == null) {
                        return;
                    }
                    // The newest point carries the run's running totals, so it alone fills the
                    // figures.
                    LatLngDetail last = details.get(details.size() - 1);
                    showTotals(last.getTotalDistance(), last.getTotalCalorie(), last.getAvgPace(), last.getTotalStep(), last.getHeartRate());
                    // The whole list is replaced, so the line always matches what is stored.
                    points = track;
                    drawTrack();
                });
            });
        }
        super.onMessageEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override passes its call to the MapView, which the Google map needs to
        // start, show and release its resources.
        mv_gps_google.onStart();
    }

    @Override
    protected void onResume() {
        // Fine location is requested, with request code 1, when not yet granted, before resuming
        // the map.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        super.onResume();
        mv_gps_google.onResume();
    }

    @Override
    protected void onPause() {
        // On the way down the MapView is told before the activity's own teardown, the reverse of
        // the order on the way up.
        mv_gps_google.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mv_gps_google.onStop();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mv_gps_google.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mv_gps_google.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        // Only this screen's timers and fixes stop here; the services are stopped only from the
        // exit dialog, so leaving with back keeps LocationService running and reopening takes the
        // rejoin path in onCreate.
        holdTimer.cancelScheduled();
        countdownTimer.cancelScheduled();
        stopLocation();
        mv_gps_google.onDestroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_gps_run_google_map;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
