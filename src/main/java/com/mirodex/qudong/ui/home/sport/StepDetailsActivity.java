/*
 * Shows a day, week or month of stored step records as three totals and a bar chart, with tabs to
 * switch the period and arrows to move backward or forward in time. A tab or arrow click sets
 * analysisType or that period's date string, updates the header texts, then calls loadStepData,
 * which runs the database queries on an IO task. The task hands its results to publishData, which
 * stores them in shared fields under the instance lock and posts event 11009. onMessageEvent reads
 * those fields under the same lock and fills the text views and chart. A number kept in loadSeq
 * lets only the newest load publish.
 */
package com.mirodex.qudong.ui.home.sport;

import android.annotation.SuppressLint;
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
import com.mirodex.qudong.bean.StepBean;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.bean.greendao.StepBeanDao;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.DateUtils;
import com.mirodex.qudong.utils.DaoQuery;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.NumberUtils;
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

public class StepDetailsActivity extends BaseSimpleActivity {


    /**
     * Set in initData from the registry; every query below orders its rows by the Time property.
     */
    private DaoQuery<StepBean> stepQuery;
    /**
     * Replaced in initData by the saved target; used as the day percentage base, the per-day
     * threshold for week and month counts, and the chart's axis range.
     */
    private int stepGoal = 10000;

    @BindView(R.id.ztitlebar_sport_step_details)
    ZTitleBarView mZTitleBarView;
    @BindView(R.id.tv_step_details_title_step)
    TextView tv_step_details_title_step;
    @BindView(R.id.tv_step_details_step)
    TextView tv_step_details_step;
    @BindView(R.id.tv_step_details_title_calories)
    TextView tv_step_details_title_calories;
    @BindView(R.id.tv_step_details_calories)
    TextView tv_step_details_calories;
    @BindView(R.id.tv_step_details_title_goal)
    TextView tv_step_details_title_goal;
    @BindView(R.id.tv_step_details_goal)
    TextView tv_step_details_goal;
    @BindView(R.id.tv_analay_step_day)
    TextView tv_analay_step_day;
    @BindView(R.id.tv_analay_step_week)
    TextView tv_analay_step_week;
    @BindView(R.id.tv_analay_step_month)
    TextView tv_analay_step_month;
    @BindView(R.id.tv_step_details_unit_1)
    TextView tv_step_details_unit_1;
    @BindView(R.id.tv_step_details_unit_3)
    TextView tv_step_details_unit_3;
    @BindView(R.id.tv_current_time)
    TextView tv_current_time;
    @BindView(R.id.chart_step)
    BarChart mBarChart;
    /**
     * Built in initData around mBarChart, so it exists before any 11009 event can be handled.
     */
    private BarChartHelper chartHelper;

    /**
     * Only updateTabState writes this; the arrow handler reloads with whatever tab it last
     * selected.
     */
    private int analysisType = ANALYSIS_TYPE_DAY;//分析类型 （周、月、日）
    private static final int ANALYSIS_TYPE_DAY = 1;//1:日统计;
    private static final int ANALYSIS_TYPE_WEEK = 2;//2:周统计;
    private static final int ANALYSIS_TYPE_MONTH = 3;//3:月统计;

    /**
     * Fixed at creation; loadStepData compares it with weekDate to choose the week axis labels.
     */
    private String today = "";//当前的日期：yyyy-MM-dd
    /**
     * Day, week and month each keep their own date, so moving in one tab leaves the others where
     * they were.
     */
    private String dayDate = "";//当前的日期：yyyy-MM-dd
    private String weekDate = "";//当前的日期：yyyy-MM-dd
    private String monthDate = "";//当前的月份


    private float totalDistance = 0;//日统计为总步数，周、月统计为总里程
    private float totalCalories = 0;//当前时间的卡路里
    private String goalReachedCount = "";//日统计为达标率，周、月统计为达标次数
    List<Float> chartValues;//图表值
    String axisLabels[] = null;
    /**
     * Raised by each loadStepData call under the instance lock; publishData drops results whose
     * number no longer matches it.
     */
    private int loadSeq = 0;


    /**
     * Runs on the IO task; the lock makes the five fields change together with respect to the
     * reader in onMessageEvent.
     */
    private void publishData(int seq, float distance, float calories, String goal, String[] labels, List<Float> values) {
        synchronized (this) {
            // For example, load 1 is still querying when a tab press starts load 2, so loadSeq is
            // 2 and both publishes of load 1 are dropped, even its zero reset.
            if (seq != loadSeq) {
                return;
            }
            totalDistance = distance;
            totalCalories = calories;
            goalReachedCount = goal;
            axisLabels = labels;
            chartValues = values;
        }
        // The post happens after the lock is released, and the values are read back from the
        // fields rather than carried in the event.
        EventBus.getDefault().post(new ZMessageEvent(11009));
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onMessageEvent(ZMessageEvent event) {
        if (event != null) {
            switch (event.getCode()) {
                // loadStepData posts 11009 twice through publishData: once with the reset zeros and
                // once after the totals and chart values are computed.
                case 11009:
                    // Holding the same lock as publishData means the texts and chart always come
                    // from one load, never a mix of two.
                    synchronized (this) {
                    tv_step_details_step.setText("" + totalDistance);
                    tv_step_details_calories.setText("" + totalCalories);
                    tv_step_details_goal.setText("" + goalReachedCount);

                    // The chart is set up again on every event, including the zero reset, which
                    // carries null labels and values.
                    chartHelper.setupChart(mBarChart);
                    chartHelper.setTouchEnabled(false);
                    chartHelper.setYAxisRange(stepGoal,0,3);
                    chartHelper.setData(axisLabels,chartValues,null,0xff00ffff);
                    }


                    break;
                default:
                    break;
            }
        }
        // Every event code, including 11009, is also passed to the base class.
        super.onMessageEvent(event);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_step_details;
    }


    /**
     * initData must run first: it sets the dates, stepQuery and chartHelper that the following
     * calls and the first load read.
     */
    private void initView() {
        initData();
        updateTimeText(ANALYSIS_TYPE_DAY);
        updateTabState(ANALYSIS_TYPE_DAY);
        loadStepData(ANALYSIS_TYPE_DAY);


        // Only the back button acts; the right button and switch callbacks are left empty.
        mZTitleBarView.setOnTitleBarClickListener(new ZTitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onSwitchChanged(boolean state) {

            }
        });
    }

    @OnClick({R.id.rl_step_details_next, R.id.rl_step_details_pre, R.id.tv_analay_step_day, R.id.tv_analay_step_week, R.id.tv_analay_step_month})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_step_details_next:
                // "Next" moves forward in time; shiftDate refuses to go past the current period.
                shiftDate(analysisType, false);
                break;
            case R.id.rl_step_details_pre:
                shiftDate(analysisType, true);
                break;

            case R.id.tv_analay_step_day:
                // updateTabState runs before loadStepData because it sets analysisType and the
                // labels that match the new totals.
                updateTabState(ANALYSIS_TYPE_DAY);
                updateTimeText(ANALYSIS_TYPE_DAY);
                loadStepData(ANALYSIS_TYPE_DAY);
                break;
            case R.id.tv_analay_step_week:
                updateTabState(ANALYSIS_TYPE_WEEK);
                updateTimeText(ANALYSIS_TYPE_WEEK);
                loadStepData(ANALYSIS_TYPE_WEEK);
                break;
            case R.id.tv_analay_step_month:
                updateTabState(ANALYSIS_TYPE_MONTH);
                updateTimeText(ANALYSIS_TYPE_MONTH);
                loadStepData(ANALYSIS_TYPE_MONTH);
                break;
            default:
                break;
        }
    }


    /**
     * 更新切换日、周、月统计后的页面显示状态
     *
     * @param type 统计类型
     */
    void updateTabState(int type) {
        // Stored so the arrow buttons shift and reload the period whose tab is selected.
        analysisType = type;
        if (type == ANALYSIS_TYPE_DAY) {
            tv_analay_step_day.setSelected(true);
            tv_analay_step_week.setSelected(false);
            tv_analay_step_month.setSelected(false);

            // In day mode the first value is a step count and the third a percentage of stepGoal.
            tv_step_details_unit_1.setText(context.getText(R.string.sport_details_unit_step));
            tv_step_details_unit_3.setText(context.getText(R.string.sport_details_unit_percent));
            tv_step_details_title_step.setText(context.getText(R.string.sport_step_details_sub_step));
            tv_step_details_title_calories.setText(context.getText(R.string.sport_step_details_sub_calories));
            tv_step_details_title_goal.setText(context.getText(R.string.sport_step_details_sub_goal));
        } else if (type == ANALYSIS_TYPE_WEEK) {
            tv_analay_step_day.setSelected(false);
            tv_analay_step_week.setSelected(true);
            tv_analay_step_month.setSelected(false);

            // Week and month show total distance in kilometres and a count of goal-reaching
            // days. Day shows steps and a percentage.
            tv_step_details_unit_1.setText(context.getText(R.string.sport_details_unit_kilometer));
            tv_step_details_unit_3.setText(context.getText(R.string.sport_details_unit_time));
            tv_step_details_title_step.setText(context.getText(R.string.sport_step_details_total_mileage));
            tv_step_details_title_calories.setText(context.getText(R.string.sport_step_details_total_consumption));
            tv_step_details_title_goal.setText(context.getText(R.string.sport_step_details_goal_count));
        } else if (type == ANALYSIS_TYPE_MONTH) {
            tv_analay_step_day.setSelected(false);
            tv_analay_step_week.setSelected(false);
            tv_analay_step_month.setSelected(true);

            tv_step_details_unit_1.setText(context.getText(R.string.sport_details_unit_kilometer));
            tv_step_details_unit_3.setText(context.getText(R.string.sport_details_unit_time));
            tv_step_details_title_step.setText(context.getText(R.string.sport_step_details_total_mileage));
            tv_step_details_title_calories.setText(context.getText(R.string.sport_step_details_total_consumption));
            tv_step_details_title_goal.setText(context.getText(R.string.sport_step_details_goal_count));
        }
    }


    /**
     * 填充数据到页面
     */
    void loadStepData(final int type) {
        // The values computed here reach onMessageEvent through publishData; a load that a newer
        // one has followed publishes nothing.
        final int seq;
        synchronized (this) {
            // Taken under the lock so two loads never share a number; the anonymous task captures
            // it.
            seq = ++loadSeq;
        }
        // The queries and publishData run inside this IO task; UI work happens later in
        // onMessageEvent.
        RxTaskRunner.runOnIo(new IoCallback<Object>() {
            @Override
            public void execute() {
                float totalDistance = 0;
                float totalCalories= 0;
                String goalReachedCount = "0";
                String[] axisLabels =  null;
                List<Float> chartValues = null;

                //先清空页面显示
                publishData(seq, 0, 0, "0", null, null);

                // dayDate is expected to be year-month-day, giving three parts; the day query uses
                // them, and the month branch replaces them with monthDate's parts.
                String[] currentTimeArray = dayDate.split("-");
                Log.d("qsldd","==="+currentTimeArray[0]+"=="+currentTimeArray[1]+"=="+currentTimeArray[2]);

                // Each branch below sets the final size, which is also the number of chart slots.
                int daySize = type == ANALYSIS_TYPE_DAY ? 24 : 31;

                if (type == ANALYSIS_TYPE_DAY) {
                    daySize = 24;
                    //处理横坐标的数据
                    axisLabels = new String[daySize];//X轴
                    for (int i = 0; i < daySize; i++) {
                        // Labels run from "0:00" to "23:00", so a record's hour is also its chart
                        // index.
                        axisLabels[i] = i + ":00";
                    }
                } else if (type == ANALYSIS_TYPE_WEEK) {
                    // When weekDate equals today's string the labels come from TimeUtils;
                    // otherwise the fixed week array is used.
                    if (today.equals(weekDate)) {
                        axisLabels = TimeUtils.getWeekLabels(context);
                    } else {
                        axisLabels = context.getResources().getStringArray(R.array.week);
                    }

                    // The chart gets one slot per label; the loop below fills slots 0 to 6 by day
                    // of week.
                    daySize = axisLabels.length;
                } else if (type == ANALYSIS_TYPE_MONTH) {

                    currentTimeArray = monthDate.split("-");
                    // The month's length sets the label count; a 30-day month gives labels "1" to
                    // "30".
                    daySize = DateUtils.getLastDayOfMonth(Integer.parseInt(currentTimeArray[0]), Integer.parseInt(currentTimeArray[1]));
                    axisLabels = new String[daySize];//X轴
                    for (int i = 1; i < daySize + 1; i++) {
                        axisLabels[i - 1] = "" + i;
                    }
                }

                // Pre-filling zeros lets the branches below use set() by index and leaves periods
                // without records plotted as zero.
                chartValues = new ArrayList<>();
                for (int i = 0; i < daySize; i++) {
                    chartValues.add(0f);
                }

                if (type == ANALYSIS_TYPE_DAY) {
                    // Day totals come from all records matching dayDate's year, month and day.
                    List<StepBean> dayStepList = stepQuery.queryWithOrder(StepBeanDao.Properties.Time, StepBeanDao.Properties.Year.eq(currentTimeArray[0]), StepBeanDao.Properties.Month.eq(currentTimeArray[1]), StepBeanDao.Properties.Day.eq(currentTimeArray[2]));
                    if (dayStepList != null && dayStepList.size() > 0) {
                        for (int i = 0; i < dayStepList.size(); i++) {
                            totalDistance = totalDistance + dayStepList.get(i).getDayStep();
                            totalCalories = totalCalories + dayStepList.get(i).getDayCalories();
                        }
                        // Rounding to 3 places happens before the percentage, so the percentage
                        // uses the rounded step total.
                        totalDistance = NumberUtils.roundFloat(totalDistance, 3);
                        totalCalories = NumberUtils.roundFloat(totalCalories, 3);
                        // With 7500 steps and a stepGoal of 10000 this passes 7500 and 10000; the
                        // int cast drops any fraction.
                        goalReachedCount = NumberUtils.formatPercent((int) totalDistance, stepGoal);
                        // A record whose hour is outside 0 to 23 makes set() throw; the catch then
                        // ends the loop, and later records are not plotted.
                        try {
                            for (int i = 0; i < dayStepList.size(); i++) {
                                // Records with zero steps are skipped, and several records in the
                                // same hour add into one bar.
                                if (dayStepList.get(i).getDayStep() != 0) {
                                    chartValues.set(dayStepList.get(i).getHour(), dayStepList.get(i).getDayStep() + chartValues.get(dayStepList.get(i).getHour()));
                                }
                                Log.d("qslstep", "==getDayStep=" + (float) dayStepList.get(i).getDayStep() + "==" + dayStepList.get(i).getHour());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else if (type == ANALYSIS_TYPE_WEEK) {
                    totalDistance = 0;
                    totalCalories = 0;
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String dateStr = weekDate;
                    String[] dayStr;
                    try {
                        // If weekDate does not parse, the task returns before the final publish,
                        // leaving the zero reset on screen.
                        Date date = dateFormat.parse(dateStr);
                        // The week is always counted from its Monday, whichever day weekDate
                        // names.
                        dayStr = DateUtils.getMondayOfWeek(date).split("-");//本周起始日期
                    } catch (ParseException e) {
                        Log.d("qslsteps", "=ParseException==" + e);
                        e.printStackTrace();
                        return;
                    }

                    // Each next day is counted on the calendar, so a week can cross a month's end.
                    int startDay = Integer.parseInt(dayStr[2]);
                    int satisfyNumber = 0;
                    for (int i = 0; i < 7; i++) {
                        // Each pass queries one calendar day, using the year and month parts of
                        // that day.
                        List<StepBean> weekStepList = stepQuery.queryWithOrder(StepBeanDao.Properties.Time, StepBeanDao.Properties.Year.eq(dayStr[0]), StepBeanDao.Properties.Month.eq(dayStr[1]), StepBeanDao.Properties.Day.eq(startDay));
                        Log.d("qslsteps","=getDayDistancej="+dayStr[0]+"=="+dayStr[1]+"=="+startDay);
                        // On the 30th of a 30-day month, getNextDay gives day 1 with the next
                        // month's parts, so the next query uses the new month.
                        dayStr = DateUtils.getNextDay(dayStr[0] + "-" + dayStr[1] + "-" + startDay).split("-");
                        startDay = Integer.parseInt(dayStr[2]);
                        // Days with no records keep their zero bar and never count toward the
                        // goal.
                        if (weekStepList != null && weekStepList.size() > 0) {
                            float dayStepCount = 0;
                            for (int j = 0; j < weekStepList.size(); j++) {
                                dayStepCount = dayStepCount + weekStepList.get(j).getDayStep();
                                // Steps feed the bar and the goal check, while the distance total
                                // is shown as mileage.
                                totalDistance = totalDistance + weekStepList.get(j).getDayDistance();
                                totalCalories = totalCalories + weekStepList.get(j).getDayCalories();
                            }
                            // The goal count is per day, and a day's total must strictly exceed
                            // stepGoal to count.
                            if (dayStepCount > stepGoal){
                                satisfyNumber++;
                            }
                            chartValues.set(i, dayStepCount);
                        }
                    }

                    // Dividing by 1000 turns a sum of 5234 into 5.234, shown beside the kilometre
                    // unit that updateTabState sets for week and month.
                    totalDistance = totalDistance/1000;
                    totalDistance = NumberUtils.roundFloat(totalDistance, 3);
                    totalCalories = NumberUtils.roundFloat(totalCalories, 3);


                    goalReachedCount =  String.valueOf(satisfyNumber);
                    Log.d("qslheart","==text1Float="+totalDistance+"=text2Float="+totalCalories+"=text3String="+goalReachedCount);
                } else if (type == ANALYSIS_TYPE_MONTH) {
                    totalDistance = 0;
                    totalCalories = 0;
                    // currentTimeArray now holds monthDate's parts, so this fetches every record
                    // of the shown month.
                    List<StepBean> monthStepList = stepQuery.queryWithOrder(StepBeanDao.Properties.Time, StepBeanDao.Properties.Year.eq(currentTimeArray[0]), StepBeanDao.Properties.Month.eq(currentTimeArray[1]));
                    int satisfyNumber = 0;
                    if (monthStepList != null && monthStepList.size() > 0) {
                        for (int j = 0; j < monthStepList.size(); j++) {
                            int dayStepCount = monthStepList.get(j).getDayStep();
                            totalDistance = totalDistance + monthStepList.get(j).getDayDistance();
                            totalCalories = totalCalories + monthStepList.get(j).getDayCalories();
                            // getDay() is one-based, so day 1 goes to index 0; several records for
                            // one day add into one bar.
                            chartValues.set(monthStepList.get(j).getDay()-1, chartValues.get(monthStepList.get(j).getDay()-1) + dayStepCount);
                        }
                        // The goal is checked on each day's summed bar, so records of 6000 and
                        // 5000 steps on one day count once against a stepGoal of 10000.
                        for (int j = 0; j < daySize; j++) {
                            if (chartValues.get(j) > stepGoal){
                                satisfyNumber++;
                            }
                        }
                    }


                    totalDistance = totalDistance/1000;
                    totalDistance = NumberUtils.roundFloat(totalDistance, 3);
                    totalCalories = NumberUtils.roundFloat(totalCalories, 3);
                    goalReachedCount =  String.valueOf(satisfyNumber);

                    Log.d("qslheart","==text1Float="+totalDistance+"=text2Float="+totalCalories);
                }


                // This second publish replaces the zero reset, unless a newer load has started
                // since.
                publishData(seq, totalDistance, totalCalories, goalReachedCount, axisLabels, chartValues);


            }
        });

    }


    /**
     * 更新日、周、月图表上方的时间文本
     *
     * @param type 统计类型
     */
    private void updateTimeText(int type) {
        // Only the header text changes here; loading is left to the caller.
        if (type == ANALYSIS_TYPE_DAY) {
            tv_current_time.setText(dayDate);
        } else if (type == ANALYSIS_TYPE_WEEK) {
            tv_current_time.setText(weekDate + context.getString(R.string.sport_details_current_week));
        } else if (type == ANALYSIS_TYPE_MONTH) {
            // Only the first two parts of monthDate, year and month, are shown.
            String[] dateArray = monthDate.split("-");
            tv_current_time.setText(dateArray[0] + "-" + dateArray[1]);
        }
    }

    /**
     * 视图移动日、周、月的时间
     *
     * @param type      类型
     * @param isToLeft  是否向左移动
     */
    @SuppressLint("SetTextI18n")
    private void shiftDate(int type, boolean isToLeft) {
        // Cleared only when a forward move is refused, so a refused move shows a toast and skips
        // the reload.
        boolean refresh = true;
        if (type == ANALYSIS_TYPE_DAY) {
            if (isToLeft) {
                // Moving backward has no lower limit.
                dayDate = DateUtils.getPreviousDay(dayDate);
                tv_current_time.setText(dayDate);
            } else {
                // Forward moves stop at today, the current week or the current month.
                if (DateUtils.isNotToday(dayDate)) {
                    dayDate = DateUtils.getNextDay(dayDate);
                    tv_current_time.setText(dayDate);
                } else {
                    refresh = false;
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (type == ANALYSIS_TYPE_WEEK) {
            if (isToLeft) {
                weekDate = DateUtils.getPreviousWeek(weekDate);
                tv_current_time.setText(weekDate + context.getString(R.string.sport_details_current_week));
            } else {
                if (DateUtils.isBeforeCurrentWeek(weekDate)) {
                    weekDate = DateUtils.getNextWeek(weekDate);
                    tv_current_time.setText(weekDate + context.getString(R.string.sport_details_current_week));
                } else {
                    refresh = false;
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (type == ANALYSIS_TYPE_MONTH) {
            if (isToLeft) {
                monthDate = DateUtils.getPreviousMonth(monthDate);
                String[] dateArray = monthDate.split("-");
                tv_current_time.setText(dateArray[0] + "-" + dateArray[1]);
            } else {
                if (DateUtils.isBeforeCurrentMonth(monthDate)) {
                    monthDate = DateUtils.getNextMonth(monthDate);
                    String[] dateArray = monthDate.split("-");
                    tv_current_time.setText(dateArray[0] + "-" + dateArray[1]);
                } else {
                    refresh = false;
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Reloads with analysisType, which matches type because onViewClick passes analysisType
        // in.
        if (refresh) {
            loadStepData(analysisType);
        }
    }




    /**
     * Reads the saved step target and fetches the query helper before any load uses them.
     */
    private void initData() {
        stepGoal = SharedPrefs.getTargetStep(context);
        stepQuery = BeanDaoRegistry.getInstance().getStepCache();
        chartHelper = new BarChartHelper(mBarChart);


        // All four dates start at the present; weekDate and monthDate come from different
        // DateUtils calls than dayDate, and each is later split or parsed in its own format.
        today = DateUtils.getToday();
        dayDate = DateUtils.getToday();
        weekDate = DateUtils.getTodayDate();
        monthDate = DateUtils.getTodayString();
    }
}
