/*
 * Builds date and time strings for display: week labels from the week string array with today's
 * slot replaced by the today label, an hours:minutes:seconds duration capped at 99:59:59, and
 * timestamp text. Every formatter is created per call with the default locale and time zone, so
 * nothing is shared between calls.
 */
package com.mirodex.qudong.utils;

import android.content.Context;

import com.mirodex.qudong.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public static String[] getWeekLabels(Context context) {
        SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date(System.currentTimeMillis());
        String clocktime = dateFm.format(currentTime);
        String[] PLANETS = context.getResources().getStringArray(R.array.week);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();

        try {
            // Formatting and reparsing today's date gives midnight today; only its weekday is
            // read.
            calendar.setTime(format.parse(clocktime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Weekday value 1 replaces index 6 and values 2 to 7 replace indices 0 to 5, so the week
        // array needs at least seven entries in that order.
        if (calendar.get(7) == 1) {
            PLANETS[6] = context.getResources().getString(R.string.device_alarm_today);
        }

        if (calendar.get(7) == 2) {
            PLANETS[0] = context.getResources().getString(R.string.device_alarm_today);
        }

        if (calendar.get(7) == 3) {
            PLANETS[1] = context.getResources().getString(R.string.device_alarm_today);
        }

        if (calendar.get(7) == 4) {
            PLANETS[2] = context.getResources().getString(R.string.device_alarm_today);
        }

        if (calendar.get(7) == 5) {
            PLANETS[3] = context.getResources().getString(R.string.device_alarm_today);
        }

        if (calendar.get(7) == 6) {
            PLANETS[4] = context.getResources().getString(R.string.device_alarm_today);
        }

        if (calendar.get(7) == 7) {
            PLANETS[5] = context.getResources().getString(R.string.device_alarm_today);
        }

        return PLANETS;
    }

    public static String formatDuration(long timeTotal) {
        long hour = 0L;
        long minute = 0L;
        long second = 0L;
        // Treats timeTotal as seconds; zero or negative gives "00:00:00". Example 3725: 62
        // minutes, so hour 1, minute 2, second 3725 - 3600 - 120 = 5, giving "01:02:05"; 360000 or
        // more exceeds 99 hours and hits the cap.
        if (timeTotal > 0L) {
            minute = timeTotal / 60L;
            if (minute < 60L) {
                second = timeTotal % 60L;
            } else {
                hour = minute / 60L;
                if (hour > 99L) {
                    return "99:59:59";
                }

                minute %= 60L;
                second = timeTotal - hour * 3600L - minute * 60L;
            }
        }

        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    public static String[] splitDateTime(long paramLong) {
        // Returns six strings: year, month, day, hour, minute, second.
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return localSimpleDateFormat.format(new Date(paramLong)).split("-");
    }

    public static String formatDateTimeSeconds(long paramLong) {
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return localSimpleDateFormat.format(new Date(paramLong));
    }
}
