/*
 * Holds a set of step, distance and calorie figures, each best value with a time string, plus
 * daily averages and weekly totals. Instances are created empty or through the all-field
 * constructor and are then read and changed through plain getters and setters. It also declares
 * the members Android's Parcelable contract requires: CREATOR, a Parcel constructor, writeToParcel
 * and describeContents.
 */
package com.mirodex.qudong.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RunShowData implements Parcelable {
    /**
     * Boxed Long so it can be null; the empty constructor leaves it null.
     */
    private Long _id;
    private int best_step;//最佳走路步数
    /**
     * Each best_* value has a matching *_time String, but nothing here makes sure the two are set
     * together.
     */
    private String best_step_time;
    /**
     * The best values and weekly totals for distance and calories are floats, while avg_distance
     * and avg_kaluries are ints, so a float result stored there needs a cast, and (int) 3.7f gives
     * 3.
     */
    private float best_distance;//最远公里
    private String best_distance_time;
    private float best_caluries;//卡路里消耗
    private String best_caluries_time;
    private int avg_step;//平均每天步数
    private int avg_distance;//平均每天距离
    private int avg_kaluries;//平均每天消耗
    private int week_step;
    private float week_distances;
    private float week_caluries;

    /**
     * Android finds this field by name to rebuild instances, so it must stay public static final
     * and named CREATOR.
     */
    public static final Creator<RunShowData> CREATOR = new Creator<RunShowData>() {
        @Override
        public RunShowData createFromParcel(Parcel in) {
            return new RunShowData(in);
        }

        @Override
        public RunShowData[] newArray(int size) {
            return new RunShowData[size];
        }
    };

    protected RunShowData(Parcel in) {
    }

    /**
     * Assigns each argument by position. Because the list mixes int, float and String, a call that
     * swaps two ints, such as avg_step and week_step, still compiles.
     */
    public RunShowData(Long _id, int best_step, String best_step_time, float best_distance, String best_distance_time, float best_caluries, String best_caluries_time, int avg_step, int avg_distance, int avg_kaluries, int week_step, float week_distances, float week_caluries) {
        this._id = _id;
        this.best_step = best_step;
        this.best_step_time = best_step_time;
        this.best_distance = best_distance;
        this.best_distance_time = best_distance_time;
        this.best_caluries = best_caluries;
        this.best_caluries_time = best_caluries_time;
        this.avg_step = avg_step;
        this.avg_distance = avg_distance;
        this.avg_kaluries = avg_kaluries;
        this.week_step = week_step;
        this.week_distances = week_distances;
        this.week_caluries = week_caluries;
    }

    /**
     * Numbers start at 0; _id and the strings start at null.
     */
    public RunShowData() {
    }

    public Long get_id() {
        return _id;
    }

    /**
     * Null is accepted because _id is a Long.
     */
    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getBest_step() {
        return best_step;
    }

    public void setBest_step(int best_step) {
        this.best_step = best_step;
    }

    public String getBest_step_time() {
        return best_step_time;
    }

    public void setBest_step_time(String best_step_time) {
        this.best_step_time = best_step_time;
    }

    public float getBest_distance() {
        return best_distance;
    }

    /**
     * No bounds check; negative or NaN floats are stored as given.
     */
    public void setBest_distance(float best_distance) {
        this.best_distance = best_distance;
    }

    public String getBest_distance_time() {
        return best_distance_time;
    }

    public void setBest_distance_time(String best_distance_time) {
        this.best_distance_time = best_distance_time;
    }

    public float getBest_caluries() {
        return best_caluries;
    }

    public void setBest_caluries(float best_caluries) {
        this.best_caluries = best_caluries;
    }

    public String getBest_caluries_time() {
        return best_caluries_time;
    }

    public void setBest_caluries_time(String best_caluries_time) {
        this.best_caluries_time = best_caluries_time;
    }

    public int getAvg_step() {
        return avg_step;
    }

    public void setAvg_step(int avg_step) {
        this.avg_step = avg_step;
    }

    public int getAvg_distance() {
        return avg_distance;
    }

    public void setAvg_distance(int avg_distance) {
        this.avg_distance = avg_distance;
    }

    public int getAvg_kaluries() {
        return avg_kaluries;
    }

    public void setAvg_kaluries(int avg_kaluries) {
        this.avg_kaluries = avg_kaluries;
    }

    public int getWeek_step() {
        return week_step;
    }

    /**
     * Weekly totals are separate fields; nothing here recomputes them from the daily averages.
     */
    public void setWeek_step(int week_step) {
        this.week_step = week_step;
    }

    public float getWeek_distances() {
        return week_distances;
    }

    public void setWeek_distances(float week_distances) {
        this.week_distances = week_distances;
    }

    public float getWeek_caluries() {
        return week_caluries;
    }

    /**
     * Like the other setters, this stores the value without touching related fields.
     */
    public void setWeek_caluries(float week_caluries) {
        this.week_caluries = week_caluries;
    }

    /**
     * Returns 0 because no file descriptors are held.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
