/*
 * Tests of DateUtils and TimeUtils arithmetic on "yyyy-MM-dd" strings. They cover finding a week's
 * Monday, stepping by a day, week or month, and month lengths. They also cover the checks that
 * stop paging past the present, the Monday-first week labels and the run-duration text. Tests that
 * read the current date check relations to today rather than fixed dates.
 */
package com.mirodex.qudong.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The day, week and month ranges the detail screens page through, and their labels. */
@RunWith(RobolectricTestRunner.class)
public class DateRulesTest {

    @Test
    public void weeksStartOnMondayAndStepAcrossMonthAndYearEnds() {
        // Friday 1 March and Sunday 3 March 2024 belong to the week of Monday 26 February
        assertEquals("2024-02-26", DateUtils.getMondayOfWeek(java.sql.Date.valueOf("2024-03-01")));
        // A Sunday belongs to the week that began six days earlier, not the following one.
        assertEquals("2024-02-26", DateUtils.getMondayOfWeek(java.sql.Date.valueOf("2024-03-03")));
        // A Monday is its own week start.
        assertEquals("2024-03-04", DateUtils.getMondayOfWeek(java.sql.Date.valueOf("2024-03-04")));
        assertEquals("2024-03-04", DateUtils.getNextWeek("2024-02-26"));
        assertEquals("2024-02-26", DateUtils.getPreviousWeek("2024-03-04"));
        // Stepping one week from Monday 30 December crosses into the next year.
        assertEquals("2025-01-06", DateUtils.getNextWeek("2024-12-30"));
        assertEquals("2024-02-29", DateUtils.getNextDay("2024-02-28"));
        // Stepping back from 1 March lands on the leap day.
        assertEquals("2024-02-29", DateUtils.getPreviousDay("2024-03-01"));
    }

    @Test
    public void monthsClampToTheShorterMonthAndKnowLeapYears() {
        // Stepping from 31 January lands on the last day of February, the 29th in the leap year
        // 2024, instead of rolling over into March.
        assertEquals("2024-02-29", DateUtils.getNextMonth("2024-01-31"));
        assertEquals("2024-02-29", DateUtils.getPreviousMonth("2024-03-31"));
        assertEquals("2025-01-15", DateUtils.getNextMonth("2024-12-15"));
        assertEquals(29, DateUtils.getDaysInMonth(2024, 2));
        // 1900 is divisible by 100 but not by 400, so it is not a leap year; 2000 is divisible by
        // 400, so it is.
        assertEquals(28, DateUtils.getDaysInMonth(1900, 2));
        assertEquals(29, DateUtils.getDaysInMonth(2000, 2));
        assertEquals(30, DateUtils.getDaysInMonth(2024, 4));
        assertEquals(29, DateUtils.getLastDayOfMonth(2024, 2));
        assertEquals(31, DateUtils.getLastDayOfMonth(2024, 12));
    }

    @Test
    public void forwardPagingStopsAtTheCurrentDayWeekAndMonth() {
        // Today comes from the device clock, so these checks compare against it instead of against
        // fixed dates.
        String today = DateUtils.getToday();
        assertFalse(DateUtils.isNotToday(today));
        assertTrue(DateUtils.isNotToday(DateUtils.getPreviousDay(today)));
        assertFalse(DateUtils.isBeforeCurrentWeek(today));
        assertFalse(DateUtils.isBeforeCurrentMonth(today));
        assertTrue(DateUtils.isBeforeCurrentMonth(DateUtils.getPreviousMonth(today)));
    }

    @Test
    public void weekLabelsAreMondayFirstWithTodayMarked() {
        String[] labels = TimeUtils.getWeekLabels(RuntimeEnvironment.getApplication());
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, and adding 5 modulo 7 turns that into a
        // Monday-first index. For example, Monday gives (2 + 5) % 7 = 0 and Sunday gives (1 + 5) %
        // 7 = 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        String[] week = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
        for (int i = 0; i < 7; i++) {
            assertEquals(i == today ? "Today" : week[i], labels[i]);
        }
    }

    @Test
    public void runDurationsShowAsHoursMinutesSecondsUpTo99Hours() {
        // 3725 s is 1 h (3600 s), 2 min (120 s) and 5 s. A negative duration shows as zero, and
        // 100 hours (360000 s) is capped at 99:59:59.
        assertEquals("01:02:05", TimeUtils.formatDuration(3725));
        assertEquals("00:59:59", TimeUtils.formatDuration(3599));
        assertEquals("00:00:00", TimeUtils.formatDuration(-5));
        assertEquals("99:59:59", TimeUtils.formatDuration(100 * 3600));
    }
}
