/*
 * Shows a run on an AMap map with its track line, elapsed-time text and total distance, all
 * refreshed by EventBus events. Event 11020 supplies the timer text. Event 11022 reloads every
 * stored point whose LatLngId equals startTime on an IO thread, then redraws the line on the main
 * thread. Pausing takes a press-and-hold on the pause area: holdTimer ticks push the circular bar
 * to 100, which swaps in the continue/stop row and posts 11031, and continue posts 11032. Each
 * activity lifecycle callback is forwarded to the MapView.
 */
package com.mirodex.qudong.ui.home.sport;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.orhanobut.logger.Logger;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.LatLngDetail;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.bean.greendao.LatLngDetailDao;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.RxTimer;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.async.RxTaskRunner;
import com.mirodex.qudong.utils.geo.AmapCoordConverter;
import com.mirodex.qudong.utils.geo.RunTracker;
import com.mirodex.qudong.utils.rx.callback.IoCallback;
import com.mirodex.qudong.utils.rx.callback.MainCallback;
import com.mirodex.qudong.utils.NumberUtils;
import com.mirodex.qudong.widget.CircularSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * GPS 跑步地图页：显示跑步轨迹、计时与里程，长按暂停区域可暂停跑步。
 */
public class RunModeMapActivity extends BaseSimpleActivity {


    @BindView(R.id.mv_gps_run)
    MapView mv_gps_run;

    @BindView(R.id.fl_gps_run_pause)
    FrameLayout fl_gps_run_pause;

    @BindView(R.id.tv_run_mode_timer)
    TextView tv_run_mode_timer;


    @BindView(R.id.gps_run_cseekbar)
    CircularSeekBar mCircularSeekBar;

    @BindView(R.id.tv_gps_run_map_total_distance)
    TextView tv_gps_run_map_total_distance;

    @BindView(R.id.ll_gps_run_continue)
    LinearLayout ll_gps_run_continue;

    @BindView(R.id.btn_run_stop)
    Button btn_run_stop;

    @BindView(R.id.btn_run_continue)
    Button btn_run_continue;

    private AMap aMap;
    /**
     * Point set of the most recent track; each 11022 reload replaces it wholesale rather than
     * appending.
     */
    private PolylineOptions polylineOptions;
    /**
     * The one line on the map, created empty in initPolyline and afterwards only given new points.
     */
    private Polyline polyline;
    /**
     * Key read from SharedPrefs.getLastLatlngId and used only as the LatLngId filter when loading
     * points; -1 until initListeners runs.
     */
    private long startTime = -1;
    /**
     * Number of holdTimer ticks since the last press, copied straight into the bar's progress.
     */
    private int tickCount = 0;
    private List<LatLng> latLngs = new ArrayList<>();
    RxTimer holdTimer = new RxTimer();
    /**
     * Raw total taken from a stored point, shown divided by 1000; stays 0 when no point has been
     * loaded.
     */
    private double totalDistance = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mv_gps_run != null) {
            // The MapView must get onCreate before initMap calls getMap, so this order matters.
            mv_gps_run.onCreate(savedInstanceState);
        }
        initMap();
        initListeners();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        // Read once here, so points stored later under another LatLngId never reach this screen.
        startTime = SharedPrefs.getLastLatlngId(context);
        ll_gps_run_continue.setVisibility(View.GONE);
        fl_gps_run_pause.setVisibility(View.VISIBLE);
        // The bar only displays hold progress; turning off touch keeps a finger on it from
        // changing progress directly.
        mCircularSeekBar.setIsTouchEnabled(false);
        // 按住暂停区域时进度逐步增加，松开则重置
        fl_gps_run_pause.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the gesture, which is what lets the later ACTION_UP or
                // ACTION_CANCEL reach this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Releasing early stops the ticks and resets the bar, so a hold shorter
                        // than 100 ticks never pauses.
                        holdTimer.cancelScheduled();
                        mCircularSeekBar.setProgress(0);
                        mCircularSeekBar.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // Each press starts counting from zero, e.g. a second press after
                        // releasing at 40 needs a full 100 ticks again.
                        tickCount = 0;
                        // Each tick at interval 20 adds one to progress, so a pause fires on the
                        // 100th tick of one continuous hold.
                        holdTimer.scheduleInterval(20, new RxTimer.TimerCallback() {
                            @Override
                            public void onTick(long number) {
                                tickCount++;
                                mCircularSeekBar.setVisibility(View.VISIBLE);
                                mCircularSeekBar.setProgress(tickCount);
                            }
                        });
                        break;
                    default:
                }
                return true;
            }
        });
        mCircularSeekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(CircularSeekBar circularSeekBar) {
            }

            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
                // 进度满时暂停跑步
                if (progress == 100) {
                    // Stopping the timer first keeps further ticks from pushing progress past 100
                    // or showing the bar again.
                    holdTimer.cancelScheduled();
                    fl_gps_run_pause.setVisibility(View.GONE);
                    mCircularSeekBar.setProgress(0);
                    ll_gps_run_continue.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new ZMessageEvent(11031));
                }
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar circularSeekBar) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mv_gps_run != null) {
            mv_gps_run.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mv_gps_run != null) {
            mv_gps_run.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling holdTimer here stops ticks from touching the bar after the activity is gone.
        super.onDestroy();
        if (mv_gps_run != null) {
            mv_gps_run.onDestroy();
        }
        if (holdTimer != null) {
            holdTimer.cancelScheduled();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The map state goes into outState before super saves, in both save overloads.
        if (mv_gps_run != null) {
            mv_gps_run.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mv_gps_run != null) {
            mv_gps_run.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }


    private void initMap() {
        if (mv_gps_run != null) {
            aMap = mv_gps_run.getMap();
            initPolyline();
            MyLocationStyle locationStyle = new MyLocationStyle();
            locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.z_run_map_walk));
            // Alpha 0 makes the accuracy circle's stroke and fill invisible, so only the icon
            // marks the position.
            locationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            locationStyle.interval(2000);
            locationStyle.showMyLocation(true);
            aMap.setMyLocationStyle(locationStyle);
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationType(2);
        }
    }

    /**
     * Adds the run's one line, from the current latLngs, and sets zoom 14, once on creation;
     * redraws only replace its points.
     */
    private void initPolyline() {
        polylineOptions = new PolylineOptions();
        polylineOptions.width(5);
        polylineOptions.color(0xff00c31c);
        polyline = aMap.addPolyline(polylineOptions.addAll(latLngs));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));

    }

    /**
     * Three views share this handler, with the id choosing the action.
     */
    @OnClick({R.id.rl_gps_run_normal, R.id.btn_run_stop, R.id.btn_run_continue})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_gps_run_normal:
                // Leaves the screen without stopping RunTracker, unlike confirming the stop
                // dialog.
                finish();
                break;
            case R.id.btn_run_stop:
                showExitDialog();
                break;
            case R.id.btn_run_continue://点击之后再次记时
                // Restores the pause area so another hold can pause again.
                ll_gps_run_continue.setVisibility(View.GONE);
                fl_gps_run_pause.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new ZMessageEvent(11032));
                break;
            default:
                break;
        }

    }

    private void showExitDialog() {
        new AlertDialog.Builder(RunModeMapActivity.this).setTitle(getString(R.string.run_text_dialog_exit_title))
                .setMessage(getString(R.string.run_text_dialog_exit_content))
                .setPositiveButton(getString(R.string.device_dialog_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // Stops any hold in progress before RunTracker services stop and the
                        // screen closes.
                        holdTimer.cancelScheduled();
                        RunTracker.stopServices(RunModeMapActivity.this.context);//停止位置服务
                        finish();
                    }
                })
                .setNegativeButton(getText(R.string.device_dialog_cancle), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancel only closes the dialog; the run and the screen stay as they were.
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    protected void onMessageEvent(ZMessageEvent event) {
        if (event != null) {
            Logger.d("devmap receiveEvent=map=" + event.getCode());
            if (event.getCode() == 11020) {
                // Code 11020 must carry a String, as the cast throws otherwise.
                String content = (String) event.getData();
                tv_run_mode_timer.setText(content);
            } else if (event.getCode() == 11022) {//绘制地图
                RxTaskRunner.runOnIo(new IoCallback<Object>() {

                    @Override
                    public void execute() {
                        // latLngs is rebuilt from the database on each event, so it holds only the
                        // latest query result.
                        latLngs.clear();
                        final PolylineOptions track = new PolylineOptions();
                        Logger.t("devmap").d(" devmap receiveEvent=doOnIOThread=" + startTime);
                        // Fetches the points of the current run, those with LatLngId equal to
                        // startTime, ordered by TotalDistance.
                        List<LatLngDetail> latLngdetails = BeanDaoRegistry.getInstance().getLatLngDetailCache().queryWithOrder(LatLngDetailDao.Properties.TotalDistance, LatLngDetailDao.Properties.LatLngId.eq(startTime));
                        for (LatLngDetail latLngDetail : latLngdetails) {
                            LatLng latLng = new LatLng(latLngDetail.getLatitude(), latLngDetail.getLongitude());
                            // Stored points are WGS-84 and are converted to GCJ-02, the system
                            // AMap draws in, before use.
                            latLng = AmapCoordConverter.wgs84ToGcj02(latLng);
                            Logger.t("devmap").d("devmap receiveEvent=latLng=" + latLng + "==getLocationTime=" + latLngDetail.getLocationTime());

                            latLngs.add(latLng);
                            track.add(latLng);
                        }
                        if (latLngdetails != null && latLngdetails.size() > 0) {
                            // Distance comes from the first row of the ordered result; with no
                            // rows, the previous totalDistance stays.
                            totalDistance = latLngdetails.get(0).getTotalDistance();
                        }
                        RxTaskRunner.runOnMain(new MainCallback<Object>() {
                            @Override
                            public void execute() {
                                // A zero total leaves the label unchanged, e.g. before any point
                                // exists; 2345.6 is passed as 2.3456 to be rounded to 3 places.
                                if (totalDistance != 0) {
                                    if (tv_gps_run_map_total_distance != null) {
                                        tv_gps_run_map_total_distance.setText(NumberUtils.roundDouble(totalDistance / 1000, 3) + "");
                                    }
                                }
                                // The swap and redraw happen on the main thread because map
                                // objects are changed there.
                                polylineOptions = track;
                                updatePolyline();
                            }
                        });

                    }
                });
            }
        }
        // Every event, handled here or not, is passed on to the base class.
        super.onMessageEvent(event);
    }

    public void updatePolyline() {
        // A line needs two points, so a single-point or empty result leaves the drawn line as it
        // was.
        if (polylineOptions.getPoints().size() > 1) {
            // polyline is normally non-null since initPolyline, so this usually just replaces its
            // points.
            if (polyline != null) {//当polyLine不为空时
                polyline.setPoints(polylineOptions.getPoints());
            } else {
                polyline = aMap.addPolyline(polylineOptions);
            }
        }
    }

    //在指定位置添加图片
    private void addMarker(LatLng latLng, int drawable) {
        // Anchor 0.5, 0.5 centres the icon on the given point.
        aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(drawable)).anchor(0.5f, 0.5f));
    }

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_gps_run_mode_map;
    }


    @Override
    protected boolean isEventBusEnabled() {
        // Turns on EventBus delivery for this screen; its timer text and track updates arrive as
        // events handled in onMessageEvent.
        return true;
    }
}
