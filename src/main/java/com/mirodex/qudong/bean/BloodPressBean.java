/*
 * A plain holder for one blood-pressure reading, filled either empty or all at once by the two
 * constructors, with a getter and setter per field that read or write it without checks. It keeps
 * the stamp twice, as the time string and as separate year, month, day, hour and minute ints, and
 * nothing in the class keeps the two in step.
 */
package com.mirodex.qudong.bean;

/**
 * One blood-pressure reading from the watch (table BLOOD_PRESS_BEAN, one row per TIME).
 */
public class BloodPressBean {

    /**
     * _id is a boxed Long, so it can stay null until a row id is set; the no-argument constructor
     * leaves it null.
     */
    private Long _id;
    private String time;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * diastolic and systolic are stored as given; neither setter checks their range or which is
     * larger.
     */
    private int diastolic;
    private int systolic;

    public BloodPressBean() {
    }

    /**
     * Copies each argument straight into its field; diastolic comes before systolic, so swapping
     * the two at a call site still compiles and goes unnoticed.
     */
    public BloodPressBean(Long _id, String time, int year, int month, int day, int hour, int minute, int diastolic, int systolic) {
        this._id = _id;
        this.time = time;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.diastolic = diastolic;
        this.systolic = systolic;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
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

    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }
}
