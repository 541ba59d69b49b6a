/*
 * Shows the summary of one recorded GPS run together with the summed distance of all runs, and
 * lets the user page between older and newer runs or start a new one. On every resume, loadRunData
 * reads all GpsRunDetail rows newest first on an IO thread, shows row 0 through loadLatestDetail
 * and adds up each run's distance. The pre and next buttons move detailIndex through that cached
 * list and call loadLatestDetail again. The list, latLngId, sportTime and the metric fields are
 * written on IO threads and read back in main-thread callbacks, so latLngId and sportTime must be
 * set before each loadLatestDetail call.
 */
package com.mirodex.qudong.ui.home.sport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.GpsRunDetail;
import com.mirodex.qudong.bean.LatLngDetail;
import com.mirodex.qudong.bean.greendao.GpsRunDetailDao;
import com.mirodex.qudong.bean.greendao.LatLngDetailDao;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.OSUtils;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.TimeUtils;
import com.mirodex.qudong.utils.async.RxTaskRunner;
import com.mirodex.qudong.utils.rx.callback.IoCallback;
import com.mirodex.qudong.utils.rx.callback.MainCallback;
import com.mirodex.qudong.utils.NumberUtils;
import com.mirodex.qudong.widget.ZTitleBarView;

import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.Property;

/**
 * 还要显示总里程<br/>
 * 前一次,后一次跑步显示 <br/>
 */
public class GpsRunActivity extends BaseSimpleActivity {

    /**
     * Filled by GpsRunActivity_ViewBinding and set back to null by its unbind, which is why the
     * main-thread callbacks check a view for null before writing.
     */
    @BindView(R.id.ztitlebar_sport_gps_run)
    ZTitleBarView      mZTitleBarView;
    @BindView(R.id.tv_gps_run_details_time)
    TextView           tv_gps_run_details_time;
    @BindView(R.id.tv_gps_run_details_total_distance)
    TextView           tv_gps_run_details_total_distance;
    @BindView(R.id.tv_gps_run_details_calories)
    TextView           tv_gps_run_details_calories;
    @BindView(R.id.tv_gps_run_details_speed)
    TextView           tv_gps_run_details_speed;
    @BindView(R.id.tv_gps_run_details_step)
    TextView           tv_gps_run_details_step;
    @BindView(R.id.tv_gps_run_details_hert_rate)
    TextView           tv_gps_run_details_hert_rate;
    @BindView(R.id.tv_gps_run_details_all_distance)
    TextView           tv_gps_run_details_all_distance;
    @BindView(R.id.btn_gps_run_start)
    TextView           btn_gps_run_start;
    /**
     * Metrics of the run on show; loadLatestDetail resets them before each query, so a run with no
     * LatLngDetail rows shows zeros and not the previous run's values.
     */
    private double     totalDistance = 0;
    private int        step          = 0;
    private String     calories      = "0";
    private int        heartRate     = 0;
    /**
     * With 0 and 0 this formats to 0'0'', the pace shown when nothing was recorded.
     */
    private String     avgPace       = String.format(Locale.ENGLISH, "%1$01d'%2$01d''", 0, 0);

    private String     sportTime     = "";
    /**
     * Ordered by sport time, newest first, and replaced on every resume; it stays null until the
     * first IO query has run.
     */
    List<GpsRunDetail> gpsRunDetails;      // 第一次点击GpsRunDetail 的latLngId为数据库最新一条
    /**
     * Position in gpsRunDetails: 0 is the newest run, next lowers it toward newer runs and pre
     * raises it toward older ones.
     */
    private int        detailIndex   = 0;
    /**
     * Sum of each run's total distance, kept in the LatLngDetail unit and shown divided by 1000.
     */
    private double     allDistance   = 0;

    /**
     * Links the selected run to its LatLngDetail rows; loadLatestDetail reads it on the IO thread.
     */
    private long latLngId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_sport_gps_run;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dereferences mZTitleBarView, so the views must already be bound by the time
        // super.onCreate returns.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so the list, the totals and
        // the start label are rebuilt each time the screen comes back.
        loadRunData();
    }

    private void initView() {
        // Back closes the screen; the switch and right-click callbacks are left empty.
        mZTitleBarView.setOnTitleBarClickListener(new ZTitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSwitchChanged(boolean isChecked) {
            }

            @Override
            public void onRightClick() {

            }
        });

        mZTitleBarView.setTitleBarTextClickListener(new ZTitleBarView.TitleBarTextClickListener() {
            @Override
            public void onTextClick() {
//可以跳转另外的界面
                if (context != null) {
                    context.startActivity(new Intent(context, StepDetailsActivity.class));
                }
            }
        });
    }

    @OnClick({R.id.btn_gps_run_target_setting, R.id.btn_gps_run_start, R.id.rl_gps_run_details_pre, R.id.rl_gps_run_details_next})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_gps_run_start:
                if (context != null) {
                    // Map type 0 opens the text-mode run screen; any other value opens the Google
                    // map screen.
                    if (SharedPrefs.getMapType(context) == 0) {
                        context.startActivity(new Intent(context, RunModeTextActivity.class));
                    } else {
                        context.startActivity(new Intent(context, GoogleMapActivity.class));
                    }

                }
                break;
            case R.id.btn_gps_run_target_setting:
                if (context != null) {
                    context.startActivity(new Intent(context, RunTargetSettingActivity.class));
                }
                break;
            // Pre passes false and moves to an older run; next passes true and moves to a newer
            // one.
            case R.id.rl_gps_run_details_pre:
                getNextPreData(false);
                break;
            case R.id.rl_gps_run_details_next:
                getNextPreData(true);
                break;


        }
    }

    private void loadRunData() {
        // Reset because the loop below only adds to it, and each resume would otherwise count
        // every run again.
        allDistance = 0;
        // Row 0 is shown again after the reload, so paging restarts from it.
        detailIndex = 0;
        // The start button shows the running label while OSUtils reports the named location
        // service as running.
        boolean isRunning = OSUtils.isServiceRunning(context, "com.mirodex.qudong.ui.home.map.service.LocationService");
        if (isRunning) {
            //判断GPS 定位的Service
            btn_gps_run_start.setText(context.getString(R.string.sport_details_gps_run_running));
        } else {
            btn_gps_run_start.setText(context.getString(R.string.sport_details_gps_run_start));
        }
        RxTaskRunner.runOnIo(new IoCallback<Object>() {

            @Override
            public void execute() {
                // Descending order on SportTime puts the newest run at index 0, which the paging
                // in getNextPreData relies on.
                gpsRunDetails = BeanDaoRegistry.getInstance().getGpsRunDetailCache().getDao().queryBuilder().orderDesc(new Property[]{GpsRunDetailDao.Properties.SportTime}).list();
                if (gpsRunDetails != null && gpsRunDetails.size() > 0) {
                    // latLngId and sportTime are set before loadLatestDetail, which starts a
                    // further IO task that reads them.
                    latLngId = gpsRunDetails.get(0).getLatLngId();

                    sportTime = gpsRunDetails.get(0).getSportTime();
                    loadLatestDetail();
                }
                if (gpsRunDetails != null && gpsRunDetails.size() > 0) {
                    for (GpsRunDetail gpsRunDetail : gpsRunDetails) {
                        // Takes the first row of each run's LatLngDetail query, ordered by
                        // TotalDistance, as that run's distance; for example, runs of 1200 and
                        // 3450 give 4650, shown as 4.65 at three decimals.
                        List<LatLngDetail> latLngDetails = BeanDaoRegistry.getInstance().getLatLngDetailCache().queryWithOrder(LatLngDetailDao.Properties.TotalDistance, LatLngDetailDao.Properties.LatLngId.eq(gpsRunDetail.getLatLngId()));
                        if (latLngDetails != null && latLngDetails.size() > 0) {
                            allDistance = allDistance + latLngDetails.get(0).getTotalDistance();
                        }
                    }
                }

                RxTaskRunner.runOnMain(new MainCallback<Object>() {
                    @Override
                    public void execute() {
                        // The view is null once the binding is cleared, so a result that arrives
                        // after that writes nothing.
                        if (tv_gps_run_details_all_distance != null) {
                            tv_gps_run_details_all_distance.setText(NumberUtils.roundDouble(allDistance / 1000, 3) + "");
                        }

                    }
                });
            }
        });


    }

    /**
     * Example with three runs: from index 0, next shows the no-more toast; pre moves to 1 and then
     * 2; a further pre finds 2 >= 3 - 1 and shows the toast.
     */
    private void getNextPreData(boolean right) {
        Logger.t("qslmap").d("=getNextPreData==" + detailIndex);
        if (right) {
            if (detailIndex == 0) {
                Toast.makeText(context, getString(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                return;
            } else {
                detailIndex = detailIndex - 1;
            }
        } else {
            // An empty list gives size() - 1 = -1, so index 0 already counts as the last run and
            // the toast is shown.
            if (gpsRunDetails == null || detailIndex >= gpsRunDetails.size() - 1) {
                Toast.makeText(context, getString(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                return;
            } else {
                detailIndex = detailIndex + 1;
            }
        }

        if (detailIndex >= 0 && detailIndex < gpsRunDetails.size()) {
            latLngId = gpsRunDetails.get(detailIndex).getLatLngId();
            sportTime = gpsRunDetails.get(detailIndex).getSportTime();
            loadLatestDetail();
        }


    }

    /**
     * Resets the metrics first, so a run without LatLngDetail rows shows zeros, then queries that
     * run's rows off the main thread.
     */
    private void loadLatestDetail() {
        totalDistance = 0;
        calories = "0";
        avgPace = String.format(Locale.ENGLISH, "%1$01d'%2$01d''", 0, 0);
        step = 0;
        heartRate = 0;
        RxTaskRunner.runOnIo(new IoCallback<Object>() {

            @Override
            public void execute() {
                // Only the first row of the ordered query supplies the distance, steps, pace,
                // calories and heart rate.
                List<LatLngDetail> latLngDetails = BeanDaoRegistry.getInstance().getLatLngDetailCache().queryWithOrder(LatLngDetailDao.Properties.TotalDistance, LatLngDetailDao.Properties.LatLngId.eq(latLngId));
                if (latLngDetails != null && latLngDetails.size() > 0) {
                    totalDistance = latLngDetails.get(0).getTotalDistance();
                    step = latLngDetails.get(0).getTotalStep();
                    avgPace = latLngDetails.get(0).getAvgPace();
                    calories = latLngDetails.get(0).getTotalCalorie();
                    heartRate = latLngDetails.get(0).getHeartRate();
                }
                RxTaskRunner.runOnMain(new MainCallback<Object>() {
                    @Override
                    public void execute() {
                        // All these views are bound and cleared together, so checking one stands
                        // for all of them.
                        if (tv_gps_run_details_time != null) {
                            // sportTime must hold a numeric string; Long.parseLong throws
                            // otherwise.
                            tv_gps_run_details_time.setText(TimeUtils.formatDateTimeSeconds(Long.parseLong(sportTime)));
                            tv_gps_run_details_total_distance.setText(NumberUtils.roundDouble(totalDistance / 1000, 3) + "");
                            tv_gps_run_details_calories.setText(calories + "");
                            tv_gps_run_details_speed.setText(avgPace + "");
                            tv_gps_run_details_step.setText(step + "");
                            tv_gps_run_details_hert_rate.setText(heartRate + "");
                        }

                    }
                });
            }
        });


    }

}
