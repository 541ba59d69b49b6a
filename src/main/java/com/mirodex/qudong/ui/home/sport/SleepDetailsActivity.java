/*
 * Shows sleep totals and a bar chart for a chosen day, week or month, read from a local SleepBean
 * store. Tab clicks and previous/next clicks change the mode or the date, set the header text and
 * call loadSleepData. That method queries and sums on an IO thread into its own local values.
 * publishData copies those values into shared fields under the activity's lock and posts event
 * 11010. onMessageEvent then reads the fields under the same lock and fills the text views and
 * chart. A sequence counter lets each new load supersede any still running, so only the latest
 * request reaches the screen.
 */
package com.mirodex.qudong.ui.home.sport;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.SleepBean;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.bean.greendao.SleepBeanDao;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.DateUtils;
import com.mirodex.qudong.utils.DaoQuery;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.TimeUtils;
import com.mirodex.qudong.utils.async.RxTaskRunner;
import com.mirodex.qudong.utils.chart.BarChartHelper;
import com.mirodex.qudong.utils.rx.callback.IoCallback;
import com.mirodex.qudong.widget.ZTitleBarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 睡眠详情：按日、周、月统计睡眠时长并绘制柱状图
 */
public class SleepDetailsActivity extends BaseSimpleActivity {

    @BindView(R.id.ztitlebar_sport_sleep_details)
    ZTitleBarView mZTitleBarView;
    @BindView(R.id.tv_analay_sleep_day)
    TextView tv_analay_sleep_day;
    @BindView(R.id.tv_analay_sleep_week)
    TextView tv_analay_sleep_week;
    @BindView(R.id.tv_analay_sleep_month)
    TextView tv_analay_sleep_month;

    /**
     * The four figures shown here come from totalTimeText, lightTimeText, deepTimeText and
     * qualityText, in that order.
     */
    @BindView(R.id.tv_sleep_details_total_time)
    TextView tv_sleep_details_total_time;
    @BindView(R.id.tv_sleep_details_light)
    TextView tv_sleep_details_light;
    @BindView(R.id.tv_sleep_details_deep)
    TextView tv_sleep_details_deep;
    /**
     * Title of the fourth figure; selectTab changes it between a quality label and an average
     * label.
     */
    @BindView(R.id.tv_sleep_details_quality_title)
    TextView tv_sleep_details_quality_title;
    @BindView(R.id.tv_sleep_details_quality)
    TextView tv_sleep_details_quality;
    @BindView(R.id.tv_sleep_details_quality_unit)
    TextView tv_sleep_details_quality_unit;
    /**
     * Header for the selected period, written by updateTimeText and shiftDate.
     */
    @BindView(R.id.tv_current_time)
    TextView tv_current_time;
    @BindView(R.id.chart_sleep)
    BarChart mBarChart;
    /**
     * Built in initData from mBarChart; onMessageEvent calls it on every 11010 event, so initData
     * has to run before the first load is started.
     */
    BarChartHelper chartHelper;

    /**
     * Bar heights in hours, one per label; publishData replaces the whole list, and it is null
     * after the reset publish at the start of each load.
     */
    List<Float> barValues;

    /**
     * Current mode: 1 day, 2 week, 3 month; set only by selectTab and used by the previous and
     * next buttons.
     */
    private int viewMode = 1;
    /**
     * Split on '-' into year, month and day for the day query and the log line, so it must hold at
     * least three dash-separated parts.
     */
    private String dayDate = "";
    /**
     * Any date inside the shown week; loadSleepData parses it as yyyy-MM-dd and starts from that
     * week's Monday.
     */
    private String weekDate = "";
    /**
     * Only its first two dash-separated parts, year and month, are used by the month query and the
     * header.
     */
    private String monthDate = "";

    /**
     * Sleep row store from BeanDaoRegistry, queried on the IO thread by its year, month and day
     * columns, ordered by Time.
     */
    private DaoQuery<SleepBean> sleepDao;

    /**
     * Texts from the latest accepted load; publishData writes them and onMessageEvent reads them,
     * both under the activity's lock.
     */
    private String totalTimeText = "";
    private String lightTimeText = "";
    private String deepTimeText = "";
    private String qualityText = "";
    private int sleepGoal = 8;

    /**
     * X-axis labels, matched one to one with barValues; null after the reset publish.
     */
    String[] labels = null;
    /**
     * Counts the loads started; each load keeps its own number, and publishData ignores that load
     * once a newer one has raised this counter.
     */
    private int loadSeq = 0;

    /**
     * Stale results are dropped: if another loadSleepData call started after seq was taken,
     * nothing is stored or posted. The arrays and the list are stored as given, so the loader
     * hands them over and keeps no use of them afterwards.
     */
    private void publishData(int seq, String[] texts, String[] newLabels, List<Float> bars) {
        synchronized (this) {
            if (seq != loadSeq) {
                return;
            }
            totalTimeText = texts[0];
            lightTimeText = texts[1];
            deepTimeText = texts[2];
            qualityText = texts[3];
            labels = newLabels;
            barValues = bars;
        }
        // The event carries no data; the handler reads the fields that were just stored.
        EventBus.getDefault().post(new ZMessageEvent(11010));
    }

    /**
     * Code 11010 is posted twice per load through publishData: once with the texts "0" and no
     * chart, and again after the totals are computed. This handler only copies those cached fields
     * into the views and chart. All computing happens in loadSleepData off the UI thread.
     */
    @Override
    protected void onMessageEvent(ZMessageEvent event) {
        // 11010：睡眠图表数据已更新
        if (event != null && event.getCode() == 11010) {
            // Reading under the lock keeps all six values from a single publish, so texts and bars
            // never mix two loads.
            synchronized (this) {
            tv_sleep_details_total_time.setText(totalTimeText);
            tv_sleep_details_light.setText(lightTimeText);
            tv_sleep_details_deep.setText(deepTimeText);
            tv_sleep_details_quality.setText(qualityText);

            // The chart is set up again on every event, including the reset one, where labels and
            // barValues are null.
            chartHelper.setupChart(mBarChart);
            chartHelper.setLegendEnabled(false);
            chartHelper.setYAxisRange(24, 0, 3);
            chartHelper.setData(labels, barValues, null, Color.CYAN);
            }
        }
        // Every event, 11010 or not, still goes on to the base handler.
        super.onMessageEvent(event);
    }


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        // initData must come first, because it sets the dates, the DAO and the chart helper that
        // the next three calls use; the screen opens in week mode.
        initData();
        updateTimeText(2);
        selectTab(2);
        loadSleepData(2);


        // Only the back action does anything; switch and right clicks are ignored.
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
    }


    @OnClick({R.id.tv_analay_sleep_day, R.id.tv_analay_sleep_week, R.id.tv_analay_sleep_month,
            R.id.rl_sleep_details_pre, R.id.rl_sleep_details_next})
    void onViewClick(View v) {
        // Each tab sets the mode, shows that mode's date and reloads. Previous and next move the
        // date within the current mode, and shiftDate reloads only when the date actually moved.
        switch (v.getId()) {
            case R.id.tv_analay_sleep_day:
                selectTab(1);
                updateTimeText(1);
                loadSleepData(1);
                break;
            case R.id.tv_analay_sleep_week:
                selectTab(2);
                updateTimeText(2);
                loadSleepData(2);
                break;
            case R.id.tv_analay_sleep_month:
                selectTab(3);
                updateTimeText(3);
                loadSleepData(3);
                break;
            case R.id.rl_sleep_details_pre:
                shiftDate(viewMode, true);
                break;
            case R.id.rl_sleep_details_next:
                shiftDate(viewMode, false);
                break;
            default:
                break;
        }
    }


    /**
     * Besides the tab highlight, the fourth figure's title switches: a quality label for a single
     * day and an average label for week and month.
     */
    private void selectTab(int viewMode) {
        this.viewMode = viewMode;
        if (viewMode == 1) {
            tv_analay_sleep_day.setSelected(true);
            tv_analay_sleep_week.setSelected(false);
            tv_analay_sleep_month.setSelected(false);
            tv_sleep_details_quality_title.setText(context.getString(R.string.sport_details_sleep_quality));
        } else if (viewMode == 2) {
            tv_analay_sleep_day.setSelected(false);
            tv_analay_sleep_week.setSelected(true);
            tv_analay_sleep_month.setSelected(false);
            tv_sleep_details_quality_title.setText(context.getString(R.string.sport_details_sleep_time_avg));
        } else if (viewMode == 3) {
            tv_analay_sleep_day.setSelected(false);
            tv_analay_sleep_week.setSelected(false);
            tv_analay_sleep_month.setSelected(true);
            tv_sleep_details_quality_title.setText(context.getString(R.string.sport_details_sleep_time_avg));
        }
    }

    /**
     * @param viewMode 1 日，2 周，3 月
     */
    private void loadSleepData(final int viewMode) {
        // Runs on an IO thread and fills its own texts, labels and bars; publishData hands them to
        // the UI unless a newer load has started.
        final int seq;
        // The number is taken under the same lock that publishData checks, so a load started later
        // always wins even if an earlier one finishes last.
        synchronized (this) {
            seq = ++loadSeq;
        }
        RxTaskRunner.runOnIo(new IoCallback<Object>() {

            @Override
            public void execute() {

                // These locals shadow the fields of the same names, so the IO thread builds its
                // results without touching shared state until publishData.
                String totalTimeText = "0";
                String lightTimeText = "0";
                String deepTimeText = "0";
                String qualityText = "0";
                String[] labels = null;
                List<Float> barValues = null;

                int totalHour = 0;
                int totalMinute = 0;
                int lightHour = 0;
                int lightMinute = 0;
                int deepHour = 0;
                int deepMinute = 0;

                // Clears the screen at once while the queries run; if a ParseException ends week
                // mode early, this reset is all that gets shown.
                publishData(seq, new String[]{"0", "0", "0", "0"}, null, null);//  重置


                // temps starts as the day's parts; week mode and month mode overwrite it before
                // their own queries.
                String[] temps = dayDate.split("-");
                Log.d("qsldd", "===" + temps[0] + "==" + temps[1] + "==" + temps[2]);


                // The bar count always equals the label count. Week takes it from getWeekLabels (the
                // current week) or R.array.week, and month from the month's length. The default of 31
                // is replaced in all three modes.
                int xAxisSize = 31;

                if (viewMode == 1) {
                    xAxisSize = 24;
                    labels = new String[24];
                    for (int i = 0; i < 24; i++) {
                        labels[i] = i + ":00";
                    }
                } else if (viewMode == 2) {

                    // The labels come from getWeekLabels only when weekDate equals
                    // DateUtils.getToday(); otherwise the fixed week string array is used.
                    labels = DateUtils.getToday().equals(weekDate)
                            ? TimeUtils.getWeekLabels(context) : context.getResources().getStringArray(R.array.week);
                    xAxisSize = labels.length;

                } else if (viewMode == 3) {


                    temps = monthDate.split("-");
                    // The month's length sets both the label count and xAxisSize, for example a
                    // 30-day month gives labels "1" to "30".
                    int monthcount = DateUtils.getLastDayOfMonth(Integer.parseInt(temps[0]), Integer.parseInt(temps[1]));
                    labels = new String[monthcount];
                    for (int i = 1; i < monthcount + 1; i++) {
                        labels[i - 1] = i + "";
                    }

                    xAxisSize = monthcount;
                }

                // Every slot starts at 0, so hours or days with no row show an empty bar.
                barValues = new ArrayList<>();
                for (int i = 0; i < xAxisSize; i++) {
                    barValues.add(0.0f);
                }

                if (viewMode == 1) {
                    List<SleepBean> beans = sleepDao.queryWithOrder(SleepBeanDao.Properties.Time,
                            SleepBeanDao.Properties.Year.eq(temps[0]),
                            SleepBeanDao.Properties.Month.eq(temps[1]),
                            SleepBeanDao.Properties.Day.eq(temps[2])
                    );

                    // One row a day (TIME is the date), counted as in week mode; its bar stands in its hour's
                    // slot. Nothing gives a night's quality, so that figure keeps the reset "0".
                    if (beans != null && beans.size() > 0) {
                        SleepBean bean = beans.get(0);
                        lightHour = bean.getLightSleepHour();
                        lightMinute = bean.getLightSleepMinute();
                        deepHour = bean.getDeepSleepHour();
                        deepMinute = bean.getDeepSleepMinute();
                        // Bar height in hours: light 5h50m and deep 2h20m give (7 * 60 + 70) / 60,
                        // about 8.17, placed at index bean.getHour().
                        barValues.set(bean.getHour(), ((lightHour + deepHour) * 60 + lightMinute + deepMinute) / 60f);
                        // Minute overflow carries into hours: in that example 50 + 20 = 70 minutes
                        // adds 1 hour and leaves 10, giving 8h10m.
                        totalHour = lightHour + deepHour + (lightMinute + deepMinute) / 60;
                        totalMinute = (lightMinute + deepMinute) % 60;
                        totalTimeText = (totalHour) + "" + context.getString(R.string.sport_details_sleep_unit_hour) +
                                (totalMinute) + "" + context.getString(R.string.sport_details_sleep_unit_minute);
                        // Each part is normalised on its own, so light minutes above 59 roll into
                        // the light hour figure in the same way.
                        lightTimeText = (lightHour + lightMinute / 60) + "" + context.getString(R.string.sport_details_sleep_unit_hour) +
                                (lightMinute % 60) + "" + context.getString(R.string.sport_details_sleep_unit_minute);
                        deepTimeText = (deepHour + deepMinute / 60) + "" + context.getString(R.string.sport_details_sleep_unit_hour) +
                                (deepMinute % 60) + "" + context.getString(R.string.sport_details_sleep_unit_minute);
                    }


                } else if (viewMode == 2) {

                    String currentWeek = "";
                    // weekDate must parse as yyyy-MM-dd; the loop then walks seven days from that
                    // week's Monday.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date curDate = formatter.parse(weekDate);
                        currentWeek = DateUtils.getMondayOfWeek(curDate);
                        temps = currentWeek.split("-");

                        // Day i fills bar i, so Monday is slot 0; the query uses temps before the
                        // next line moves it on to the following day.
                        for (int i = 0; i < 7; i++) {
                            List<SleepBean> beans = sleepDao.queryWithOrder(SleepBeanDao.Properties.Time,
                                    SleepBeanDao.Properties.Year.eq(temps[0]), SleepBeanDao.Properties.Month.eq(temps[1]), SleepBeanDao.Properties.Day.eq(temps[2]));
                            temps = DateUtils.getNextDay(temps[0] + "-" + temps[1] + "-" + temps[2]).split("-");

                            // Only the first row of each day counts, both toward the totals and
                            // for the bar.
                            if (beans != null && beans.size() > 0) {
                                lightHour += beans.get(0).getLightSleepHour();
                                lightMinute += beans.get(0).getLightSleepMinute();
                                deepHour += beans.get(0).getDeepSleepHour();
                                deepMinute += beans.get(0).getDeepSleepMinute();


                                float sleepHours = (beans.get(0).getLightSleepHour() + beans.get(0).getDeepSleepHour()) * 60 +
                                        beans.get(0).getLightSleepMinute() + beans.get(0).getDeepSleepMinute();
                                sleepHours = sleepHours / 60;

                                Log.d("qslmm", "===" + sleepHours);

                                barValues.set(i, sleepHours);

                            }

                        }


                        totalHour = lightHour + deepHour + (lightMinute + deepMinute) / 60;
                        totalMinute = (lightMinute + deepMinute) % 60;
                        // The average is taken over every slot, not only days with data: 49h over
                        // 7 labels gives 2940 / 7 = 420 minutes, shown as 7h0m.
                        int avgMinutes = (totalHour * 60 + totalMinute) / xAxisSize;


                        totalTimeText = (totalHour) + "" + context.getString(R.string.sport_details_sleep_unit_hour) +
                                (totalMinute) + "" + context.getString(R.string.sport_details_sleep_unit_minute);
                        lightTimeText = (lightHour + lightMinute / 60) + "" + context.getString(R.string.sport_details_sleep_unit_hour) +
                                (lightMinute % 60) + "" + context.getString(R.string.sport_details_sleep_unit_minute);
                        deepTimeText = (deepHour + deepMinute / 60) + "" + context.getString(R.string.sport_details_sleep_unit_hour) +
                                (deepMinute % 60) + "" + context.getString(R.string.sport_details_sleep_unit_minute);
                        qualityText = (avgMinutes / 60) + "" + context.getString(R.string.sport_details_sleep_unit_hour) +
                                (avgMinutes % 60) + "" + context.getString(R.string.sport_details_sleep_unit_minute);


                    } catch (ParseException e) {
                        Log.d("qslsteps", "=ParseException==" + e);
                        e.printStackTrace();

                        // Returning here skips the final publish, so the screen keeps the reset
                        // "0" texts and the empty chart.
                        return;
                    }

                } else if (viewMode == 3) {
                    // One query reads every row of the month, using the year and month from
                    // monthDate.
                    List<SleepBean> beans = sleepDao.queryWithOrder(SleepBeanDao.Properties.Time,
                            SleepBeanDao.Properties.Year.eq(temps[0]), SleepBeanDao.Properties.Month.eq(temps[1]));

                    if (beans != null && beans.size() > 0) {

                        for (int i = 0; i < beans.size(); i++) {

                            lightHour += beans.get(i).getLightSleepHour();
                            lightMinute += beans.get(i).getLightSleepMinute();
                            deepHour += beans.get(i).getDeepSleepHour();
                            deepMinute += beans.get(i).getDeepSleepMinute();


                            float sleepHours = (beans.get(i).getLightSleepHour() + beans.get(i).getDeepSleepHour()) * 60 +
                                    beans.get(i).getLightSleepMinute() + beans.get(i).getDeepSleepMinute();
                            sleepHours = sleepHours / 60;

                            // The bar index is the row's day minus one, so day 1 lands in slot 0.
                            // A second row for the same day replaces that bar, but both rows add
                            // to the totals.
                            barValues.set(beans.get(i).getDay() - 1, sleepHours);

                        }

                    }

                    totalHour = lightHour + deepHour + (lightMinute + deepMinute) / 60;
                    totalMinute = (lightMinute + deepMinute) % 60;
                    // With no rows this is 0 / xAxisSize, so the texts read 0 hours 0 minutes with
                    // their units rather than the bare reset "0".
                    int avgMinutes = (totalHour * 60 + totalMinute) / xAxisSize;


                    totalTimeText = (totalHour) + "" + context.getString(R.string.sport_details_sleep_unit_hour) +
                            (totalMinute) + "" + context.getString(R.string.sport_details_sleep_unit_minute);
                    lightTimeText = (lightHour + lightMinute / 60) + "" + context.getString(R.string.sport_details_sleep_unit_hour) +
                            (lightMinute % 60) + "" + context.getString(R.string.sport_details_sleep_unit_minute);
                    deepTimeText = (deepHour + deepMinute / 60) + "" + context.getString(R.string.sport_details_sleep_unit_hour) +
                            (deepMinute % 60) + "" + context.getString(R.string.sport_details_sleep_unit_minute);
                    qualityText = (avgMinutes / 60) + "" + context.getString(R.string.sport_details_sleep_unit_hour) +
                            (avgMinutes % 60) + "" + context.getString(R.string.sport_details_sleep_unit_minute);

                }


                // The results reach the screen only if no newer load started in the meantime.
                publishData(seq, new String[]{totalTimeText, lightTimeText, deepTimeText, qualityText}, labels, barValues);//  加载完成

            }
        });
    }

    private void updateTimeText(int viewMode) {
        if (viewMode == 1) {
            tv_current_time.setText(dayDate);
        } else if (viewMode == 2) {
            tv_current_time.setText(weekDate + context.getString(R.string.sport_details_current_week));
        } else if (viewMode == 3) {
            // Only the year and month parts are shown; the day part of monthDate is dropped.
            String m[] = monthDate.split("-");

            tv_current_time.setText(m[0] + "-" + m[1]);
        }
    }


    @SuppressLint("SetTextI18n")
    private void shiftDate(int viewMode, boolean isLast) {

        // Set to false when next is pressed at the latest allowed period; the date then stays as
        // it is and no reload happens.
        boolean updateChart = true;

        if (viewMode == 1) {

            // Going back has no limit; going forward is checked against the current period.
            if (isLast) {
                dayDate = DateUtils.getPreviousDay(dayDate);
                tv_current_time.setText(dayDate);
            } else {
                // When DateUtils.isNotToday is false, next only shows a toast and the date stays.
                if (!DateUtils.isNotToday(dayDate)) {
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                    updateChart = false;
                } else {
                    dayDate = DateUtils.getNextDay(dayDate);
                    tv_current_time.setText(dayDate);
                }

            }

        } else if (viewMode == 2) {
            if (isLast) {
                weekDate = DateUtils.getPreviousWeek(weekDate);
                tv_current_time.setText(weekDate + context.getString(R.string.sport_details_current_week));
            } else {
                // Forward moves are allowed only while DateUtils.isBeforeCurrentWeek is true for
                // weekDate.
                if (!DateUtils.isBeforeCurrentWeek(weekDate)) {
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                    updateChart = false;
                } else {
                    weekDate = DateUtils.getNextWeek(weekDate);
                    tv_current_time.setText(weekDate + context.getString(R.string.sport_details_current_week));
                }

            }

        } else if (viewMode == 3) {
            if (isLast) {
                monthDate = DateUtils.getPreviousMonth(monthDate);
                String m[] = monthDate.split("-");

                tv_current_time.setText(m[0] + "-" + m[1]);
            } else {
                // Same rule as the week: next works only while DateUtils.isBeforeCurrentMonth is
                // true for monthDate.
                if (!DateUtils.isBeforeCurrentMonth(monthDate)) {
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                    updateChart = false;
                } else {
                    monthDate = DateUtils.getNextMonth(monthDate);
                    String m[] = monthDate.split("-");

                    tv_current_time.setText(m[0] + "-" + m[1]);
                }

            }

        }


        if (updateChart) {
            // Reloads with the field, which equals the argument because onViewClick passes
            // viewMode.
            loadSleepData(this.viewMode);
        }
    }


    private void initData() {
        sleepGoal = SharedPrefs.getTargetSleep(context);
        // Must be set before the first loadSleepData, because its IO task queries this store.
        sleepDao = BeanDaoRegistry.getInstance().getSleepCache();
        chartHelper = new BarChartHelper(mBarChart);

        // Each mode starts at today and keeps its own date, so a shift made in one tab does not
        // carry over to another.
        dayDate = DateUtils.getToday();
        weekDate = DateUtils.getTodayDate();
        monthDate = DateUtils.getTodayString();

    }


    @Override
    public int getLayoutId() {
        return R.layout.z_activity_sleep_details;
    }
}
