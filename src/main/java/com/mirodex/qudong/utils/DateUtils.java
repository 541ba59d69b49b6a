/*
 * Converts between date strings, Date and Calendar values and answers questions about the current
 * day, week and month. Most methods parse a yyyy-MM-dd string through parseDate, shift it with a
 * Calendar in the default time zone, and format it back. Every method except getDateFormat creates
 * a new SimpleDateFormat on each call, so only getDateFormat's per-thread instance carries
 * formatter state between calls. Week calculations use Monday as the first day where the code sets
 * it, and the default locale's first day in isBeforeCurrentWeek.
 */
package com.mirodex.qudong.utils;

import android.content.Context;

import com.mirodex.qudong.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateUtils {
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * One SimpleDateFormat per thread, because a single SimpleDateFormat instance must not be used
     * by several threads at once.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<>();

    /**
     * 格式化
     */
    public static String formatDate(Date date) {
        // Formats in the default time zone, so the same instant can give a different day on a
        // device set to another zone.
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        ca.setTime(date);
        return myFmt.format(ca.getTime());
    }

    /**
     * 获得今天的日期
     */
    public static String getToday() {
        // 使用默认时区和语言环境获得一个日历。
        Calendar ca = Calendar.getInstance();
        // getToday, getTodayDate and getTodayString all build the same yyyy-MM-dd text for the
        // current moment in the default time zone.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        ca.setTime(new Date());
        return myFmt.format(ca.getTime());
    }

    /**
     * 获得今天的日期
     */
    public static String getTodayDate() {
        // 使用默认时区和语言环境获得一个日历。
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        ca.setTime(new Date());
        return myFmt.format(ca.getTime());
    }

    /**
     * 获得今天的日期
     */
    public static String  getTodayString() {
        // 使用默认时区和语言环境获得一个日历。
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        ca.setTime(new Date());
        return myFmt.format(ca.getTime());
    }

    /**
     * 获取日期的下一天日期
     */
    public static String getNextDay(String dateString) {
        // 使用默认时区和语言环境获得一个日历。
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        // parseDate gives local midnight of that day, and adding one DAY_OF_YEAR carries across
        // month and year ends, so the last day of December becomes the first of January.
        ca.setTime(DateUtils.parseDate(dateString, "yyyy-MM-dd"));
        ca.add(Calendar.DAY_OF_YEAR, +1);
        return myFmt.format(ca.getTime());
    }

    /**
     * 获取日期的下一天日期
     */
    public static String getNextDay(Date date) {
        // 使用默认时区和语言环境获得一个日历。
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        // Unlike the String overload, the time of day in date is kept during the shift but not
        // printed.
        ca.setTime(date);
        ca.add(Calendar.DAY_OF_YEAR, +1);
        return myFmt.format(ca.getTime());
    }

    /**
     * 获取日期的上一天日期
     */
    public static String getPreviousDay(String dateString) {
        // 使用默认时区和语言环境获得一个日历。
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        ca.setTime(DateUtils.parseDate(dateString, "yyyy-MM-dd"));
        ca.add(Calendar.DAY_OF_YEAR, -1);
        return myFmt.format(ca.getTime());
    }

    /**
     * 获取日期的下一周日期
     */
    public static String getNextWeek(String dateString) {
        // 使用默认时区和语言环境获得一个日历。
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        ca.setTime(DateUtils.parseDate(dateString, "yyyy-MM-dd"));
        // Adding one WEEK_OF_MONTH moves the date by exactly seven days and carries into the next
        // month when needed.
        ca.add(Calendar.WEEK_OF_MONTH, +1);
        return myFmt.format(ca.getTime());
    }

    /**
     * 获取日期的上一周日期
     */
    public static String getPreviousWeek(String dateString) {
        // 使用默认时区和语言环境获得一个日历。
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        ca.setTime(DateUtils.parseDate(dateString, "yyyy-MM-dd"));
        ca.add(Calendar.WEEK_OF_MONTH, -1);
        return myFmt.format(ca.getTime());
    }

    /**
     * 获取日期的下一月日期
     */
    public static String getNextMonth(String dateString) {
        // 使用默认时区和语言环境获得一个日历。
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        ca.setTime(DateUtils.parseDate(dateString, "yyyy-MM-dd"));
        // Adding a month keeps the day of month when it exists and otherwise clamps it, so day 31
        // moved into a 30-day month becomes day 30.
        ca.add(Calendar.MONTH, +1);
        return myFmt.format(ca.getTime());
    }

    /**
     * 获取日期的上一月日期
     */
    public static String getPreviousMonth(String dateString) {
        // 使用默认时区和语言环境获得一个日历。
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        ca.setTime(DateUtils.parseDate(dateString, "yyyy-MM-dd"));
        ca.add(Calendar.MONTH, -1);
        return myFmt.format(ca.getTime());
    }

    /**
     * 转化前的时间传入格式
     */
    public static SimpleDateFormat getDateFormat() {
        // Created lazily on the first call in each thread and reused by that thread afterwards.
        if (null == dateFormatHolder.get()) {
            dateFormatHolder.set(new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH));
        }
        return dateFormatHolder.get();
    }

    /**
     * 将日期字符串（yyyy-MM-dd）转换为Date对象
     *
     * @param date 日期字符串
     * @return date 时间类型
     */
    public static Date parseDate(String date, String format) {
        // The SimpleDateFormat parse only checks the text against format and prints any
        // ParseException. The returned value comes from java.sql.Date.valueOf, which reads the
        // text as year-month-day separated by dashes, throws IllegalArgumentException for anything
        // else, and gives local midnight of that day.
        DateFormat sdf = new SimpleDateFormat(format);
        try {
            sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return java.sql.Date.valueOf(date);
    }

    /**
     * 日期和当前时间比较
     *
     * @return true 日期不等于当前时间，false 日期等于当前时间
     */
    public static boolean isNotToday(String date) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar target = Calendar.getInstance();
        target.setTime(DateUtils.parseDate(date, "yyyy-MM-dd"));

        // The dates count as the same day only when both year and day of year match; checking the
        // year first stops the same day number in another year from counting as today.
        if (target.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            return true;
        }
        if (today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR) != 0) {
            return true;
        }
        return false;
    }

    /**
     * 日期和当前日期比较
     *
     * @return 同一年内日期小于当前周返回true，否则返回false；不同年份返回true
     */
    public static boolean isBeforeCurrentWeek(String date) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar target = Calendar.getInstance();
        target.setTime(DateUtils.parseDate(date, "yyyy-MM-dd"));

        // A different year returns true even when it is later than the current year. Within the
        // same year, weeks start on the default locale's first day of week.
        if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            // (DAY_OF_WEEK - firstDayOfWeek + 7) % 7 is the number of days since the week began.
            // For example, a Wednesday (4) with Sunday first (1) gives 3, so day of year 100
            // yields a week start of 97. Near the start of the year the result can be zero or
            // negative, but both sides use the same rule, so the comparison still holds.
            int todayWeekStart = today.get(Calendar.DAY_OF_YEAR)
                    - (today.get(Calendar.DAY_OF_WEEK) - today.getFirstDayOfWeek() + 7) % 7;
            int targetWeekStart = target.get(Calendar.DAY_OF_YEAR)
                    - (target.get(Calendar.DAY_OF_WEEK) - target.getFirstDayOfWeek() + 7) % 7;
            // A positive gap means the target's week began earlier; dates in the current week or
            // any later week return false.
            if (todayWeekStart - targetWeekStart > 0) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 日期和当前日期比较
     *
     * @return true 日期小于当前月返回true, 大于当前月的范围返回false
     */
    public static boolean isBeforeCurrentMonth(String date) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar target = Calendar.getInstance();
        target.setTime(DateUtils.parseDate(date, "yyyy-MM-dd"));

        // Earlier years return true; later years, and the current or later months of the current
        // year, return false.
        int yearDiff = today.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        if (yearDiff > 0) {
            return true;
        } else if (yearDiff == 0) {
            if (today.get(Calendar.MONTH) - target.get(Calendar.MONTH) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回月的天数
     *
     * @return data int
     */
    public static int getDaysInMonth(int year, int month) {
        // February's length is chosen first but returned only for month 2; months outside 1 to 12
        // return 0, e.g. (2024, 2) gives 29 and (2023, 13) gives 0.
        int days = isLeapYear(year) ? 29 : 28;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return days = 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return days = 30;
            case 2:
                return days;
        }
        return 0;
    }

    /**
     * 是否是闰年
     *
     * @return boolean 是闰年返回true
     */
    public static boolean isLeapYear(int year) {
        // Century years are leap years only when divisible by 400, other years when divisible by
        // 4: 2000 is leap, 1900 is not, 2024 is.
        return ((year % 100 == 0) && (year % 400 == 0)) || ((year % 100 != 0) && (year % 4 == 0));
    }

    public static int getLastDayOfMonth(int year, int month) {
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.YEAR, year);

        ca.set(Calendar.MONTH, month - 1); // Note: zero based!
        ca.set(Calendar.DAY_OF_MONTH, 1);

        // Rolling the first day back by one wraps within the same month to its last day instead of
        // moving into the previous month, e.g. (2023, 2) gives 28.
        ca.roll(Calendar.DAY_OF_MONTH, -1);

        return ca.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取指定日期所在周起始日
     *
     * @note 实现细节: 中国周是以周一为起点，以周日为终点
     */
    public static Date getDateOfWeekday(String date, int dayofweek) {
        Calendar cal = new GregorianCalendar();
        cal.setFirstDayOfWeek(Calendar.MONDAY); // 指定周的第一天为周一 这对中国来说是一个通用设定.
        cal.setTime(DateUtils.parseDate(date, "yyyy-MM-dd")); // 设置该日期
        // With Monday as first day, dayofweek 0 selects the Monday of the week containing date,
        // and 1 to 5 select the Tuesday to Saturday of that same week.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek() + dayofweek);
        return cal.getTime();
    }

    /**
     * 获取输入日期所在周起始日
     */
    public static String getWeekRange(final String date) throws ParseException {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        // Moves back to the Monday of a Monday-to-Sunday week. A Sunday (1) steps back 6 days; any
        // other day steps 2 - DAY_OF_WEEK, e.g. Wednesday (4) steps back 2. The result reads
        // yyyy/MM/dd-yyyy/MM/dd with slashes, unlike the dashes used elsewhere in this class.
        cal.add(Calendar.DAY_OF_WEEK, cal.get(Calendar.DAY_OF_WEEK) == 1 ? -6 : 2
                - cal.get(Calendar.DAY_OF_WEEK));
        String weekFirstString = new SimpleDateFormat("yyyy/MM/dd").format(cal.getTime());
        cal.add(Calendar.DAY_OF_WEEK, 6);
        String weekLastString = new SimpleDateFormat("yyyy/MM/dd").format(cal.getTime());
        StringBuilder builder = new StringBuilder();
        builder.append(weekFirstString);
        builder.append("-");
        builder.append(weekLastString);
        return builder.toString();
    }

    /**
     * 获取指定日期的周一日期
     */
    public static String getMondayOfWeek(Date date) {
        Map<String, String> map = new HashMap<>();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A Sunday first steps back to the Saturday, so it maps to the Monday six days earlier
        // instead of the following Monday.
        if (1 == calendar.get(Calendar.DAY_OF_WEEK)) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        System.out.println("要计算日期为:" + df.format(calendar.getTime())); // 输出日期结果
        // 获取指定日期为星期几 1=星期日 7=星期六，其他类推
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // firstDayOfWeek (2) minus the weekday steps back to Monday, e.g. a Friday (6) moves 4
        // days back; the printed Sunday is six days after that Monday.
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - day);
        String first = df.format(calendar.getTime());
        System.out.println("所在周星期一的日期：" + first);
        calendar.add(Calendar.DATE, 6);
        String last = df.format(calendar.getTime());
        System.out.println("所在周星期日的日期：" + last);

        map.put("first", first);
        map.put("last", last);
        return first;
    }

    public static void main(String[] args) {
        getMondayOfWeek(new Date());
    }

    /**
     * 获取当前日期文本,例如：6月13日  周二
     */

    public static String getTodayText(Context context) {
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // MONTH is zero-based, hence the +1 for display.
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar
                .get(Calendar.DAY_OF_MONTH));
        String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, each mapped to its own string
        // resource.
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
        return month + context.getString(R.string.home_today_month) + day + context.getString(R.string.home_today_day)
                + " " + week;
    }

    /**
     * 将时间戳转为时间格式
     */
    public static String formatTimestamp(String s) {
        // s must be epoch milliseconds written as decimal digits, or Long.parseLong throws
        // NumberFormatException. The output keeps milliseconds and has two spaces between date and
        // time.
        return new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss.SSS")
                .format(new Date(Long.parseLong(s)));
    }

    /**
     * 是否与当前时间在给定格式下相同
     */
    private static boolean isSameDay(long millis, String formatType) {
        Date date = new Date(millis);
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatType);
        // Both instants are formatted with the same pattern in the default time zone and compared
        // as text, so the pattern sets the granularity: yyyy-MM-dd means the same calendar day.
        return dateFormat.format(date).equals(dateFormat.format(new Date()));
    }

    /**
     * 是否是今天
     */
    public static boolean isToday(long millis) {
        return isSameDay(millis, "yyyy-MM-dd");
    }
}
