/*
 * Shows temperature readings for a chosen day, week or month as three summary texts and a bar
 * chart. Tab and arrow clicks set the mode and the period strings. loadData then queries the
 * temperature cache on an IO thread and builds labels, per-slot averages and summaries in local
 * variables. publishData stores them under the object lock only if no newer load has started, then
 * posts event 11013, and onMessageEvent copies the stored values under the same lock and redraws
 * the texts and chart. initData must run before the first loadData, because the load reads the
 * query object and the date strings.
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
import com.mirodex.qudong.bean.TemperatureBean;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.bean.greendao.TemperatureBeanDao;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.DaoQuery;
import com.mirodex.qudong.utils.DateUtils;
import com.mirodex.qudong.utils.TimeUtils;
import com.mirodex.qudong.utils.async.RxTaskRunner;
import com.mirodex.qudong.utils.chart.BarChartHelper;
import com.mirodex.qudong.utils.rx.callback.IoCallback;
import com.mirodex.qudong.widget.ZTitleBarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TemperatureDetailsActivity extends BaseSimpleActivity {

    @BindView(R.id.ztitlebar_sport_temperature_details)
    ZTitleBarView mZTitleBarView;

    @BindView(R.id.tv_temperature_details_title_1)
    TextView tv_temperature_details_title_1;
    @BindView(R.id.tv_temperature_details_1)
    TextView tv_temperature_details_1;
    @BindView(R.id.tv_temperature_details_sub_1)
    TextView tv_temperature_details_sub_1;
    @BindView(R.id.ll_sport_temperature_2)
    LinearLayout ll_sport_temperature_2;
    @BindView(R.id.ll_sport_temperature_3)
    LinearLayout ll_sport_temperature_3;

    @BindView(R.id.ll_sport_temperature_map)
    LinearLayout ll_sport_temperature_map;

    @BindView(R.id.tv_temperature_details_2)
    TextView tv_temperature_details_2;
    @BindView(R.id.tv_temperature_details_3)
    TextView tv_temperature_details_3;

    @BindView(R.id.tv_analay_day)
    TextView tv_analay_day;
    @BindView(R.id.tv_analay_week)
    TextView tv_analay_week;
    @BindView(R.id.tv_analay_month)
    TextView tv_analay_month;

    @BindView(R.id.tv_current_time)
    TextView tv_current_time;

    @BindView(R.id.chart_temperature)
    BarChart mBarChart;

    /**
     * Picks the branch taken in selectTab, updateTimeText, loadData and switchDate. A value other
     * than 1 to 3 would leave loadData with 31 zero slots, null labels and no query.
     */
    private int timeMode = 1;//1 日，2 周，3 月
    /**
     * todayDate is only compared with currentWeekDate to pick week labels. currentDate,
     * currentWeekDate and currentMonth are the periods browsed by the day, week and month tabs,
     * kept apart so switching tabs keeps each one's position. currentDate must split on '-' into
     * at least three parts and currentMonth into at least two.
     */
    private String todayDate = "";
    private String currentDate = "";
    private String currentWeekDate = "";
    private String currentMonth = "";

    private DaoQuery<TemperatureBean> temperatureQuery;
    private BarChartHelper chartHelper;
    /**
     * Latest published results, written only by publishData and read by onMessageEvent, both under
     * the activity's lock. loadData declares locals with the same names, so the background work
     * never writes these fields directly.
     */
    private String[] temperatureTexts = {"0", "0", "0"};
    String[] axisLabels = null;
    List<Float> values = null;
    /**
     * Incremented by each loadData, and a result carries the number it started with, so only the
     * last load started gets shown. Example: tapping day then week gives seqs 1 and 2, and a late
     * publishData(1, ...) from the day load is dropped.
     */
    private int loadSeq = 0;

    /**
     * A stale result returns before the post, so a superseded load never triggers a redraw. The
     * post comes after the synchronized block, so the lock is not held while EventBus delivers the
     * event.
     */
    private void publishData(int seq, String[] texts, String[] labels, List<Float> vals) {
        synchronized (this) {
            if (seq != loadSeq) {
                return;
            }
            temperatureTexts = texts;
            axisLabels = labels;
            values = vals;
        }
        EventBus.getDefault().post(new ZMessageEvent(11013));
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onMessageEvent(ZMessageEvent event) {
        if (event != null) {
            switch (event.getCode()) {
                // Posted by loadData when a load starts (the reset zeros) and at its end.
                case 11013:
                    // Reads the three references together under the lock, so texts, labels and
                    // values all come from one publishData call and never from two different
                    // loads.
                    String[] texts;
                    String[] labels;
                    List<Float> vals;
                    synchronized (this) {
                        texts = temperatureTexts;
                        labels = axisLabels;
                        vals = values;
                    }
                    tv_temperature_details_1.setText(texts[0]);
                    tv_temperature_details_2.setText(texts[1]);
                    tv_temperature_details_3.setText(texts[2]);
                    // The chart is set up again on every event before setData. The reset post from
                    // loadData passes null labels and values here.
                    chartHelper.setupChart(mBarChart);
                    chartHelper.setTouchEnabled(false);
                    chartHelper.setYAxisRange(40, 0, 3);
                    chartHelper.setData(labels, vals, null, Color.CYAN);
                    break;
            }
        }
        // Every event, 11013 included, is also passed on to the superclass handler.
        super.onMessageEvent(event);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_temperature_details;
    }

    /**
     * initData runs first because loadData reads temperatureQuery and the date strings, and the
     * event handler uses chartHelper. initData also hands mBarChart to BarChartHelper, so the view
     * fields must already be bound. The day tab is the starting view.
     */
    private void initView() {
        initData();

        updateTimeText(1);
        selectTab(1);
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
            public void onSwitchChanged(boolean b) {

            }
        });
    }

    @OnClick({R.id.tv_analay_day, R.id.tv_analay_month, R.id.tv_analay_week, R.id.rl_details_pre, R.id.rl_details_next})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_analay_week:
                selectTab(2);
                updateTimeText(2);
                loadData(2);
                break;
            case R.id.tv_analay_day:
                selectTab(1);
                updateTimeText(1);
                loadData(1);
                break;
            case R.id.tv_analay_month:
                selectTab(3);
                updateTimeText(3);
                loadData(3);
                break;

            case R.id.rl_details_pre:
                switchDate(timeMode, true);
                break;
            case R.id.rl_details_next:
                switchDate(timeMode, false);
                break;
        }
    }

    /**
     * Sets timeMode as well as the tab highlight. Day mode shows the map layout and hides the
     * second and third blocks. Week and month share one title, hide the map and show those blocks.
     */
    void selectTab(int i) {
        timeMode = i;
        if (i == 1) {
            tv_analay_day.setSelected(true);
            tv_analay_week.setSelected(false);
            tv_analay_month.setSelected(false);

            tv_temperature_details_title_1.setText(context.getString(R.string.sport_temperature_detai_late_title));
            ll_sport_temperature_map.setVisibility(View.VISIBLE);
            ll_sport_temperature_2.setVisibility(View.GONE);
            ll_sport_temperature_3.setVisibility(View.GONE);
        } else if (i == 2) {
            tv_analay_day.setSelected(false);
            tv_analay_week.setSelected(true);
            tv_analay_month.setSelected(false);

            tv_temperature_details_title_1.setText(context.getString(R.string.sport_temperature_detail_hight));
            ll_sport_temperature_map.setVisibility(View.GONE);
            ll_sport_temperature_2.setVisibility(View.VISIBLE);
            ll_sport_temperature_3.setVisibility(View.VISIBLE);
        } else if (i == 3) {
            tv_analay_day.setSelected(false);
            tv_analay_week.setSelected(false);
            tv_analay_month.setSelected(true);

            tv_temperature_details_title_1.setText(context.getString(R.string.sport_temperature_detail_hight));
            ll_sport_temperature_map.setVisibility(View.GONE);
            ll_sport_temperature_2.setVisibility(View.VISIBLE);
            ll_sport_temperature_3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Publishes twice with the same seq: zeros with null labels and values first, then the
     * computed results. If the work stops between the two, the second publish never happens and
     * the zeros stay on screen.
     */
    void loadData(int time_mode) {
        final int seq;
        synchronized (this) {
            seq = ++loadSeq;
        }
        RxTaskRunner.runOnIo(new IoCallback<Object>() {
            @Override
            public void execute() {
                //init
                String[] temperatureTexts = new String[]{"0", "0", "0"};
                String[] axisLabels = null;
                List<Float> values = null;
                // Shows the reset zeros while the query runs.
                publishData(seq, new String[]{"0", "0", "0"}, null, null);

                // Indexing here needs three parts (year, month, day) in currentDate even in week
                // and month mode. Month mode replaces this array below.
                String[] currendates = currentDate.split("-");
                Log.d("qsldd", "===" + currendates[0] + "==" + currendates[1] + "==" + currendates[2]);

                //axisLabel
                int length = 31;
                // Week mode takes its slot count from the labels, so the week labels need at least
                // seven entries for the seven values.set calls. Month mode asks DateUtils for the
                // month's last day. If that returns 30, the labels run from 1 to 30. The default
                // of 31 is used only when time_mode is not 1, 2 or 3.
                if (time_mode == 1) {
                    length = 24;
                    axisLabels = new String[length];
                    for (int i = 0; i < length; i++) {
                        axisLabels[i] = i + ":00";
                    }
                } else if (time_mode == 2) {
                    // todayDate comes from getToday and currentWeekDate from getTodayDate, so the
                    // TimeUtils labels are used only when both strings are equal.
                    if (todayDate.equals(currentWeekDate)) {
                        axisLabels = TimeUtils.getWeekLabels(context);
                    } else {
                        axisLabels = context.getResources().getStringArray(R.array.week);
                    }
                    length = axisLabels.length;
                } else if (time_mode == 3) {
                    // 月视图按所选月份查询
                    currendates = currentMonth.split("-");
                    length = DateUtils.getLastDayOfMonth(Integer.parseInt(currendates[0]), Integer.parseInt(currendates[1]));
                    axisLabels = new String[length];
                    for (int i = 1; i < length + 1; i++) {
                        axisLabels[i - 1] = i + "";
                    }
                }
                // One zero per slot, so an hour or day without readings draws as a zero bar.
                values = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    values.add(0f);
                }

                // Day mode fills only texts[0], with the first reading in query order. The other
                // two texts stay "0".
                if (time_mode == 1) {
                    List<TemperatureBean> temperatureBeans = temperatureQuery.queryWithOrder(TemperatureBeanDao.Properties.Time, TemperatureBeanDao.Properties.Year.eq(currendates[0])
                            , TemperatureBeanDao.Properties.Month.eq(currendates[1])
                            , TemperatureBeanDao.Properties.Day.eq(currendates[2]));

                    int size = temperatureBeans.size();
                    if (size > 0) {
                        temperatureTexts[0] = temperatureBeans.get(0).getTemperature();
                    }
                    double avg_temperature = 0;
                    double sum_temperature = 0;
                    // Readings are grouped into runs of equal hour in query order, and
                    // avg_temperature counts the run's readings. Each reading writes its run's
                    // running mean into values[hour], so the last write holds the mean. Example:
                    // 36.5 then 37.0 at hour 8 write 36.5, then 73.5 / 2 = 36.75. getHour must be
                    // 0 to 23, and a later run of an hour already seen overwrites the earlier one.
                    int last_hour = -1;
                    for (int i = 0; i < size; i++) {
                        int t_hour = temperatureBeans.get(i).getHour();
                        if (last_hour < 0 || last_hour != temperatureBeans.get(i).getHour()) {
                            last_hour = t_hour;
                            avg_temperature = 0;
                            sum_temperature = 0;
                        }
                        if (last_hour == t_hour) {
                            avg_temperature++;
                            // A non-numeric temperature string throws here and ends the load
                            // without posting the final 11013.
                            sum_temperature += Double.parseDouble(temperatureBeans.get(i).getTemperature());
                            values.set(last_hour, (float) (sum_temperature / avg_temperature));
                        }
                    }
                } else if (time_mode == 2) {
                    String[] Mondays;
                    try {
                        // Gives the year, month and day parts of the Monday of the week that holds
                        // currentWeekDate. currentWeekDate must match yyyy-MM-dd.
                        Mondays = DateUtils.getMondayOfWeek(new SimpleDateFormat("yyyy-MM-dd").parse(currentWeekDate)).split("-");
                    } catch (ParseException e) {
                        Log.d("qslsteps", "=ParseException==" + e);
                        e.printStackTrace();
                        // Returns before the second 11013, so the screen keeps the reset zeros.
                        return;
                    }

                    // Seven days from the Monday on, each the next calendar day.
                    int currentday = Integer.parseInt(Mondays[2]);
                    int total_size = 0;
                    double total_temperature = 0;
                    double max_temperature = 0;
                    double sum_temperature = 0;
                    int temperature_accima_size = 0;

                    for (int i = 0; i < 7; i++) {

                        // Month is matched as a string but day as an Integer. The day comes from
                        // parseInt, so any leading zero is gone.
                        List<TemperatureBean> temperatureBeans = temperatureQuery.queryWithOrder(TemperatureBeanDao.Properties.Time, TemperatureBeanDao.Properties.Year.eq(Mondays[0])
                                , TemperatureBeanDao.Properties.Month.eq(Mondays[1])
                                , TemperatureBeanDao.Properties.Day.eq(Integer.valueOf(currentday)));

                        total_size += temperatureBeans.size();
                        // Rebuilds all three parts from getNextDay, so year and month follow the
                        // day.
                        Mondays = DateUtils.getNextDay(Mondays[0] + "-" + Mondays[1] + "-" + currentday).split("-");
                        currentday = Integer.parseInt(Mondays[2]);
                        int size = temperatureBeans.size();

                        sum_temperature = 0;
                        if(temperatureBeans.size() > 0){
                            for(int ii = 0;ii <temperatureBeans.size();ii++){
                                double t_t = Double.parseDouble(temperatureBeans.get(ii).getTemperature());
                                // max_temperature starts at 0 and takes the first reading, then
                                // any larger one. Readings above 37 are counted for texts[2], and
                                // total_temperature feeds the week's mean.
                                if(max_temperature == 0){
                                    max_temperature = t_t;
                                }
                                if(t_t > max_temperature){
                                    max_temperature = t_t;
                                }
                                if(t_t > 37){
                                    temperature_accima_size++;
                                }
                                total_temperature += t_t;
                                sum_temperature += t_t;
                            }
                        }

                        // A day with no readings keeps its zero bar. Otherwise the bar is that
                        // day's mean.
                        if (size != 0) {
                            values.set(i, (float) (sum_temperature / size));
                        }
                    }
                    // Example: readings 36.0, 37.0 and 38.5 give "38.5", then "37.17" (111.5 / 3
                    // under %.2f in the default locale), then "1". With no readings the max shows
                    // "0.0" and the mean stays "0".
                    temperatureTexts[0] = max_temperature+"";
                    if(total_size != 0){
                        temperatureTexts[1] = String.format("%.2f",total_temperature/total_size);
                    }

                    temperatureTexts[2] = temperature_accima_size+"";
                } else if (time_mode == 3) {

                    // Month mode fetches the whole month in one query. With no rows, all three
                    // texts stay "0" and every bar is zero.
                    List<TemperatureBean> temperatureBeans = temperatureQuery.queryWithOrder(TemperatureBeanDao.Properties.Time, TemperatureBeanDao.Properties.Year.eq(currendates[0])
                            , TemperatureBeanDao.Properties.Month.eq(currendates[1])
                    );

                    int size = temperatureBeans.size();
                    if(size > 0){
                        int accmma = 0;
                        double max_temperature = 0;
                        double total_temperature = 0;
                        int last_day = -1;
                        double avg_temperature_one_day = 0;
                        double sum_temperature_one_day = 0;

                        for(int i = 0;i< size;i++){
                            double ii = Double.parseDouble(temperatureBeans.get(i).getTemperature());
                            if(max_temperature == 0){
                                max_temperature = ii;
                            }
                            if(ii>max_temperature){
                                max_temperature = ii;
                            }
                            if(ii > 37){
                                accmma++;
                            }
                            total_temperature+=ii;

                            // Per-day means use the same run grouping as the hourly case and write
                            // to values[day - 1], so getDay must be between 1 and the month's
                            // length. Day 3 lands in slot 2, labelled "3".
                            if(last_day == -1 || last_day != temperatureBeans.get(i).getDay()) {
                                last_day = temperatureBeans.get(i).getDay();
                                avg_temperature_one_day = 0;
                                sum_temperature_one_day = 0;
                            }
                            if(last_day == temperatureBeans.get(i).getDay()) {
                                avg_temperature_one_day++;
                                sum_temperature_one_day+= Double.parseDouble(temperatureBeans.get(i).getTemperature());
                                values.set(last_day-1, (float) (sum_temperature_one_day / avg_temperature_one_day));
                            }
                        }
                        temperatureTexts[0] = max_temperature+"";
                        // The mean divides by the row count inside the size > 0 branch, so it
                        // never divides by zero.
                        temperatureTexts[1] = String.format("%.2f",total_temperature/size );
                        temperatureTexts[2] = accmma+"";
                    }
                }

                // Ignored if another loadData has started since this one.
                publishData(seq, temperatureTexts, axisLabels, values);
            }
        });
    }

    /**
     * 显示时间
     */
    private void updateTimeText(int time_mode) {
        if (time_mode == 1) {
            tv_current_time.setText(currentDate);
        } else if (time_mode == 2) {
            tv_current_time.setText(currentWeekDate + context.getString(R.string.sport_details_current_week));
        } else if (time_mode == 3) {
            // Month mode shows only the first two '-' parts of currentMonth, year and month.
            String[] date = currentMonth.split("-");
            tv_current_time.setText(date[0] + "-" + date[1]);
        }
    }

    /**
     * 切换日期
     */
    @SuppressLint("SetTextI18n")
    private void switchDate(int time_mode, boolean isPre) {
        // Going back is always allowed. Going forward is allowed only while the DateUtils check
        // reports an earlier period; otherwise a toast shows and nothing reloads. Any other mode
        // reloads without moving.
        boolean isSwitOk = false;

        if (time_mode == 1) {
            if (isPre) {
                isSwitOk = true;
                currentDate = DateUtils.getPreviousDay(currentDate);
                tv_current_time.setText(currentDate);
            } else {
                if (DateUtils.isNotToday(currentDate)) {
                    currentDate = DateUtils.getNextDay(currentDate);
                    tv_current_time.setText(currentDate);
                    isSwitOk = true;
                } else {
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (time_mode == 2) {
            if (isPre) {
                isSwitOk = true;
                currentWeekDate = DateUtils.getPreviousWeek(currentWeekDate);
                tv_current_time.setText(currentWeekDate + context.getString(R.string.sport_details_current_week));
            } else {
                if (DateUtils.isBeforeCurrentWeek(currentWeekDate)) {
                    currentWeekDate = DateUtils.getNextWeek(currentWeekDate);
                    tv_current_time.setText(currentWeekDate + context.getString(R.string.sport_details_current_week));
                    isSwitOk = true;
                } else {
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (time_mode == 3) {
            if (isPre) {
                isSwitOk = true;
                currentMonth = DateUtils.getPreviousMonth(currentMonth);
                String[] date = currentMonth.split("-");
                tv_current_time.setText(date[0] + "-" + date[1]);
            } else {
                if (DateUtils.isBeforeCurrentMonth(currentMonth)) {
                    currentMonth = DateUtils.getNextMonth(currentMonth);
                    String[] date = currentMonth.split("-");
                    tv_current_time.setText(date[0] + "-" + date[1]);
                    isSwitOk = true;
                } else {
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            isSwitOk = true;
        }

        if (isSwitOk) {
            // Reloads using the timeMode field rather than the time_mode argument. onViewClick
            // passes the same value.
            loadData(timeMode);
        }
    }

    private void initData() {
        // The query comes from the registry, and the chart helper wraps the already bound chart.
        // todayDate and currentDate both start from getToday, while the week and month strings
        // each come from their own DateUtils call.
        temperatureQuery = BeanDaoRegistry.getInstance().getTemperatureCache();
        chartHelper = new BarChartHelper(mBarChart);

        todayDate = DateUtils.getToday();
        currentDate = DateUtils.getToday();
        currentWeekDate = DateUtils.getTodayDate();
        currentMonth = DateUtils.getTodayString();
    }
}
