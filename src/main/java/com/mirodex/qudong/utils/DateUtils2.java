package com.mirodex.qudong.utils;

import android.content.Context;

import com.mirodex.qudong.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {

    /**
     * 获取当前日期文本,例如：6月13日  周二
     */

    public static String getTodayText(Context context) {
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so June comes back as 5 and is printed as "6".
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day1 = String.valueOf(calendar
                .get(Calendar.DAY_OF_MONTH));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is why "1" maps to Sunday
        // below.
        String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(week)) {
            week = context.getString(R.string.home_today_sun);
        } else if ("2".equals(week)) {
            week = context.getString(R.string.home_today_mon);
        } else if ("3".equals(week)) {
            week = context.getString(R.string.home_today_tue);
        } else if ("4".equals(week)) {
            week = context.getString(R.string.home_today_wed);
        } else if ("5".equals(week)) {
            week = context.getString(R.string.home_today_thur);
        } else if ("6".equals(week)) {
            week = context.getString(R.string.home_today_fri);
        } else if ("7".equals(week)) {
            week = context.getString(R.string.home_today_sat);
        }
        return month + context.getString(R.string.home_today_month) + day1 + context.getString(R.string.home_today_day)
                + " " + week;
    }

    /**
     * 将时间戳转为时间格式
     */
    public static String formatTimestamp(String s) {
        // s must hold epoch milliseconds as a decimal string. A null or non-numeric value makes
        // parseLong throw NumberFormatException. The pattern has two spaces between date and time,
        // and the output uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss.SSS")
                .format(new Date(Long.parseLong(s)));
    }

    /**
     * 是否与当前时间在给定格式下相同
     */
    private static boolean isSameDay(long millis, String formatType) {
        Date date = new Date(millis);
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatType);
        // Both instants are formatted in the default time zone. With "yyyy-MM-dd", equal strings
        // mean the same local calendar day even when the two instants are hours apart.
        return dateFormat.format(date).equals(dateFormat.format(new Date()));
    }

    /**
     * 是否是今天
     */
    public static boolean isToday(long millis) {
        return isSameDay(millis, "yyyy-MM-dd");
    }

}
