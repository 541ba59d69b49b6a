/*
 * Shows stored heart-rate readings as a line chart and up to four figure boxes, for the day, week
 * or month around currentDate. onCreate runs initFields and then initView. Tab and arrow clicks
 * reach onViewClick, which changes rangeType through updateRangeTabs or moves currentDate through
 * changeDate; both relabel and zero the boxes, and the click then calls loadHeartRateData. That
 * method queries and aggregates on an IO thread through RxTaskRunner and posts the chart and box
 * updates to the main thread, where it also replaces xAxisLabels and yAxisValues. onMessageEvent
 * redraws the chart from those two lists.
 */
package com.mirodex.qudong.ui.home.sport;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.HeartRateBean;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.bean.greendao.HeartRateBeanDao;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.DaoQuery;
import com.mirodex.qudong.utils.DateUtils;
import com.mirodex.qudong.utils.NumberUtils;
import com.mirodex.qudong.utils.TimeUtils;
import com.mirodex.qudong.utils.chart.LineChartHelper;
import com.mirodex.qudong.utils.async.RxTaskRunner;
import com.mirodex.qudong.utils.rx.callback.IoCallback;
import com.mirodex.qudong.utils.rx.callback.MainCallback;
import com.mirodex.qudong.widget.ZTitleBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 心率详情
 */

public class HeartRateDetailsActivity extends BaseSimpleActivity {


    /**
     * The generated HeartRateDetailsActivity_ViewBinding fills these views and sets them back to
     * null in unbind, and the main-thread callbacks below rely on that when they test a view for
     * null.
     */
    @BindView(R.id.ztitlebar_sport_heart_details)
    ZTitleBarView mZTitleBarView;
    @BindView(R.id.tv_analay_heart_day)
    TextView tv_analay_heart_day;
    @BindView(R.id.tv_analay_heart_week)
    TextView tv_analay_heart_week;
    @BindView(R.id.tv_analay_heart_month)
    TextView tv_analay_heart_month;
    @BindView(R.id.tv_heart_rate_time_title_1)
    TextView tv_heart_rate_time_title_1;
    @BindView(R.id.tv_heart_rate_time_sub_title_1)
    TextView tv_heart_rate_time_sub_title_1;
    @BindView(R.id.tv_heart_rate_details_1)
    TextView tv_heart_rate_details_1;
    @BindView(R.id.tv_heart_rate_time_title_2)
    TextView tv_heart_rate_time_title_2;
    @BindView(R.id.tv_heart_rate_time_sub_title_2)
    TextView tv_heart_rate_time_sub_title_2;
    @BindView(R.id.tv_heart_rate_details_2)
    TextView tv_heart_rate_details_2;
    @BindView(R.id.tv_heart_rate_time_title_3)
    TextView tv_heart_rate_time_title_3;
    @BindView(R.id.tv_heart_rate_time_sub_title_3)
    TextView tv_heart_rate_time_sub_title_3;
    @BindView(R.id.tv_heart_rate_details_3)
    TextView tv_heart_rate_details_3;
    @BindView(R.id.tv_heart_rate_time_title_4)
    TextView tv_heart_rate_time_title_4;
    @BindView(R.id.tv_heart_rate_details_4)
    TextView tv_heart_rate_details_4;
    /**
     * Row holding the fourth box: hidden in day mode, shown for week and month.
     */
    @BindView(R.id.ll_details_heart_rate_4)
    LinearLayout ll_details_heart_rate_4;
    @BindView(R.id.tv_current_time)
    TextView tv_current_time;
    @BindView(R.id.chart_heart_rate)
    LineChart mLineChart;
    /**
     * Date being viewed, as a yyyy-MM-dd string (the same pattern parseDate is given); the load
     * and reset code split it on '-', and all three tabs share it.
     */
    private String currentDate;
    LineChartHelper chartHelper;
    /**
     * Heart-rate store from BeanDaoRegistry, queried by matching the Year, Month and Day
     * properties against the split date strings.
     */
    DaoQuery<HeartRateBean> heartRateDao;
    /*当前年*/
    private String currentYear;
    /*当前月*/
    private String currentMonth;
    /*当前天*/
    private String currentDay;
    /**
     * Selected range: 1 day, 2 week, 3 month. The screen starts on the day tab.
     */
    private int rangeType = 1;
    /**
     * The lists last handed to the chart, kept so onMessageEvent can redraw without a new query;
     * each load's main-thread callback replaces them with its own lists.
     */
    private List<String> xAxisLabels = new ArrayList<String>();
    private List<Integer> yAxisValues = new ArrayList<Integer>();

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_heart_rate_details;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFields must come first, because initView reads currentDate, heartRateDao
        // and chartHelper.
        initFields();
        initView();
    }

    /**
     * Applies the starting range to the tabs and boxes and starts the first load; the title bar's
     * back action finishes the activity, and its other two callbacks do nothing.
     */
    private void initView() {
        updateRangeTabs(rangeType);
        resetDetailValues(rangeType);
        loadHeartRateData(rangeType);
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
    }

    /**
     * Tab clicks set rangeType through updateRangeTabs and reload; arrow clicks move currentDate
     * within the current range and reload even when changeDate refused to move.
     */
    @OnClick({R.id.rl_heart_rate_details_next, R.id.rl_heart_rate_details_pre, R.id.tv_analay_heart_week, R.id.tv_analay_heart_month, R.id.tv_analay_heart_day})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_analay_heart_day:
                updateRangeTabs(1);
                loadHeartRateData(rangeType);
                break;
            case R.id.tv_analay_heart_week:
                updateRangeTabs(2);
                loadHeartRateData(2);
                break;
            case R.id.tv_analay_heart_month:
                updateRangeTabs(3);
                loadHeartRateData(3);
                break;
            case R.id.rl_heart_rate_details_pre:
                changeDate(rangeType, true);
                loadHeartRateData(rangeType);
                break;
            case R.id.rl_heart_rate_details_next:
                changeDate(rangeType, false);
                loadHeartRateData(rangeType);
                break;
        }
    }

    /**
     * Marks exactly one tab selected and titles the boxes. Day mode titles box 1 latest and boxes
     * 2 and 3 measure time, with their time subtitles visible. Week and month title the boxes
     * average, low, high and alarm, and hide the subtitles with INVISIBLE, so the layout keeps
     * their space.
     */
    void updateRangeTabs(int type) {
        rangeType = type;
        if (type == 1) {
            tv_analay_heart_day.setSelected(true);
            tv_analay_heart_week.setSelected(false);
            tv_analay_heart_month.setSelected(false);
            ll_details_heart_rate_4.setVisibility(View.GONE);
            tv_heart_rate_time_title_1.setText(context.getText(R.string.sport_details_heart_rate_latest));
            tv_heart_rate_time_title_2.setText(context.getText(R.string.sport_details_heart_rate_measure_time));
            tv_heart_rate_time_title_3.setText(context.getText(R.string.sport_details_heart_rate_measure_time));
            tv_heart_rate_time_sub_title_1.setVisibility(View.VISIBLE);
            tv_heart_rate_time_sub_title_2.setVisibility(View.VISIBLE);
            tv_heart_rate_time_sub_title_3.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            tv_analay_heart_day.setSelected(false);
            tv_analay_heart_week.setSelected(true);
            tv_analay_heart_month.setSelected(false);
            ll_details_heart_rate_4.setVisibility(View.VISIBLE);
            tv_heart_rate_time_title_1.setText(context.getText(R.string.sport_details_heart_rate_avg));
            tv_heart_rate_time_title_2.setText(context.getText(R.string.sport_details_heart_rate_low));
            tv_heart_rate_time_title_3.setText(context.getText(R.string.sport_details_heart_rate_hight));
            tv_heart_rate_time_title_4.setText(context.getText(R.string.sport_details_heart_rate_alarm));
            tv_heart_rate_time_sub_title_1.setVisibility(View.INVISIBLE);
            tv_heart_rate_time_sub_title_2.setVisibility(View.INVISIBLE);
            tv_heart_rate_time_sub_title_3.setVisibility(View.INVISIBLE);
        } else if (type == 3) {
            tv_analay_heart_day.setSelected(false);
            tv_analay_heart_week.setSelected(false);
            tv_analay_heart_month.setSelected(true);
            ll_details_heart_rate_4.setVisibility(View.VISIBLE);
            tv_heart_rate_time_title_1.setText(context.getText(R.string.sport_details_heart_rate_avg));
            tv_heart_rate_time_title_2.setText(context.getText(R.string.sport_details_heart_rate_low));
            tv_heart_rate_time_title_3.setText(context.getText(R.string.sport_details_heart_rate_hight));
            tv_heart_rate_time_title_4.setText(context.getText(R.string.sport_details_heart_rate_alarm));
            tv_heart_rate_time_sub_title_1.setVisibility(View.INVISIBLE);
            tv_heart_rate_time_sub_title_2.setVisibility(View.INVISIBLE);
            tv_heart_rate_time_sub_title_3.setVisibility(View.INVISIBLE);
        }
        // Resets after the titles, so the date line and the zeroed figures match the new range
        // until the load returns.
        resetDetailValues(type);
    }

    //加载心率数据
    void loadHeartRateData(final int type) {
        // Each call builds fresh lists, so a load that has already posted keeps its own lists and
        // never sees a later call's ones.
        final List<String> xValues = new ArrayList<>();
        final List<Integer> yValues = new ArrayList<>();
        // Year, month and day parts as strings, passed unchanged to the queries; the Log line
        // needs all three parts to exist.
        final String[] dateParts = currentDate.split("-");
        Log.d("qslheart", "===" + dateParts[0] + "==" + dateParts[1] + "==" + dateParts[2]);

        // All database work runs on the IO thread, and every view change goes through runOnMain.
        RxTaskRunner.runOnIo(new IoCallback<Object>() {
            @Override
            public void execute() {
                if (type != 1) {
                    // Week (from its Monday) and month (from its 1st): one slot a day holding the day's average, and
                    // the boxes show the average, lowest and highest reading of the period.
                    String first = type == 2 ? DateUtils.getMondayOfWeek(DateUtils.parseDate(currentDate, "yyyy-MM-dd"))
                            : dateParts[0] + "-" + dateParts[1] + "-01";
                    // The walk starts on the week's Monday from DateUtils.getMondayOfWeek, or on
                    // the 1st of currentDate's month.
                    String[] day = first.split("-");
                    // Slot count: 7 for a week, or the month's last day number, so a 30-day month
                    // gives slots labelled 1 to 30.
                    int days = type == 2 ? 7 : DateUtils.getLastDayOfMonth(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]));
                    // A week that is the current week gets its labels from
                    // TimeUtils.getWeekLabels; any other week uses the R.array.week resource.
                    // Either array is indexed by slot, with slot 0 being the Monday.
                    String[] weekLabels = first.equals(DateUtils.getMondayOfWeek(new Date()))
                            ? TimeUtils.getWeekLabels(context) : context.getResources().getStringArray(R.array.week);
                    // Period totals over all days. low is seeded by the first reading counted and
                    // high starts at 0, so a period without readings shows 0 for all three
                    // figures.
                    int sum = 0, count = 0, low = 0, high = 0;
                    for (int i = 0; i < days; i++) {
                        // One query per slot, each matching a single calendar day.
                        List<HeartRateBean> beans = heartRateDao.queryWithOrder(HeartRateBeanDao.Properties.Time,
                                HeartRateBeanDao.Properties.Year.eq(day[0]), HeartRateBeanDao.Properties.Month.eq(day[1]), HeartRateBeanDao.Properties.Day.eq(day[2]));
                        int daySum = 0;
                        for (HeartRateBean bean : beans) {
                            daySum += bean.getHeartbeat();
                            // count == 0 only before the period's first reading, which therefore
                            // sets low.
                            low = count == 0 || bean.getHeartbeat() < low ? bean.getHeartbeat() : low;
                            high = Math.max(high, bean.getHeartbeat());
                            count++;
                        }
                        sum += daySum;
                        xValues.add(type == 2 ? weekLabels[i] : (i + 1) + "");
                        // The daily average uses integer division, e.g. 70 and 81 give 151 / 2 =
                        // 75; a day without readings plots 0.
                        yValues.add(beans.isEmpty() ? 0 : daySum / beans.size());
                        // Steps one calendar day through DateUtils.getNextDay, so a week that
                        // spans two months still gets seven consecutive days.
                        day = DateUtils.getNextDay(day[0] + "-" + day[1] + "-" + day[2]).split("-");
                    }
                    // Average, lowest and highest of the period, e.g. 70 and 80 on one day and 90
                    // on another give 240 / 3 = 80, then 70 and 90. The count == 0 test keeps an
                    // empty period from dividing by zero.
                    final String[] figures = {count == 0 ? "0" : sum / count + "", low + "", high + ""};
                    RxTaskRunner.runOnMain(new MainCallback<Object>() {
                        @Override
                        public void execute() {
                            // Once unbind has nulled the views, this update is skipped.
                            if (tv_heart_rate_details_1 != null) {
                                xAxisLabels = xValues;
                                yAxisValues = yValues;
                                chartHelper.setupChart(false);
                                chartHelper.showChart(xValues, yValues, "", Color.parseColor("#32A7FF"));
                                tv_heart_rate_details_1.setText(figures[0]);
                                tv_heart_rate_details_2.setText(figures[1]);
                                tv_heart_rate_details_3.setText(figures[2]);
                            }
                        }
                    });
                    // Week and month end here; the rest of execute is day mode.
                    return;
                }
                // Day mode: every reading of currentDate, in the order queryWithOrderAsc returns
                // on Time.
                List<HeartRateBean> heartLists = heartRateDao
                        .queryWithOrderAsc(HeartRateBeanDao.Properties.Time, HeartRateBeanDao.Properties.Year.eq(dateParts[0]), HeartRateBeanDao.Properties.Month.eq(dateParts[1]), HeartRateBeanDao.Properties.Day.eq(dateParts[2]));
                // one slot per minute of the day
                for (int i = 0; i <= 23; i++) {
                    for (int j = 0; j <= 59; j++) {
                        // Each slot is labelled with its hour and minute, giving 24 * 60 = 1440
                        // slots that plot 0 until a reading fills them.
                        xValues.add(NumberUtils.formatHourMinute(i, j));
                        yValues.add(0);
                    }
                }
                for (int i = 0; i < heartLists.size(); ++i) {
                    int hour = heartLists.get(i).getHour();
                    int min = heartLists.get(i).getMinute();
                    int heart = heartLists.get(i).getHeartbeat();
                    Log.d("qslh", hour + ":" + min + "===heart==" + heart);
                    // A reading at 13:05 goes to slot 13 * 60 + 5 = 785. When two readings fall in
                    // the same minute, the one later in the list wins.
                    yValues.set(hour * 60 + min, heart);
                }
                Log.d("qslh", "=yAxisValues size=" + yValues.size());
                Log.d("qslh", "=xAxisValues size=" + xValues.size());
                RxTaskRunner.runOnMain(new MainCallback<Object>() {
                    @Override
                    public void execute() {
                        // Day mode tests chartHelper, not a view, before drawing.
                        if (chartHelper != null) {
                            xAxisLabels = xValues;
                            yAxisValues = yValues;
                            chartHelper.setupChart(false);
                            chartHelper.showChart(xValues, yValues, "", Color.parseColor("#32A7FF"));
                        }
                    }
                });
                //解析数据
                //最新3条心率
                List<HeartRateBean> list = heartRateDao
                        .queryWithOrder(HeartRateBeanDao.Properties.Time, HeartRateBeanDao.Properties.Year.eq(dateParts[0]), HeartRateBeanDao.Properties.Month.eq(dateParts[1]), HeartRateBeanDao.Properties.Day.eq(dateParts[2]));
                // A second query on Time, through queryWithOrder. At most its first three records
                // fill the three day boxes, in list order, and with none the boxes keep the zeros
                // from the reset.
                int count = list.size();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        if (i > 2) {
                            break;
                        }
                        final int hour = list.get(i).getHour();
                        final int minute = list.get(i).getMinute();
                        final int heartbeat = list.get(i).getHeartbeat();
                        // Copies i into a final local so each posted callback keeps its own slot
                        // index.
                        final int pos = i;
                        // One post per record, so the boxes fill one at a time; pos 0, 1 and 2
                        // select boxes 1, 2 and 3.
                        RxTaskRunner.runOnMain(new MainCallback<Object>() {
                            @Override
                            public void execute() {
                                // Skips the write once unbind has nulled the views.
                                if (tv_heart_rate_time_sub_title_1 != null) {
                                    if (pos == 0) {
                                        tv_heart_rate_time_sub_title_1.setText(NumberUtils.formatHourMinute(hour, minute));
                                        tv_heart_rate_details_1.setText(heartbeat + "");
                                    } else if (pos == 1) {
                                        tv_heart_rate_time_sub_title_2.setText(NumberUtils.formatHourMinute(hour, minute));
                                        tv_heart_rate_details_2.setText(heartbeat + "");
                                    } else {
                                        tv_heart_rate_time_sub_title_3.setText(NumberUtils.formatHourMinute(hour, minute));
                                        tv_heart_rate_details_3.setText(heartbeat + "");
                                    }
                                }
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Shows the period of currentDate and zeroes the figures until the load writes them.
     */
    private void resetDetailValues(int type) {
        // Day mode shows the bare date and zeroes three times and values. Week shows the date
        // followed by the current-week string, and month shows only year-month. Neither of those
        // touches the subtitles, which updateRangeTabs hides.
        if (type == 1) {
            tv_current_time.setText(currentDate);
            tv_heart_rate_time_sub_title_1.setText(NumberUtils.formatHourMinute(0, 0));
            tv_heart_rate_details_1.setText("0");
            tv_heart_rate_time_sub_title_2.setText(NumberUtils.formatHourMinute(0, 0));
            tv_heart_rate_details_2.setText("0");
            tv_heart_rate_time_sub_title_3.setText(NumberUtils.formatHourMinute(0, 0));
            tv_heart_rate_details_3.setText("0");
        } else {
            String[] date = currentDate.split("-");
            tv_current_time.setText(type == 2 ? currentDate + context.getString(R.string.sport_details_current_week) : date[0] + "-" + date[1]);
            tv_heart_rate_details_1.setText("0");
            tv_heart_rate_details_2.setText("0");
            tv_heart_rate_details_3.setText("0");
        }
    }

    /*上一个下一个*/
    @SuppressLint("SetTextI18n")
    private void changeDate(int type, boolean isPre) {
        // Day mode moves the date a day, week and month mode a week or a month. Moving forward stops
        // at today, and a toast is shown instead. The detail rows are reset even when the date did
        // not move, so values from the previous period never stay on screen.
        if (type == 1) {
            if (isPre) {
                currentDate = DateUtils.getPreviousDay(currentDate);
                tv_current_time.setText(currentDate);
            } else {
                // Moves forward only when DateUtils.isNotToday says currentDate is not today;
                // otherwise it only shows the toast.
                if (DateUtils.isNotToday(currentDate)) {
                    currentDate = DateUtils.getNextDay(currentDate);
                    tv_current_time.setText(currentDate);
                } else {
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                }
            }
            tv_heart_rate_time_sub_title_1.setText(NumberUtils.formatHourMinute(0, 0));
            tv_heart_rate_details_1.setText("0");
            tv_heart_rate_time_sub_title_2.setText(NumberUtils.formatHourMinute(0, 0));
            tv_heart_rate_details_2.setText("0");
            tv_heart_rate_time_sub_title_3.setText(NumberUtils.formatHourMinute(0, 0));
            tv_heart_rate_details_3.setText("0");
        } else {
            if (isPre) {
                // Moving back has no lower limit.
                currentDate = type == 2 ? DateUtils.getPreviousWeek(currentDate) : DateUtils.getPreviousMonth(currentDate);
            } else if (type == 2 ? DateUtils.isBeforeCurrentWeek(currentDate) : DateUtils.isBeforeCurrentMonth(currentDate)) {
                // The date is shared with the day tab, so it never passes today.
                String next = type == 2 ? DateUtils.getNextWeek(currentDate) : DateUtils.getNextMonth(currentDate);
                // Comparing yyyy-MM-dd strings orders them as dates, because the fields have fixed
                // width. A next week or month that would pass today is clamped to today.
                currentDate = next.compareTo(DateUtils.getToday()) < 0 ? next : DateUtils.getToday();
            } else {
                Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
            }
            resetDetailValues(type);
        }
    }

    /*初始化变量*/
    private void initFields() {
        // The helper wraps mLineChart and is reused by every load and by onMessageEvent.
        chartHelper = new LineChartHelper(context, mLineChart);
        // Each visit to the screen starts on today.
        currentDate = DateUtils.getToday();
        heartRateDao = BeanDaoRegistry.getInstance().getHeartRateCache();
        // These formatters use the device's default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        SimpleDateFormat DayFormat = new SimpleDateFormat("dd");
        Date curDate = new Date();
        currentYear = dateFormat.format(curDate);
        currentMonth = monthFormat.format(curDate);
        currentDay = DayFormat.format(curDate);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returning true turns on event delivery to onMessageEvent below.
        return true;
    }

    @Override
    protected void onMessageEvent(ZMessageEvent event) {
        // Code 11080 redraws the chart from the stored lists without a new query; every event,
        // matched or not, is then passed to the base class.
        if (event != null && event.getCode() == 11080) {
            chartHelper.setupChart(false);
            chartHelper.showChart(xAxisLabels, yAxisValues, "", Color.parseColor("#32A7FF"));
        }
        super.onMessageEvent(event);
    }
}
