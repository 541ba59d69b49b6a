/*
 * Holds one heart-rate record as plain mutable fields, set all at once by the full constructor or
 * one by one through setters, none of which validate or convert. Besides the single heartbeat
 * value it carries average, high and low rates, an alarm count held as text and a free data
 * string, so one row can hold a reading with summary values. The moment is kept three ways, as
 * time, as date and as separate ints, and the class leaves keeping them consistent to its callers.
 */
package com.mirodex.qudong.bean;

/**
 * One heart-rate reading from the watch (table HEART_RATE_BEAN, one row per TIME).
 */
public class HeartRateBean {

    private Long _id;
    /**
     * mac is stored exactly as supplied; nothing here normalises its case or format.
     */
    private String mac;
    private String time;
    private int year;
    private int month;
    private int day;
    /**
     * date is a second text form of the day, stored independently of the year, month and day ints.
     */
    private String date;
    private int hour;
    private int minute;
    /**
     * heartbeat is the single reading; with the empty constructor it and every other int field
     * start at zero.
     */
    private int heartbeat;
    private String data;
    /**
     * alarmCount is text, unlike the int alarmNumber of ImmunityBean, so any arithmetic on it
     * needs a parse first.
     */
    private String alarmCount;
    private int avgHeartRate;
    /**
     * The getter, setter and constructor parameter carry the same hightHeartRate spelling, so a
     * rename has to cover all of them together.
     */
    private int hightHeartRate;
    private int lowHeartRate;

    public HeartRateBean() {
    }

    /**
     * Takes fifteen arguments in field order; several neighbours share a type (the ints year to
     * minute, the three trailing rates), so a misordered call still compiles.
     */
    public HeartRateBean(Long _id, String mac, String time, int year, int month, int day, String date, int hour, int minute, int heartbeat, String data, String alarmCount, int avgHeartRate, int hightHeartRate, int lowHeartRate) {
        this._id = _id;
        this.mac = mac;
        this.time = time;
        this.year = year;
        this.month = month;
        this.day = day;
        this.date = date;
        this.hour = hour;
        this.minute = minute;
        this.heartbeat = heartbeat;
        this.data = data;
        this.alarmCount = alarmCount;
        this.avgHeartRate = avgHeartRate;
        this.hightHeartRate = hightHeartRate;
        this.lowHeartRate = lowHeartRate;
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

    public int getHeartbeat() {
        return heartbeat;
    }

    public void setHeartbeat(int heartbeat) {
        this.heartbeat = heartbeat;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(String alarmCount) {
        this.alarmCount = alarmCount;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public int getHightHeartRate() {
        return hightHeartRate;
    }

    public void setHightHeartRate(int hightHeartRate) {
        this.hightHeartRate = hightHeartRate;
    }

    public int getLowHeartRate() {
        return lowHeartRate;
    }

    public void setLowHeartRate(int lowHeartRate) {
        this.lowHeartRate = lowHeartRate;
    }
}
