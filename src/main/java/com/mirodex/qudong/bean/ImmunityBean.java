/*
 * Carries one immunity record as mutable fields that the empty constructor leaves at their
 * defaults and the full constructor fills in parameter order. Unlike the minute-level readings it
 * keeps seconds too, and pairs the immunity value with average, high and low values and an alarm
 * count, all as ints. Getters and setters pass values straight through, so range checks and
 * keeping time, date and the split fields in agreement fall to whoever builds the bean.
 */
package com.mirodex.qudong.bean;

/**
 * One immunity reading from the watch (table IMMUNITY_BEAN, one row per TIME).
 */
public class ImmunityBean {

    /**
     * _id stays null after the empty constructor until a caller sets it.
     */
    private Long _id;
    private String mac;
    private String time;
    /**
     * date and time are both free text kept beside the split year-to-second ints; nothing derives
     * one from the other.
     */
    private String date;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * second makes this stamp one field finer than the minute-level beans.
     */
    private int second;
    private int immunity;
    private int avgImmunity;
    private int hightImmunity;
    private int lowImmunity;
    /**
     * alarmNumber is an int count here, where HeartRateBean keeps its alarm count as a string.
     */
    private int alarmNumber;

    public ImmunityBean() {
    }

    /**
     * Assigns all fifteen arguments directly; date comes before year here, the reverse of
     * HeartRateBean's constructor, so the two argument orders are not interchangeable.
     */
    public ImmunityBean(Long _id, String mac, String time, String date, int year, int month, int day, int hour, int minute, int second, int immunity, int avgImmunity, int hightImmunity, int lowImmunity, int alarmNumber) {
        this._id = _id;
        this.mac = mac;
        this.time = time;
        this.date = date;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.immunity = immunity;
        this.avgImmunity = avgImmunity;
        this.hightImmunity = hightImmunity;
        this.lowImmunity = lowImmunity;
        this.alarmNumber = alarmNumber;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getImmunity() {
        return immunity;
    }

    public void setImmunity(int immunity) {
        this.immunity = immunity;
    }

    public int getAvgImmunity() {
        return avgImmunity;
    }

    public void setAvgImmunity(int avgImmunity) {
        this.avgImmunity = avgImmunity;
    }

    public int getHightImmunity() {
        return hightImmunity;
    }

    public void setHightImmunity(int hightImmunity) {
        this.hightImmunity = hightImmunity;
    }

    public int getLowImmunity() {
        return lowImmunity;
    }

    public void setLowImmunity(int lowImmunity) {
        this.lowImmunity = lowImmunity;
    }

    public int getAlarmNumber() {
        return alarmNumber;
    }

    public void setAlarmNumber(int alarmNumber) {
        this.alarmNumber = alarmNumber;
    }
}
