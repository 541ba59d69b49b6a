/*
 * Holds one step record as mutable fields, filled by the 17-argument constructor or by setters
 * that store values unchanged. It keeps day totals (dayStep, dayCalories, dayDistance) next to a
 * second set (counts as text, calories, distance), plus current and goal run times as strings.
 * Nothing here sums records into the day totals or checks that the two sets agree.
 */
package com.mirodex.qudong.bean;

/**
 * Steps of one time slot from the watch (table STEP_BEAN, one row per TIME).
 */
public class StepBean {

    private Long _id;
    private String mac;
    private String time;
    private int year;
    private int month;
    private int day;
    private String date;
    private int hour;
    private int minute;
    /**
     * dayStep is an int while dayCalories and dayDistance are floats, so fractional calories and
     * distance are kept, at float precision.
     */
    private int dayStep;
    private float dayCalories;
    private float dayDistance;
    /**
     * counts is text, not a number like dayStep, so comparing or adding it takes a parse first.
     */
    private String counts;
    /**
     * calories and distance are floats distinct from the day fields; a bean with calories 12.5 and
     * dayCalories 300.0 stores both, and no method relates them.
     */
    private float calories;
    private float distance;
    /**
     * currentRunTime and goalRunTime are strings, and the bean never compares progress against the
     * goal.
     */
    private String currentRunTime;
    private String goalRunTime;

    public StepBean() {
    }

    /**
     * Assigns each argument in field order; the float runs dayCalories, dayDistance and calories,
     * distance let swapped arguments pass silently at call sites.
     */
    public StepBean(Long _id, String mac, String time, int year, int month, int day, String date, int hour, int minute, int dayStep, float dayCalories, float dayDistance, String counts, float calories, float distance, String currentRunTime, String goalRunTime) {
        this._id = _id;
        this.mac = mac;
        this.time = time;
        this.year = year;
        this.month = month;
        this.day = day;
        this.date = date;
        this.hour = hour;
        this.minute = minute;
        this.dayStep = dayStep;
        this.dayCalories = dayCalories;
        this.dayDistance = dayDistance;
        this.counts = counts;
        this.calories = calories;
        this.distance = distance;
        this.currentRunTime = currentRunTime;
        this.goalRunTime = goalRunTime;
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

    public int getDayStep() {
        return dayStep;
    }

    public void setDayStep(int dayStep) {
        this.dayStep = dayStep;
    }

    public float getDayCalories() {
        return dayCalories;
    }

    public void setDayCalories(float dayCalories) {
        this.dayCalories = dayCalories;
    }

    public float getDayDistance() {
        return dayDistance;
    }

    public void setDayDistance(float dayDistance) {
        this.dayDistance = dayDistance;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getCurrentRunTime() {
        return currentRunTime;
    }

    public void setCurrentRunTime(String currentRunTime) {
        this.currentRunTime = currentRunTime;
    }

    public String getGoalRunTime() {
        return goalRunTime;
    }

    public void setGoalRunTime(String goalRunTime) {
        this.goalRunTime = goalRunTime;
    }
}
