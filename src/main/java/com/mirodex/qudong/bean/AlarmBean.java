/*
 * Holds one alarm's settings: title, start hour and minute as strings, label, ring, bell type, an
 * on/off flag and repeat days, plus a nullable id. Implementing Parcelable lets an alarm travel in
 * an Intent or Bundle. writeToParcel and the Parcel constructor must handle the fields in exactly
 * the same order and with the same types. The id is preceded by a presence byte so that null
 * survives the round trip.
 */
package com.mirodex.qudong.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description 闹钟设置每个闹钟的bean类
 */
public class AlarmBean implements Parcelable {

    private String title;
    private String startHour;
    private String startMinute;
    private String lable;
    private String ring;
    private String bellType;
    private boolean isChecked;
    private String repeatDays;

    /**
     * Boxed so it can be null; the parcel marks null with a leading 0 byte instead of writing a
     * long.
     */
    private Long _id;

    /**
     * Reads back in writeToParcel's order. The presence byte decides whether a long follows, and
     * every later field shifts if the two orders drift apart.
     */
    protected AlarmBean(Parcel in) {
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        title = in.readString();
        startHour = in.readString();
        startMinute = in.readString();
        lable = in.readString();
        ring = in.readString();
        bellType = in.readString();
        // Booleans travel as a byte, and any non-zero value reads back as true.
        isChecked = in.readByte() != 0;
        repeatDays = in.readString();
    }

    /**
     * Stores each value as given, with no range check on hour or minute.
     */
    public AlarmBean(Long _id, String title, String startHour, String startMinute,
                     String lable, String ring, String bellType, boolean isChecked, String repeatDays){
        this._id = _id;
        this.title = title;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.lable = lable;
        this.ring = ring;
        this.bellType = bellType;
        this.isChecked = isChecked;
        this.repeatDays = repeatDays;
    }

    /**
     * Leaves every string and _id null and isChecked false.
     */
    public AlarmBean(){}


    /**
     * Parcelable requires a public static field named CREATOR to rebuild instances and arrays.
     */
    public static final Creator<AlarmBean> CREATOR = new Creator<AlarmBean>() {
        @Override
        public AlarmBean createFromParcel(Parcel in) {
            return new AlarmBean(in);
        }

        @Override
        public AlarmBean[] newArray(int size) {
            return new AlarmBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, _id 5 writes byte 1 then long 5, while a null _id writes only byte 0, so
        // the reader skips readLong.
        if (_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(_id);
        }
        dest.writeString(title);
        dest.writeString(startHour);
        dest.writeString(startMinute);
        dest.writeString(lable);
        dest.writeString(ring);
        dest.writeString(bellType);
        // true is written as 1 and false as 0, matching the != 0 test on reading.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(repeatDays);
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartHour() {
        return startHour;
    }

    public void setStartHour(String startHour) {
        this.startHour = startHour;
    }

    public String getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(String startMinute) {
        this.startMinute = startMinute;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getRing() {
        return ring;
    }

    public void setRing(String ring) {
        this.ring = ring;
    }

    public String getBellType() {
        return bellType;
    }

    public void setBellType(String bellType) {
        this.bellType = bellType;
    }

    /**
     * The getter is named getIsChecked rather than isChecked, so callers must use this name.
     */
    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(String repeatDays) {
        this.repeatDays = repeatDays;
    }
}
