/*
 * Runs the text view of a GPS run. After an on-screen countdown it records a start time, inserts a
 * run record and starts the location service; if that service is already running, it reuses the
 * saved track id instead. A long press on the pause button fills a circular progress bar, and a
 * full bar swaps in stop and continue buttons and posts pause and continue events over EventBus.
 * Incoming events update the elapsed-time label and trigger a reload of distance, steps, calories,
 * pace and heart rate, which is read on an IO thread and shown on the main thread.
 */
package com.mirodex.qudong.ui.home.sport;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.GpsRunDetail;
import com.mirodex.qudong.bean.LatLngDetail;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.bean.greendao.GpsRunDetailDao;
import com.mirodex.qudong.bean.greendao.LatLngDetailDao;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.OSUtils;
import com.mirodex.qudong.utils.RxTimer;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.async.RxTaskRunner;
import com.mirodex.qudong.utils.rx.callback.IoCallback;
import com.mirodex.qudong.utils.rx.callback.MainCallback;
import com.mirodex.qudong.utils.geo.RunTracker;
import com.mirodex.qudong.utils.NumberUtils;
import com.mirodex.qudong.widget.CircularSeekBar;
import com.mirodex.qudong.widget.ZTitleBarView;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 跑步模式-文本模式
 */
public class RunModeTextActivity extends BaseSimpleActivity {
    /**
     * Request code passed with the permission request in requestLocationPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    @BindView(R.id.ztitlebar_sport_gps_run_text)
    ZTitleBarView mZTitleBarView;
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

    @BindView(R.id.rl_ready)
    RelativeLayout rl_ready;
    @BindView(R.id.tv_ready)
    TextView tv_ready;


    @BindView(R.id.gps_run_cseekbar)
    CircularSeekBar mCircularSeekBar;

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

    /**
     * Run figures shown on screen; they start at zero and are overwritten by each database reload
     * triggered by event 11022.
     */
    private double totalDistance = 0.0;
    private int totalStep =0;
    private String totalCalorie = "0";
    private int heartRate = 0;
    /**
     * Both arguments are 0, so the initial pace text reads 0'0''.
     */
    private String avgPace =String.format(Locale.ENGLISH, "%1$01d'%2$01d''", 0, 0);

    /**
     * Counts 3, 2, 1, then 0 shows GO and starts tracking; -1 marks the countdown as done, so the
     * next tick hides the overlay and stops the timer.
     */
    private int countdown = 3;//倒计时秒数
    /**
     * Number of 20 ms ticks since the pause button was pressed; it is used directly as the seek
     * bar's progress.
     */
    private  int progressCount =0;
    /**
     * timer drives the long-press progress, countdownTimer the start countdown, so a touch during
     * the countdown cannot cancel it. Both are cancelled on exit and in onDestroy.
     */
    RxTimer timer = new RxTimer();
    RxTimer countdownTimer = new RxTimer();
    /**
     * Passed with runType to RunTracker.startLocationService when tracking starts.
     */
    private String gpsRunTag = "";
    private int runType =2;

    /**
     * Links this run to its stored track points. It is filled when tracking starts, or from
     * SharedPrefs when the service is already running, and it filters the figure reload.
     */
    private long latLngId = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    /**
     * Runs the permission check on every resume, so a permission denied earlier is asked for again
     * when the user returns.
     */
    @Override
    protected void onResume() {
        requestLocationPermission();//请求定位权限
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) timer.cancelScheduled();
        countdownTimer.cancelScheduled();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        //初始化数据
        tv_gps_run_text_total_distance.setText("0");
        tv_gps_run_text_calories.setText(totalCalorie);
        tv_gps_run_text_speed.setText(avgPace);
        tv_gps_run_text_step.setText(totalStep + "");
        tv_gps_run_text_heart.setText(heartRate + "");


        // The seek bar ignores touches, so only the long-press timer changes its progress.
        mCircularSeekBar.setIsTouchEnabled(false);

        ll_gps_run_continue.setVisibility(View.GONE);
        fl_gps_run_pause.setVisibility(View.VISIBLE);

        //暂停按钮触摸事件：长按填满进度条后暂停
        fl_gps_run_pause.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Holding adds 1 to the progress every 20 ms, so the bar reaches 100 after 100
                // ticks, about two seconds. Releasing or cancelling earlier stops the timer and
                // resets and hides the bar.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    // Resetting here makes each new press start from an empty bar.
                    progressCount =0;
                    timer.scheduleInterval(20, new RxTimer.TimerCallback() {
                        @Override
                        public void onTick(long number) {
                            progressCount = progressCount +1;
                            mCircularSeekBar.setVisibility(View.VISIBLE);
                             mCircularSeekBar.setProgress(progressCount);

                        }
                    });
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                         timer.cancelScheduled();
                        mCircularSeekBar.setProgress(0);
                        mCircularSeekBar.setVisibility(View.GONE);
                        break;
                }
                // Returning true consumes ACTION_DOWN. Android needs that before the view receives
                // the later ACTION_UP or ACTION_CANCEL that stops the timer.
                return true;
            }
        });

        mCircularSeekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
                // A full bar completes the pause. The timer stops so progress cannot pass 100, the
                // pause button is swapped for stop and continue, and event 11031 is posted.
                if (progress == 100) {
                    timer.cancelScheduled();

                    fl_gps_run_pause.setVisibility(View.GONE);
                    // Clearing progress leaves the bar empty for the next press after the user
                    // continues.
                    mCircularSeekBar.setProgress(0);

                    ll_gps_run_continue.setVisibility(View.VISIBLE);

                    EventBus.getDefault().post(new ZMessageEvent(11031));

                }
            }
        });


        // Back only closes this screen and, unlike the stop dialog, does not stop the location
        // service. Reopening the screen then skips the countdown and reuses the saved track id.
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
        //开始倒计时3秒后,再开始定位
        if(!OSUtils.isServiceRunning(context,"com.mirodex.qudong.ui.home.map.service.LocationService")){
            // The countdown runs only when the location service is not already running, which
            // keeps a reopened screen from starting a second run. With one tick per second, the
            // overlay shows 3, 2, 1, then GO; on the tick after GO it is hidden and the timer
            // cancelled.
            countdownTimer.scheduleInterval(1000, new RxTimer.TimerCallback() {
            @Override
            public void onTick(long number) {
                if (countdown != -1) {
                    if (countdown == 0) {
                        // The null checks cover a tick that arrives after the views were unbound.
                        if (tv_ready != null)
                            tv_ready.setText("GO");
                        // The start time is stored in SharedPrefs and as the sport time of a new
                        // record, so the query below can find that record again by matching the
                        // stored time.
                        long last_start_time_ms = System.currentTimeMillis();

                        SharedPrefs.setLastLocationTime(context, last_start_time_ms);
                        GpsRunDetail runDetail = new GpsRunDetail();
                        runDetail.setSportTime(last_start_time_ms + "");
                        BeanDaoRegistry.getInstance().getGpsRunDetailCache().insert(runDetail);//第一次开始定位，插入开始定位时间

                        RunTracker.startLocationService(context, runType,gpsRunTag);//开启定位
                        List<GpsRunDetail> mRunDetails = BeanDaoRegistry.getInstance().getGpsRunDetailCache().queryWhere(GpsRunDetailDao.Properties.SportTime.eq(SharedPrefs.getLastLocationTime(context)));

                        //获取到当前开始时间点的Id
                        if (mRunDetails.size() > 0) {
                            // The record's track id is also saved in SharedPrefs, where the else
                            // branch picks it up if this screen opens while the service is
                            // running. If no record matches, latLngId keeps its previous value.
                            latLngId  = mRunDetails.get(0).getLatLngId();
                            SharedPrefs.setLastLatlngId(context,latLngId);
                        }

                    } else {
                        if (rl_ready != null) {
                            rl_ready.setVisibility(View.VISIBLE);
                            tv_ready.setText(countdown + "");
                        }

                    }

                    // Decrementing after 0 gives -1, which sends the next tick to the branch that
                    // ends the countdown.
                    countdown -= 1;

                } else {
                    if (rl_ready != null)
                        rl_ready.setVisibility(View.GONE);
                    countdownTimer.cancelScheduled();

                }
            }
        });
        }else{
            // With the service already running, there is no countdown and no new record; the track
            // id comes from the value saved when that run started.
            latLngId  =SharedPrefs.getLastLatlngId(context);
        }


    }


    @OnClick({R.id.rl_gps_run_map, R.id.btn_run_stop, R.id.btn_run_continue})
    void onViewClick(View view) {
        // Map opens the map view of the run and stop asks for confirmation first. Continue
        // reverses the pause by showing the pause button again and posting event 11032.
        switch (view.getId()) {
            case R.id.rl_gps_run_map:
                if (context != null) {
                    context.startActivity(new Intent(context, RunModeMapActivity.class));
                }
                break;
            case R.id.btn_run_stop:
                showExitDialog();//弹出退出dialog
                break;
            case R.id.btn_run_continue:
                ll_gps_run_continue.setVisibility(View.GONE);
                fl_gps_run_pause.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new ZMessageEvent(11032));
                break;
        }
    }


    private void showExitDialog() {
        // Confirming stops the tracking services and closes the screen. Cancelling only closes the
        // dialog and leaves the stop and continue buttons in place.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.run_text_dialog_exit_title))
                .setMessage(getString(R.string.run_text_dialog_exit_content))
                .setPositiveButton(getString(R.string.device_dialog_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        timer.cancelScheduled();
                        countdownTimer.cancelScheduled();
                        RunTracker.stopServices(context);
                        RunModeTextActivity.this.finish();
                    }
                })
                .setNegativeButton(getText(R.string.device_dialog_cancle), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                .create();
        alertDialog.show();
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        //检查并请求定位权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Fine location and external storage write are requested together, but only when fine
            // location is missing; if fine location is granted, write access is not checked here.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Log出错信息
     */

    public void logLocationError(AMapLocation aMapLocation) {
        // Logs only failures: a location with error code 0 produces no output, and a null location
        // logs a generic failure message.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() != 0) {
                Log.e("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }


        } else {
            Log.e("AmapErr", "定位失败");
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.z_activity_gps_run_mode_text;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Enables EventBus delivery for this screen; onMessageEvent depends on it.
        return true;
    }

    @Override
    protected void onMessageEvent(ZMessageEvent event) {
        if (event != null) {
            // Event 11020 carries the elapsed time as an already formatted String, which is shown
            // as is.
            if (event.getCode() == 11020) {

               String time = (String) event.getData();
                tv_run_mode_timer.setText(time);
            } else if (event.getCode() == 11022) {
                // Event 11022 reloads the figures. The query runs on an IO thread, filtered by the
                // current track id and ordered by total distance, and only the first row is used.
                // With no rows, the previous values are shown again.
                RxTaskRunner.runOnIo(new IoCallback<Object>() {
                    @Override
                    public void execute() {
                        List<LatLngDetail> latLngDetails = BeanDaoRegistry.getInstance().getLatLngDetailCache().queryWithOrder(LatLngDetailDao.Properties.TotalDistance, LatLngDetailDao.Properties.LatLngId.eq(latLngId));
                        Log.d("qslmaps", "==currentLatLngId=" + latLngId + "=latLngDetails=" + latLngDetails.size());
                        if (latLngDetails != null && latLngDetails.size() > 0) {
                            avgPace = latLngDetails.get(0).getAvgPace();
                            totalDistance = latLngDetails.get(0).getTotalDistance();
                            totalStep = latLngDetails.get(0).getTotalStep();
                            totalCalorie = latLngDetails.get(0).getTotalCalorie();
                            heartRate = latLngDetails.get(0).getHeartRate();
                        }
                        // Views may only be touched on the main thread, so the display update is
                        // posted there. The null check skips it once the views have been unbound.
                        RxTaskRunner.runOnMain(new MainCallback<Object>() {
                            @Override
                            public void execute() {
                                if (tv_gps_run_text_total_distance != null) {
                                    // Distance is divided by 1000 and rounded to three decimals,
                                    // so 1234 is shown as 1.234.
                                    tv_gps_run_text_total_distance.setText(NumberUtils.roundDouble(totalDistance / 1000, 3) + "");
                                    tv_gps_run_text_calories.setText(totalCalorie);
                                    tv_gps_run_text_speed.setText(avgPace);
                                    tv_gps_run_text_step.setText(totalStep + "");
                                    tv_gps_run_text_heart.setText(heartRate + "");

                                }
                            }
                        });

                    }
                });


            }

        }
        // Every event, whether handled here or not, is passed on to the base class.
        super.onMessageEvent(event);
    }
}
