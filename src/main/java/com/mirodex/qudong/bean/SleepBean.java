/*
 * Stores one sleep record as mutable fields, set either by the empty constructor plus setters or
 * by a 21-argument constructor, with no logic beyond assignment. Each sleep duration appears
 * twice, as a text field (deepSleep, lightSleep, totalSleep) and as separate hour and minute ints,
 * and the class never derives one form from the other. Start and end times and the sleep type are
 * kept as text, so any arithmetic on them needs parsing first.
 */
package com.mirodex.qudong.bean;

/**
 * One night of sleep from the watch (table SLEEP_BEAN, one row per TIME).
 */
public class SleepBean {

    /**
     * _id is boxed and null after the empty constructor; there every int field starts at zero and
     * every string at null.
     */
    private Long _id;
    private String mac;
    private String time;
    private int year;
    private int month;
    private int day;
    /**
     * date is a third form of the day beside time and the split year, month and day ints.
     */
    private String date;
    private int hour;
    private int minute;
    /**
     * startTimes and endTimes are plain strings, stored apart from the hour and minute fields of
     * the record's own stamp.
     */
    private String startTimes;
    private String endTimes;
    /**
     * The deepSleep text and its hour and minute split are set separately; if a caller updates
     * only one form, the two disagree.
     */
    private String deepSleep;
    private int deepSleepHour;
    private int deepSleepMinute;
    private String lightSleep;
    private int lightSleepHour;
    private int lightSleepMinute;
    /**
     * totalSleep is not computed from deep plus light here: 2 h 30 deep and 4 h 15 light only read
     * as 6 h 45 total if the caller stores that value.
     */
    private String totalSleep;
    private int totalSleepHour;
    private int totalSleepMinute;
    /**
     * sleepType is free text; the bean imposes no fixed set of values.
     */
    private String sleepType;

    public SleepBean() {
    }

    /**
     * Assigns all 21 arguments in field order; the durations come in text, hour, minute groups, so
     * swapping an hour and a minute still compiles.
     */
    public SleepBean(Long _id, String mac, String time, int year, int month, int day, String date, int hour, int minute, String startTimes, String endTimes, String deepSleep, int deepSleepHour, int deepSleepMinute, String lightSleep, int lightSleepHour, int lightSleepMinute, String totalSleep, int totalSleepHour, int totalSleepMinute, String sleepType) {
        this._id = _id;
        this.mac = mac;
        this.time = time;
        this.year = year;
        this.month = month;
        this.day = day;
        this.date = date;
        this.hour = hour;
        this.minute = minute;
        this.startTimes = startTimes;
        this.endTimes = endTimes;
        this.deepSleep = deepSleep;
        this.deepSleepHour = deepSleepHour;
        this.deepSleepMinute = deepSleepMinute;
        this.lightSleep = lightSleep;
        this.lightSleepHour = lightSleepHour;
        this.lightSleepMinute = lightSleepMinute;
        this.totalSleep = totalSleep;
        this.totalSleepHour = totalSleepHour;
        this.totalSleepMinute = totalSleepMinute;
        this.sleepType = sleepType;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getStartTimes() {
        return startTimes;
    }

    public void setStartTimes(String startTimes) {
        this.startTimes = startTimes;
    }

    public String getEndTimes() {
        return endTimes;
    }

    public void setEndTimes(String endTimes) {
        this.endTimes = endTimes;
    }

    public String getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(String deepSleep) {
        this.deepSleep = deepSleep;
    }

    public int getDeepSleepHour() {
        return deepSleepHour;
    }

    public void setDeepSleepHour(int deepSleepHour) {
        this.deepSleepHour = deepSleepHour;
    }

    public int getDeepSleepMinute() {
        return deepSleepMinute;
    }

    public void setDeepSleepMinute(int deepSleepMinute) {
        this.deepSleepMinute = deepSleepMinute;
    }

    public String getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(String lightSleep) {
        this.lightSleep = lightSleep;
    }

    public int getLightSleepHour() {
        return lightSleepHour;
    }

    public void setLightSleepHour(int lightSleepHour) {
        this.lightSleepHour = lightSleepHour;
    }

    public int getLightSleepMinute() {
        return lightSleepMinute;
    }

    public void setLightSleepMinute(int lightSleepMinute) {
        this.lightSleepMinute = lightSleepMinute;
    }

    public String getTotalSleep() {
        return totalSleep;
    }

    public void setTotalSleep(String totalSleep) {
        this.totalSleep = totalSleep;
    }

    public int getTotalSleepHour() {
        return totalSleepHour;
    }

    public void setTotalSleepHour(int totalSleepHour) {
        this.totalSleepHour = totalSleepHour;
    }

    public int getTotalSleepMinute() {
        return totalSleepMinute;
    }

    public void setTotalSleepMinute(int totalSleepMinute) {
        this.totalSleepMinute = totalSleepMinute;
    }

    public String getSleepType() {
        return sleepType;
    }

    public void setSleepType(String sleepType) {
        this.sleepType = sleepType;
    }
}
