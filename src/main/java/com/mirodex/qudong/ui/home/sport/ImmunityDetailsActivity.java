/*
 * Shows immunity readings for a chosen day, week or month as three summary figures and a bar
 * chart. Tab and arrow clicks change timeMode and the date kept for that mode, then call loadData.
 * loadData builds labels and bars on an IO task from ImmunityBean rows and hands them to
 * publishData. publishData stores the result in shared fields under dataLock and posts a
 * ZMessageEvent with code 11012, and onMessageEvent then copies those fields into the text views
 * and chart. A generation counter makes sure only the newest load reaches the screen.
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

import com.github.mikephil.charting.charts.BarChart;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.ImmunityBean;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.bean.greendao.ImmunityBeanDao;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.DaoQuery;
import com.mirodex.qudong.utils.DateUtils;
import com.mirodex.qudong.utils.TimeUtils;
import com.mirodex.qudong.utils.async.RxTaskRunner;
import com.mirodex.qudong.utils.rx.callback.IoCallback;
import com.mirodex.qudong.utils.chart.BarChartHelper;
import com.mirodex.qudong.widget.ZTitleBarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImmunityDetailsActivity extends BaseSimpleActivity {
    @BindView(R.id.ztitlebar_sport_immunity_details)
    ZTitleBarView mZTitleBarView;
    @BindView(R.id.tv_immunity_details_title_1)
    TextView tv_immunity_details_title_1;
    @BindView(R.id.tv_immunity_details_1)
    TextView tv_immunity_details_1;
    @BindView(R.id.tv_immunity_details_sub_1)
    TextView tv_immunity_details_sub_1;
    @BindView(R.id.tv_immunity_details_2)
    TextView tv_immunity_details_2;
    @BindView(R.id.tv_immunity_details_3)
    TextView tv_immunity_details_3;
    @BindView(R.id.ll_sport_immunity_2)
    LinearLayout ll_sport_immunity_2;
    @BindView(R.id.ll_sport_immunity_3)
    LinearLayout ll_sport_immunity_3;


    @BindView(R.id.ll_sport_immunity_map)
    LinearLayout ll_sport_immunity_map;

    @BindView(R.id.tv_analay_day)
    TextView tv_analay_day;
    @BindView(R.id.tv_analay_week)
    TextView tv_analay_week;
    @BindView(R.id.tv_analay_month)
    TextView tv_analay_month;
    @BindView(R.id.tv_current_time)
    TextView tv_current_time;

    @BindView(R.id.chart_immunity)
    BarChart mBarChart;
    private BarChartHelper chartHelper;

    private int timeMode = 1;  //1 一天  2 一周  3 一个月

    /**
     * Compared with selectedWeek in week mode to choose which set of weekday labels the chart
     * gets.
     */
    private String today = "";
    /**
     * Each mode keeps its own selected date, so moving the day does not move the week or month.
     * selectedDay must split on "-" into at least three parts and selectedMonth into at least two,
     * because loadData and updateTimeText index them.
     */
    private String selectedDay = "";
    private String selectedWeek = "";
    private String selectedMonth = "";

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_immunity_details;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Query helper for the stored ImmunityBean rows; set in initData and used only from the IO
     * task in loadData.
     */
    private DaoQuery<ImmunityBean> immunityQuery;

    /**
     * summaryValues, barValues and axisLabels hold the latest published result. They are written
     * only by publishData and read by onMessageEvent, both under dataLock. summaryValues feeds
     * tv_immunity_details_1 to _3 in that order.
     */
    private String[] summaryValues = new String[]{"0", "0", "0"};

    List<Float> barValues;
    String[] axisLabels = null;

    /**
     * Guards the three result fields so a reader never pairs labels from one load with bars from
     * another.
     */
    private final Object dataLock = new Object();
    /**
     * Bumped by each loadData call; a load whose number no longer matches is dropped by
     * publishData. It is volatile so the IO task reads the value set by the latest call.
     */
    private volatile int loadGeneration = 0;

    @Override
    protected void onMessageEvent(ZMessageEvent event) {
        // Code 11012 is the one publishData posts; every event, this one included, is still passed
        // on to the base class below.
        if (event != null && event.getCode() == 11012) {
            synchronized (dataLock) {
            tv_immunity_details_1.setText(summaryValues[0]);
            tv_immunity_details_2.setText(summaryValues[1]);
            tv_immunity_details_3.setText(summaryValues[2]);

            // The chart is set up again before every data set, with the Y axis hidden and the same
            // fixed range arguments, so each redraw starts from the same settings.
            chartHelper.setupChart(mBarChart);
            chartHelper.setYAxisEnabled(false);
            chartHelper.setYAxisRange(100, 0, 3);
            chartHelper.setData(axisLabels, barValues, null, Color.CYAN);
            }
        }
        super.onMessageEvent(event);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * initData must come first because the time text and the load read the selected dates and
     * immunityQuery that it sets. Day mode is the starting view.
     */
    private void initView() {
        initData();

        updateTimeText(1);
        selectMode(1);
        loadData(1);

        mZTitleBarView.setOnTitleBarClickListener(new ZTitleBarView.TitleBarClickListener() {

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onSwitchChanged(boolean isOpen) {

            }
        });
    }

    /**
     * A tab click sets the mode, then the date text, then a fresh load. The arrows shift the date
     * of whatever mode selectMode last stored in timeMode.
     */
    @OnClick({R.id.tv_analay_day, R.id.tv_analay_week, R.id.tv_analay_month,
            R.id.rl_details_pre, R.id.rl_details_next})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_analay_day:
                selectMode(1);
                updateTimeText(1);
                loadData(1);
                break;
            case R.id.tv_analay_week:
                selectMode(2);
                updateTimeText(2);
                loadData(2);
                break;
            case R.id.tv_analay_month:
                selectMode(3);
                updateTimeText(3);
                loadData(3);
                break;
            case R.id.rl_details_pre:
                shiftDate(timeMode, true);
                break;
            case R.id.rl_details_next:
                shiftDate(timeMode, false);
                break;
        }
    }

    /**
     * Records the mode for shiftDate and updates the tab highlight and panels. Day mode shows
     * ll_sport_immunity_map and hides the second and third summary rows, while week and month show
     * those rows and hide the map. Any other value changes only timeMode.
     */
    void selectMode(int mode) {
        timeMode = mode;
        if (mode == 1) {
            tv_analay_day.setSelected(true);
            tv_analay_week.setSelected(false);
            tv_analay_month.setSelected(false);

            tv_immunity_details_title_1.setText(context.getString(R.string.sport_immunity_detail_late));
            ll_sport_immunity_map.setVisibility(View.VISIBLE);
            ll_sport_immunity_2.setVisibility(View.GONE);
            ll_sport_immunity_3.setVisibility(View.GONE);


        } else if (mode == 2) {
            tv_analay_day.setSelected(false);
            tv_analay_week.setSelected(true);
            tv_analay_month.setSelected(false);

            tv_immunity_details_title_1.setText(context.getString(R.string.sport_immunity_detail_low));
            ll_sport_immunity_map.setVisibility(View.GONE);
            ll_sport_immunity_2.setVisibility(View.VISIBLE);
            ll_sport_immunity_3.setVisibility(View.VISIBLE);

        } else if (mode == 3) {
            tv_analay_day.setSelected(false);
            tv_analay_week.setSelected(false);
            tv_analay_month.setSelected(true);
            tv_immunity_details_title_1.setText(context.getString(R.string.sport_immunity_detail_low));
            ll_sport_immunity_map.setVisibility(View.GONE);
            ll_sport_immunity_2.setVisibility(View.VISIBLE);
            ll_sport_immunity_3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one chart data set on an IO task from the date stored for the given mode. It
     * publishes twice: first an all-zero summary with no labels or bars, then the finished result.
     * Both publishes carry the generation taken here.
     */
    void loadData(final int mode) {
        // Taken on the calling thread before the task starts, so any later call makes this load
        // stale. Example: the initial load gets 1, and tapping week then month gives 2 and 3, so
        // the week result is dropped when it arrives.
        final int generation = ++loadGeneration;
        RxTaskRunner.runOnIo(new IoCallback<Object>() {

            @Override
            public void execute() {
                int i = 0;
                // These locals shadow the fields of the same names, so the task never writes
                // shared state directly; only publishData does.
                String[] summaryValues = new String[]{"0", "0", "0"};
                String[] axisLabels = null;
                List<Float> barValues = null;


                // The clone matters: the same array is filled below and published again. Without a
                // copy, the first snapshot would change after publishing, outside the lock.
                publishData(generation, summaryValues.clone(), axisLabels, barValues);
                // Runs in every mode, so selectedDay must have three "-" parts even in week or
                // month mode. In day mode dateArr gives the year, month and day to query.
                String[] dateArr = selectedDay.split("-");
                Log.d("qsldd","==="+dateArr[0]+"=="+dateArr[1]+"=="+dateArr[2]);
                // 31 is only a fallback; each of the three modes sets its own count, and count
                // sizes barValues.
                int count = 31;
                if (mode == 1) {
                    count = 24;
                    axisLabels = new String[24];
                    for (i = 0; i < 24; i++) {
                        axisLabels[i] = i + ":00";
                    }
                } else if (mode == 2) {
                    // When selectedWeek equals today, labels come from TimeUtils.getWeekLabels;
                    // otherwise the fixed week array resource is used. The bar count follows the
                    // label count.
                    if (today.equals(selectedWeek)) {
                        axisLabels = TimeUtils.getWeekLabels(context);
                    } else {
                        axisLabels = context.getResources().getStringArray(R.array.week);
                    }
                    count = axisLabels.length;
                } else if (mode == 3) {
                    dateArr = selectedMonth.split("-");
                    // The value from DateUtils.getLastDayOfMonth sets both the label count and the
                    // bar count, and labels run from "1" to that count.
                    count = DateUtils.getLastDayOfMonth(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]));
                    axisLabels = new String[count];
                    for (i = 1; i < count + 1; i++) {
                        axisLabels[i - 1] = "" + i;
                    }
                }

                // Every slot starts at 0, so hours or days with no readings show as zero bars.
                barValues = new ArrayList<>();
                for (i = 0; i < count; i++) {
                    barValues.add(0f);
                }

                if (mode == 1) {
                    // All readings of the selected day, in Time order.
                    List<ImmunityBean> immunityList = immunityQuery.queryWithOrder(ImmunityBeanDao.Properties.Time, ImmunityBeanDao.Properties.Year.eq(dateArr[0]), ImmunityBeanDao.Properties.Month.eq(dateArr[1]), ImmunityBeanDao.Properties.Day.eq(dateArr[2]));

                    int immunityListSize = immunityList.size();
                    if (immunityListSize > 0) {
                        // The first reading in that order is the day-mode figure; the other two
                        // figures stay "0" in this mode.
                        summaryValues[0] = immunityList.get(0).getImmunity() + "";


                    }
                    int tempHour = -1;
                    int scan_num = 0;
                    int immunity_temp = 0;
                    int immunity_value = 0;

                    // Averages readings hour by hour and relies on the Time order to keep each
                    // hour's rows together, because a new hour resets the sum and count. The bar
                    // is rewritten with a running integer average. For example, readings 80 then
                    // 91 at hour 9 give bar 9 the value 80, then 171 / 2 = 85.
                    for (int k = 0; k < immunityListSize; k++) {
                        int hour = immunityList.get(k).getHour();
                        if (tempHour < 0 || tempHour != immunityList.get(k).getHour()) {
                            tempHour = hour;
                            immunity_temp = 0;
                            scan_num = 0;
                        }

                        // 取每小时免疫力平均值
                        if (tempHour == hour) {
                            scan_num++;
                            immunity_temp += immunityList.get(k).getImmunity();
                            immunity_value = immunity_temp / scan_num;

                            barValues.set(tempHour, (float) immunity_value);

                        }

                    }

                }
                // 周
                else if (mode == 2) {
                    String startOfWeek = "";
                    try {
                        // The week is read from its Monday onward. A parse failure ends the task
                        // with only the zero snapshot published.
                        startOfWeek = DateUtils.getMondayOfWeek(new SimpleDateFormat("yyyy-MM-dd").parse(selectedWeek));
                        dateArr = startOfWeek.split("-");
                    } catch (ParseException e) {
                        Log.d("qslsteps", "=ParseException==" + e);
                        e.printStackTrace();
                        return;
                    }
                    List<ImmunityBean> beanMorning;

                    int day = Integer.parseInt(dateArr[2]);
                    int minImmunity = 0;
                    int immunity_num = 0;
                    int immunity_all = 0;

                    int immunity_tmp = 0;

                    // Seven queries, one a calendar day from Monday's on.
                    for (int k = 0; k < 7; k++) {
                        // One query per calendar day. The day is passed as an int, and year and
                        // month come from dateArr. dateArr is then replaced with the date from
                        // getNextDay, so year and month are re-read at each step.
                        beanMorning = immunityQuery.queryWithOrder(ImmunityBeanDao.Properties.Time, ImmunityBeanDao.Properties.Year.eq(dateArr[0]), ImmunityBeanDao.Properties.Month.eq(dateArr[1]), ImmunityBeanDao.Properties.Day.eq(day));
                        dateArr = DateUtils.getNextDay(dateArr[0] + "-" + dateArr[1] + "-" + day).split("-");
                        day = Integer.parseInt(dateArr[2]);
                        int immunityListSize = beanMorning.size();
                        immunity_num += beanMorning.size();

                        int immunity_day = 0;
                        if (beanMorning.size() > 0) {
                            for (int j = 0; j < beanMorning.size(); j++) {
                                int immunity_value = beanMorning.get(j).getImmunity();
                                // 0 stands for "no minimum yet", so the first reading of the week
                                // sets it.
                                if (minImmunity == 0) {
                                    minImmunity = immunity_value;
                                }
                                if (immunity_value < minImmunity) {
                                    minImmunity = immunity_value;
                                }
                                // Readings under 80 are counted for the third figure; for example,
                                // a week with 70, 85 and 79 counts 2.
                                if (immunity_value < 80) {
                                    immunity_tmp += 1;
                                }
                                immunity_all += immunity_value;
                                immunity_day += immunity_value;
                            }

                        }

                        if (immunityListSize == 0) {
                        } else {
                            // Bar k is that day's integer average, and days without readings keep
                            // 0. Example: readings 70 and 90 give 80.
                            barValues.set(k, (float) (immunity_day / immunityListSize));
                        }


                    }
                    summaryValues[0] = minImmunity + "";
                    // With no readings the average stays "0" instead of dividing by zero.
                    if (immunity_num != 0) {
                        summaryValues[1] = (immunity_all / immunity_num) + "";

                    }
                    summaryValues[2] = immunity_tmp + "";


                }
                // 月
                else if (mode == 3) {

                    int tempDay = -1;
                    int scan_num = 0;
                    int immunity_temp = 0;
                    int immunity_value = 0;
                    int minImmunity = 0;

                    int immunity_all = 0;
                    int immunity_tmp = 0;

                    // One query covers the whole month; dateArr here holds selectedMonth's year
                    // and month.
                    List<ImmunityBean> immunityList = immunityQuery.queryWithOrder(ImmunityBeanDao.Properties.Time, ImmunityBeanDao.Properties.Year.eq(dateArr[0]), ImmunityBeanDao.Properties.Month.eq(dateArr[1]));

                    int immunityListSize = immunityList.size();
                    // An empty month keeps all three figures at "0".
                    if (immunityListSize > 0) {
                        int immunityValue = 0;
                        for (int k = 0; k < immunityListSize; k++) {
                            immunityValue = immunityList.get(k).getImmunity();
                            if (minImmunity == 0) {
                                minImmunity = immunityValue;
                            }
                            if (immunityValue < minImmunity) {
                                minImmunity = immunityValue;
                            }
                            if (immunityValue < 80) {
                                immunity_tmp += 1;
                            }
                            immunity_all += immunityValue;

                            // Uses the same running per-group average as day mode, grouped by day
                            // of month. Bars are indexed day - 1, so day 1 fills the first bar.
                            if (tempDay == -1 || tempDay != immunityList.get(k).getDay()) {
                                tempDay = immunityList.get(k).getDay();
                                scan_num = 0;
                                immunity_temp = 0;
                            }
                            if (tempDay == immunityList.get(k).getDay()) {
                                scan_num++;
                                immunity_temp += immunityList.get(k).getImmunity();
                                immunity_value = immunity_temp / scan_num;
                                barValues.set(tempDay - 1, (float) (immunity_value));
                            }
                        }


                        // Month figures: the lowest reading, the integer average of all readings,
                        // and the count of readings below 80.
                        summaryValues[0] = minImmunity + "";
                        summaryValues[1] = (immunity_all / immunityListSize) + "";
                        summaryValues[2] = immunity_tmp + "";


                    }
                }
                // Second publish with the finished result; reached only if no step above ended the
                // task.
                publishData(generation, summaryValues, axisLabels, barValues);
            }

        });
    }

    /**
     * Stores a result for onMessageEvent and signals it. Results from a load older than the latest
     * loadData call are discarded, so a slow earlier query cannot overwrite a newer one.
     */
    private void publishData(int generation, String[] summary, String[] labels, List<Float> bars) {
        synchronized (dataLock) {
            if (generation != loadGeneration) {
                return;
            }
            summaryValues = summary;
            axisLabels = labels;
            barValues = bars;
        }
        // Posted after the lock is released, so the handler can take dataLock itself.
        EventBus.getDefault().post(new ZMessageEvent(11012));
    }

    /**
     * Week text appends a fixed string to selectedWeek; month text shows only the first two parts
     * of selectedMonth.
     */
    private void updateTimeText(int mode) {
        if (mode == 1) {
            tv_current_time.setText(selectedDay);
        } else if (mode == 2) {
            tv_current_time.setText(selectedWeek + context.getString(R.string.sport_details_current_week));
        } else if (mode == 3) {
            String[] dateArr = selectedMonth.split("-");
            tv_current_time.setText(dateArr[0] + "-" + dateArr[1]);
        }
    }

    /**
     * Moves the date of the given mode one step back or forward and reloads. Going back has no
     * limit. Going forward is refused with a toast once the DateUtils check says the date is
     * today, the current week or the current month, and then nothing reloads.
     */
    @SuppressLint("SetTextI18n")
    private void shiftDate(int mode, boolean isPre) {
        boolean hasChanged = true;
        if (mode == 1) {
            if (isPre) {
                selectedDay = DateUtils.getPreviousDay(selectedDay);
                tv_current_time.setText(selectedDay);
            } else {
                if (DateUtils.isNotToday(selectedDay)) {
                    selectedDay = DateUtils.getNextDay(selectedDay);
                    tv_current_time.setText(selectedDay);
                } else {
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                    hasChanged = false;
                }
            }
        } else if (mode == 2) {
            if (isPre) {
                selectedWeek = DateUtils.getPreviousWeek(selectedWeek);
                tv_current_time.setText(selectedWeek + context.getString(R.string.sport_details_current_week));
            } else {
                if (DateUtils.isBeforeCurrentWeek(selectedWeek)) {
                    selectedWeek = DateUtils.getNextWeek(selectedWeek);
                    tv_current_time.setText(selectedWeek + context.getString(R.string.sport_details_current_week));
                } else {
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                    hasChanged = false;
                }
            }
        } else if (mode == 3) {
            if (isPre) {
                selectedMonth = DateUtils.getPreviousMonth(selectedMonth);
                String[] dateArr = selectedMonth.split("-");
                tv_current_time.setText(dateArr[0] + "-" + dateArr[1]);
            } else {
                if (DateUtils.isBeforeCurrentMonth(selectedMonth)) {
                    selectedMonth = DateUtils.getNextMonth(selectedMonth);
                    String[] dateArr = selectedMonth.split("-");
                    tv_current_time.setText(dateArr[0] + "-" + dateArr[1]);
                } else {
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                    hasChanged = false;
                }
            }
        }

        if (hasChanged) {
            // Reloads with timeMode, which matches mode here because the only caller passes
            // timeMode.
            loadData(timeMode);
        }
    }

    /**
     * Takes the query source and creates the chart helper from the bound chart, then starts all
     * three selected dates at today. selectedWeek must be a yyyy-MM-dd date, because loadData
     * parses it to find its Monday.
     */
    private void initData() {
        immunityQuery = BeanDaoRegistry.getInstance().getImmunityCache();


        chartHelper = new BarChartHelper(mBarChart);


        today = DateUtils.getToday();

        selectedDay = DateUtils.getToday();
        selectedWeek = DateUtils.getTodayDate();
        selectedMonth = DateUtils.getTodayString();
    }
}
