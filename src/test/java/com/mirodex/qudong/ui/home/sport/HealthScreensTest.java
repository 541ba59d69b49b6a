/*
 * Runs the app's health screens under Robolectric on data stored the same way a sync stores it.
 * Each test feeds watch reply strings through BleDataReceiver into the caches, then opens
 * MainActivity or a details screen. It taps the day, week and month tabs and the paging buttons,
 * then reads the shown texts and each chart's private per-slot series. The static block finds a
 * week whose Monday-to-Sunday span straddles a month's end, and crossingWeek pages back to it, so
 * week totals are checked on rows split across two months. setUp makes RxJava IO work run on the
 * calling thread, so a click followed by idle() has loaded before anything is asserted.
 */
package com.mirodex.qudong.ui.home.sport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.ChartView;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.LatLngDetail;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.ui.app.MainActivity;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.DaoQuery;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.bt.BleDataReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Home's today cards and the six detail screens, on rows stored as the sync stores them (the watch's answers handed to
 * BleDataReceiver): the figures for a day, for the week before now that crosses a month's end, and for this month.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthScreensTest {
    private static final LocalDate TODAY = LocalDate.now();
    private static final LocalDate FIRST = TODAY.withDayOfMonth(1);
    /** The Monday of the latest week, this one or before, that crosses a month's end; how far back it is. */
    private static LocalDate monday = TODAY.with(DayOfWeek.MONDAY);
    /**
     * Number of taps on the previous-week button needed to get from the current week back to the
     * crossing week; it is 0 when the current week already crosses.
     */
    private static int weeksBack;
    /**
     * Last day of the month that the crossing week's Monday belongs to, so monthEnd.plusDays(1) is
     * the first day of the next month in the same week.
     */
    private static LocalDate monthEnd;
    /**
     * Chart index of monthEnd within the week, counting Monday as 0. For example, a Monday on the
     * 29th of a 31-day month gives 31 - 29 = 2, and the next month's first day lands in slot 3.
     */
    private static int endSlot;

    static {
        // Steps back a week at a time while Monday and Sunday fall in the same month, counting the
        // steps in weeksBack.
        while (monday.getMonth() == monday.plusDays(6).getMonth()) {
            monday = monday.minusWeeks(1);
            weeksBack++;
        }
        monthEnd = monday.withDayOfMonth(monday.lengthOfMonth());
        // Day-of-year difference is safe here because monday and monthEnd are always in the same
        // month, and so in the same year.
        endSlot = monthEnd.getDayOfYear() - monday.getDayOfYear();
    }

    /**
     * Shared singleton whose rows outlive a test, which is why setUp empties the tables.
     */
    private final BeanDaoRegistry db = BeanDaoRegistry.getInstance();
    /**
     * Every controller created by open(), kept so tearDown can take each screen through its
     * remaining lifecycle.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // The trampoline scheduler runs IO-scheduled loads inline on the caller, so a click's load
        // finishes before idle() returns. The race test replaces this handler, and tearDown's
        // reset undoes either one.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        clear();
        // Without stored device info the optional home cards start hidden, which the first test
        // asserts before sending the device info.
        db.getDeviceInfoCache().deleteAll();
        db.getLatLngDetailCache().deleteAll();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
    }

    /**
     * Empties only the six health tables, so device info and the stored run survive between the
     * phases within one test.
     */
    private void clear() {
        for (DaoQuery<?> table : Arrays.<DaoQuery<?>>asList(db.getStepCache(), db.getSleepCache(), db.getHeartRateCache(),
                db.getBloodPressCache(), db.getTemperatureCache(), db.getImmunityCache())) {
            table.deleteAll();
        }
    }

    /** The watch's answer, as the sync hands it on. */
    private static void watch(String command) {
        // Each string has two leading fields, then comma-separated records whose values are split
        // by "|". The tests pair codes 03, 04, 05, 13, 14 and 15 with steps, sleep, heart rate,
        // blood pressure, temperature and immunity.
        BleDataReceiver.getInstance().handleCommand(command);
    }

    private static String at(LocalDate date, String time) {
        // LocalDate prints as yyyy-MM-dd, so this yields timestamps like "yyyy-MM-dd 08:00".
        return date + " " + time;
    }

    private static void idle() {
        // Runs everything queued on the main looper, so results posted back to the UI are drawn
        // before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start, resume and visible before its
        // controller is recorded.
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * Selects the week tab, then pages back weeksBack times to reach the crossing week.
     */
    private static void crossingWeek(Activity screen, int weekTab, int pre) {
        click(screen, weekTab);
        for (int i = 0; i < weeksBack; i++) {
            click(screen, pre);
        }
    }

    /**
     * Reads every view first, so a failure reports the whole row of texts against the expected
     * row.
     */
    private static void assertTexts(Activity screen, int[] ids, String... texts) {
        String[] shown = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            shown[i] = ((TextView) screen.findViewById(ids[i])).getText().toString();
        }
        assertArrayEquals(texts, shown);
    }

    /** Series i of a chart, slot by slot. */
    @SuppressWarnings("unchecked")
    private static float[] chart(Activity screen, int id, int series) throws Exception {
        // The chart keeps its data in a private field named "series", a list with one float array
        // per series and one value per slot. It is read by reflection.
        Field field = ChartView.class.getDeclaredField("series");
        field.setAccessible(true);
        return ((List<float[]>) field.get(screen.findViewById(id))).get(series);
    }

    @Test
    public void todayCardsShowTheStoredRowsAndOpenTheirScreens() {
        // The two records today sum to 1200 + 800 = 2000 steps, 9000 + 6000 = 15000 shown as "1.5
        // km" and 450 + 300 = 750 shown as "75.0 kcal". Yesterday's 99|9|9 row must be left out.
        watch("03,1," + at(TODAY, "08:00") + "|1200|9000|450," + at(TODAY, "09:00") + "|800|6000|300," + at(TODAY.minusDays(1), "09:00") + "|99|9|9");
        // The sleep card shows yesterday's dated row, 1:50 deep plus 5:20 light = 7h10, not
        // today's 3:00|3:00.
        watch("04,1," + TODAY.minusDays(1) + "|1:50|5:20," + TODAY + "|3:00|3:00");
        watch("05,1," + at(TODAY, "08:00") + "|72," + at(TODAY, "09:00") + "|80");
        // The average pairs are (80+90)/2 = 85 and (120+150)/2 = 135, while the low and high views
        // show the latest reading, 90 and 150.
        watch("13,1," + at(TODAY, "08:00") + "|80|120," + at(TODAY, "09:00") + "|90|150");
        watch("14,1," + at(TODAY, "08:00") + "|36.5," + at(TODAY, "09:00") + "|37.5");
        watch("15,1," + at(TODAY, "08:00") + "|85," + at(TODAY, "09:00") + "|75");
        // The run is stored under id 5 and the same id is saved as the last one. The card shows
        // 2512.3456 m as "2.512 km" and appends " km/h" to the pace text as it stands.
        LatLngDetail run = new LatLngDetail();
        run.setLatLngId(5L);
        run.setTotalDistance(2512.3456);
        run.setTotalStep(3000);
        run.setTotalCalorie("150");
        run.setAvgPace("6'30''");
        db.getLatLngDetailCache().insertOrReplace(run);
        SharedPrefs.setLastLatlngId(RuntimeEnvironment.getApplication(), 5L);
        MainActivity main = open(MainActivity.class);
        int[] optional = {R.id.ll_layout_sport_temperature, R.id.ll_layout_sport_blood_pressure, R.id.ll_layout_sport_immunity};
        for (int card : optional) {
            assertEquals(View.GONE, main.findViewById(card).getVisibility());
        }
        // The device info: blood pressure, temperature and immunity (bits 13-15).
        watch("01,1,1,57344");
        idle();
        for (int card : optional) {
            assertEquals(View.VISIBLE, main.findViewById(card).getVisibility());
        }
        assertTexts(main, new int[]{R.id.tv_sport_step_value, R.id.tv_sport_step_cal, R.id.tv_sport_step_dist},
                "2000", "75.0 kcal", "1.5 km");
        assertTexts(main, new int[]{R.id.tv_sport_sleep_value_h, R.id.tv_sport_sleep_value_m, R.id.tv_sport_sleep_deep, R.id.tv_sport_sleep_light},
                "7", "10", "1h50min", "5h20min");
        assertTexts(main, new int[]{R.id.tv_sport_heart_rate_avg, R.id.tv_sport_heart_rate_low, R.id.tv_sport_heart_rate_hight},
                "76", "72 bpm", "80 bpm");
        assertTexts(main, new int[]{R.id.tv_sport_gpsrun_step, R.id.tv_sport_gpsrun_distance, R.id.tv_sport_gpsrun_calories, R.id.tv_sport_gpsrun_speed},
                "3000", "2.512 km", "150 kcal", "6'30'' km/h");
        // Temperature and immunity list the latest reading first, each followed by ideographic
        // spaces; the averages are (36.5+37.5)/2 and (85+75)/2.
        assertTexts(main, new int[]{R.id.tv_sport_temperature_avg, R.id.tv_sport_temperature_late}, "37.0", "37.5°C　　36.5°C　　");
        assertTexts(main, new int[]{R.id.tv_sport_immunity_avg, R.id.tv_sport_immunity_late}, "80.0", "75 pts　　85 pts　　");
        assertTexts(main, new int[]{R.id.tv_sport_blood_pressure_avg, R.id.tv_sport_blood_pressure_low, R.id.tv_sport_blood_pressure_hight},
                "85/135", "90 mmHg", "150 mmHg");
        // A day without readings empties the card.
        db.getBloodPressCache().deleteAll();
        // Posting this event code makes the open home screen reload its cards, now from an empty
        // blood pressure table.
        EventBus.getDefault().post(new ZMessageEvent(11045));
        idle();
        assertTexts(main, new int[]{R.id.tv_sport_blood_pressure_avg, R.id.tv_sport_blood_pressure_low, R.id.tv_sport_blood_pressure_hight},
                "0/0", "0 mmHg", "0 mmHg");

        int[] cards = {R.id.ll_sport_step, R.id.ll_sport_sleep, R.id.ll_sport_gpsrun, R.id.ll_sport_heart_rate,
                R.id.ll_layout_sport_temperature, R.id.ll_layout_sport_blood_pressure, R.id.ll_layout_sport_immunity};
        Class<?>[] screens = {StepDetailsActivity.class, SleepDetailsActivity.class, GpsRunActivity.class, HeartRateDetailsActivity.class,
                TemperatureDetailsActivity.class, BloodPressDetailsActivity.class, ImmunityDetailsActivity.class};
        // getNextStartedActivity consumes each started intent in turn, so tapping the cards in
        // order pairs each with its screen.
        for (int i = 0; i < cards.length; i++) {
            click(main, cards[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void stepScreenSumsADayAWeekAndAMonth() throws Exception {
        // The first value acts as the step goal, as the figures show: 2000 of 8000 is the "25%"
        // asserted below.
        watch("02,6,8000|172|65|1");
        watch("03,1," + at(TODAY, "08:00") + "|1200|9000|450," + at(TODAY, "08:30") + "|800|6000|300," + at(TODAY.minusDays(1), "08:00") + "|99|9|9");
        StepDetailsActivity screen = open(StepDetailsActivity.class);
        int[] figures = {R.id.tv_step_details_step, R.id.tv_step_details_calories, R.id.tv_step_details_goal};
        assertTexts(screen, figures, "2000.0", "75.0", "25%");
        // Both of today's records fall in hour slot 8 and are added together there.
        assertEquals(2000, chart(screen, R.id.chart_step, 0)[8], 0);

        clear();
        // The goal counts days: the month's end passes it only with both its records.
        watch("03,1," + at(monthEnd, "08:00") + "|5000|2500|150," + at(monthEnd, "09:00") + "|4000|2500|150,"
                + at(monthEnd.plusDays(1), "09:00") + "|3000|2000|100,"
                + at(monday.minusDays(1), "09:00") + "|99|9|9");
        crossingWeek(screen, R.id.tv_analay_step_week, R.id.rl_step_details_pre);
        // For the week, distance is 2500+2500+2000 = 7000, shown as "0.7", and calories are
        // 150+150+100 = 400, shown as "40.0". Only monthEnd reaches 9000 against the 8000 goal, so
        // the count is 1.
        assertTexts(screen, figures, "0.7", "40.0", "1");
        assertEquals(9000, chart(screen, R.id.chart_step, 0)[endSlot], 0);
        assertEquals(3000, chart(screen, R.id.chart_step, 0)[endSlot + 1], 0);

        clear();
        // For the month, distance is 1000+2000+2000 = 5000, shown as "0.5", and calories are 250,
        // shown as "25.0". The first's 1000 steps miss the goal and the second day's 9000 meet it.
        watch("03,1," + at(FIRST, "07:00") + "|1000|1000|50," + at(FIRST.plusDays(1), "07:00") + "|5000|2000|100,"
                + at(FIRST.plusDays(1), "08:00") + "|4000|2000|100,"
                + at(FIRST.minusDays(1), "07:00") + "|99|9|9");
        click(screen, R.id.tv_analay_step_month);
        assertTexts(screen, figures, "0.5", "25.0", "1");
        assertEquals(TODAY.lengthOfMonth(), chart(screen, R.id.chart_step, 0).length);
        assertEquals(9000, chart(screen, R.id.chart_step, 0)[1], 0);
        // The current month has no later month, so the next button only shows a toast.
        click(screen, R.id.rl_step_details_next);
        assertEquals(screen.getString(R.string.sport_details_tip_no_next), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stepScreenShowsTheLastTabTappedWhenItsLoadFinishesFirst() throws Exception {
        StepDetailsActivity screen = open(StepDetailsActivity.class);
        List<Runnable> loads = new ArrayList<>();
        // Each IO task is captured in loads instead of run, so the test chooses the order in which
        // the two tab loads complete.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(loads::add));
        click(screen, R.id.tv_analay_step_week);
        click(screen, R.id.tv_analay_step_month);
        // The month load finishes first and the earlier week load afterwards. The chart must still
        // hold a month's slots, so the late week result may not replace it.
        loads.get(1).run();
        loads.get(0).run();
        idle();
        assertEquals(TODAY.lengthOfMonth(), chart(screen, R.id.chart_step, 0).length);
    }

    @Test
    public void sleepScreenAddsUpADayAWeekAndAMonth() throws Exception {
        watch("04,1," + TODAY + "|1:50|5:20," + TODAY.minusDays(1) + "|3:00|3:00");
        SleepDetailsActivity screen = open(SleepDetailsActivity.class);
        click(screen, R.id.tv_analay_sleep_day);
        int[] figures = {R.id.tv_sleep_details_total_time, R.id.tv_sleep_details_light, R.id.tv_sleep_details_deep, R.id.tv_sleep_details_quality};
        // The day tab uses today's 1:50|5:20 row, giving 430 min; the chart stores it as hours,
        // 430/60.
        assertTexts(screen, figures, "7h10min", "5h20min", "1h50min", "0");
        assertEquals(430 / 60f, chart(screen, R.id.chart_sleep, 0)[0], 0);

        clear();
        watch("04,1," + monthEnd + "|1:30|5:45," + monthEnd.plusDays(1) + "|2:45|6:20," + monday.minusDays(1) + "|3:00|3:00");
        crossingWeek(screen, R.id.tv_analay_sleep_week, R.id.rl_sleep_details_pre);
        // Both nights sum to 7:15 + 9:05 = 16h20. The last figure is that total spread over seven
        // days: 980/7 = 140 min = 2h20min.
        assertTexts(screen, figures, "16h20min", "12h5min", "4h15min", "2h20min");
        assertEquals(7.25f, chart(screen, R.id.chart_sleep, 0)[endSlot], 0);
        assertEquals(545 / 60f, chart(screen, R.id.chart_sleep, 0)[endSlot + 1], 0);
        // A past week is labelled by weekday alone.
        click(screen, R.id.rl_sleep_details_pre);
        assertArrayEquals(screen.getResources().getStringArray(R.array.week), screen.labels);

        clear();
        watch("04,1," + FIRST + "|1:00|6:00," + FIRST.plusDays(1) + "|2:00|5:30," + FIRST.minusDays(1) + "|3:00|3:00");
        click(screen, R.id.tv_analay_sleep_month);
        // Two nights of 7:00 and 7:30 give 870 min. The last figure divides this by every day of
        // the month, in whole minutes, using integer division.
        int average = 870 / TODAY.lengthOfMonth();
        assertTexts(screen, figures, "14h30min", "11h30min", "3h0min", average / 60 + "h" + average % 60 + "min");
        assertEquals(7.5f, chart(screen, R.id.chart_sleep, 0)[1], 0);
    }

    @Test
    public void heartRateScreenShowsADayAWeekAndAMonth() throws Exception {
        watch("05,1," + at(TODAY, "08:00") + "|72," + at(TODAY, "09:15") + "|80," + at(TODAY.minusDays(1), "07:00") + "|60");
        HeartRateDetailsActivity screen = open(HeartRateDetailsActivity.class);
        int[] latest = {R.id.tv_heart_rate_time_sub_title_1, R.id.tv_heart_rate_details_1, R.id.tv_heart_rate_time_sub_title_2, R.id.tv_heart_rate_details_2};
        assertTexts(screen, latest, "09:15", "80", "08:00", "72");
        // The day chart has one slot per minute, so the 09:15 reading sits at 9*60+15 = 555.
        assertEquals(80, chart(screen, R.id.chart_heart_rate, 0)[9 * 60 + 15], 0);
        click(screen, R.id.rl_heart_rate_details_pre);
        assertTexts(screen, new int[]{R.id.tv_heart_rate_time_sub_title_1, R.id.tv_heart_rate_details_1}, "07:00", "60");
        click(screen, R.id.rl_heart_rate_details_next);
        assertTexts(screen, latest, "09:15", "80", "08:00", "72");

        int[] figures = {R.id.tv_heart_rate_details_1, R.id.tv_heart_rate_details_2, R.id.tv_heart_rate_details_3};
        // The week view pages from the current week, so these rows use its Monday rather than the
        // crossing week. The Sunday before belongs to the previous week, which the pre tap then
        // shows alone.
        LocalDate thisMonday = TODAY.with(DayOfWeek.MONDAY);
        clear();
        watch("05,1," + at(thisMonday, "07:00") + "|60," + at(thisMonday, "07:30") + "|90," + at(thisMonday.minusDays(1), "07:00") + "|40");
        click(screen, R.id.tv_analay_heart_week);
        // The three figures are the average (60+90)/2 = 75, the lowest and the highest.
        assertTexts(screen, figures, "75", "60", "90");
        assertEquals(75, chart(screen, R.id.chart_heart_rate, 0)[0], 0);
        click(screen, R.id.rl_heart_rate_details_pre);
        assertTexts(screen, figures, "40", "40", "40");
        click(screen, R.id.rl_heart_rate_details_next);

        clear();
        watch("05,1," + at(FIRST, "07:00") + "|70," + at(FIRST.plusDays(1), "07:00") + "|100," + at(FIRST.minusDays(1), "07:00") + "|40");
        click(screen, R.id.tv_analay_heart_month);
        assertTexts(screen, figures, "85", "70", "100");
        assertEquals(TODAY.lengthOfMonth(), chart(screen, R.id.chart_heart_rate, 0).length);
        assertEquals(100, chart(screen, R.id.chart_heart_rate, 0)[1], 0);
    }

    @Test
    public void bloodPressureScreenShowsADayAWeekAndAMonth() throws Exception {
        watch("13,1," + at(TODAY, "08:00") + "|80|120," + at(TODAY, "08:30") + "|90|150," + at(TODAY.minusDays(1), "08:00") + "|60|100");
        BloodPressDetailsActivity screen = open(BloodPressDetailsActivity.class);
        assertTexts(screen, new int[]{R.id.tv_press_details_1, R.id.tv_press_time_1, R.id.tv_press_details_2, R.id.tv_press_time_2},
                "90/150", "08:30", "80/120", "08:00");
        // Series 0 holds the first values and series 1 the second, each averaged over the hour: 85
        // and 135 in slot 8.
        assertEquals(85, chart(screen, R.id.chart_press, 0)[8], 0);
        assertEquals(135, chart(screen, R.id.chart_press, 1)[8], 0);

        int[] figures = {R.id.tv_press_details_1, R.id.tv_press_details_2, R.id.tv_press_details_3, R.id.tv_press_details_alarm};
        clear();
        watch("13,1," + at(monthEnd, "09:00") + "|70|130," + at(monthEnd.plusDays(1), "09:00") + "|95|145," + at(monday.minusDays(1), "09:00") + "|60|100");
        crossingWeek(screen, R.id.tv_analay_week, R.id.rl_details_pre);
        // The averages truncate: (70+95)/2 = 82.5 is shown as 82 and (130+145)/2 = 137.5 as 137.
        assertTexts(screen, figures, "82/137", "95", "130", "1");
        assertEquals(130, chart(screen, R.id.chart_press, 1)[endSlot], 0);
        assertEquals(95, chart(screen, R.id.chart_press, 0)[endSlot + 1], 0);

        clear();
        watch("13,1," + at(FIRST, "07:00") + "|80|120," + at(FIRST.plusDays(1), "07:00") + "|100|160," + at(FIRST.minusDays(1), "07:00") + "|60|100");
        click(screen, R.id.tv_analay_month);
        assertTexts(screen, figures, "90/140", "100", "120", "1");
        assertEquals(160, chart(screen, R.id.chart_press, 1)[1], 0);
    }

    @Test
    public void temperatureScreenShowsADayAWeekAndAMonthUnderItsOwnCode() throws Exception {
        watch("14,1," + at(TODAY, "08:00") + "|36.5," + at(TODAY, "08:30") + "|37.5," + at(TODAY.minusDays(1), "08:00") + "|39.0");
        TemperatureDetailsActivity screen = open(TemperatureDetailsActivity.class);
        assertEquals("37.5", ((TextView) screen.findViewById(R.id.tv_temperature_details_1)).getText().toString());
        // Slot 8 averages 36.5 and 37.5 to 37.
        assertEquals(37f, chart(screen, R.id.chart_temperature, 0)[8], 0);

        int[] figures = {R.id.tv_temperature_details_1, R.id.tv_temperature_details_2, R.id.tv_temperature_details_3};
        clear();
        watch("14,1," + at(monthEnd, "09:00") + "|36.5," + at(monthEnd.plusDays(1), "09:00") + "|37.5," + at(monday.minusDays(1), "09:00") + "|39.0");
        Codes codes = new Codes();
        EventBus.getDefault().register(codes);
        try {
            crossingWeek(screen, R.id.tv_analay_week, R.id.rl_details_pre);
        } finally {
            EventBus.getDefault().unregister(codes);
        }
        // crossingWeek makes weeksBack + 1 taps, and each tap must post this code exactly twice
        // and no other event.
        assertEquals(Collections.nCopies(2 * (weeksBack + 1), 11013), codes.seen);
        // The latest reading is 37.5, and (36.5+37.5)/2 is shown to two places as "37.00".
        assertTexts(screen, figures, "37.5", "37.00", "1");
        assertEquals(37.5f, chart(screen, R.id.chart_temperature, 0)[endSlot + 1], 0);

        clear();
        watch("14,1," + at(FIRST, "07:00") + "|36.0," + at(FIRST.plusDays(1), "07:00") + "|38.0," + at(FIRST.minusDays(1), "07:00") + "|39.5");
        click(screen, R.id.tv_analay_month);
        assertTexts(screen, figures, "38.0", "37.00", "1");
        assertEquals(38f, chart(screen, R.id.chart_temperature, 0)[1], 0);
    }

    /** Records the codes of the events posted. */
    public static class Codes {
        /**
         * Codes in the order they were posted, so a list comparison also checks their count.
         */
        final List<Integer> seen = new ArrayList<>();

        @Subscribe
        public void on(ZMessageEvent event) {
            seen.add(event.getCode());
        }
    }

    @Test
    public void immunityScreenShowsADayAWeekAndAMonth() throws Exception {
        watch("15,1," + at(TODAY, "08:00") + "|85," + at(TODAY, "08:30") + "|75," + at(TODAY.minusDays(1), "08:00") + "|60");
        ImmunityDetailsActivity screen = open(ImmunityDetailsActivity.class);
        assertEquals("75", ((TextView) screen.findViewById(R.id.tv_immunity_details_1)).getText().toString());
        assertEquals(80, chart(screen, R.id.chart_immunity, 0)[8], 0);

        int[] figures = {R.id.tv_immunity_details_1, R.id.tv_immunity_details_2, R.id.tv_immunity_details_3};
        clear();
        watch("15,1," + at(monthEnd, "09:00") + "|90," + at(monthEnd.plusDays(1), "09:00") + "|70," + at(monday.minusDays(1), "09:00") + "|60");
        crossingWeek(screen, R.id.tv_analay_week, R.id.rl_details_pre);
        // The latest reading is 70 and the week's average (90+70)/2 = 80.
        assertTexts(screen, figures, "70", "80", "1");
        assertEquals(70, chart(screen, R.id.chart_immunity, 0)[endSlot + 1], 0);

        clear();
        watch("15,1," + at(FIRST, "07:00") + "|88," + at(FIRST.plusDays(1), "07:00") + "|76," + at(FIRST.minusDays(1), "07:00") + "|50");
        click(screen, R.id.tv_analay_month);
        assertTexts(screen, figures, "76", "82", "1");
        // The first of the month is slot 0 in the month chart, so 88 sits at index 0.
        assertEquals(88, chart(screen, R.id.chart_immunity, 0)[0], 0);
    }
}
