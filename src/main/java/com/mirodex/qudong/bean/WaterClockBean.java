/*
 * Holds one reminder entry: a nullable id, a title, the start hour and minute as strings, label,
 * ring and bell-type strings, an on/off flag and a repeat-days string. It is created empty (with
 * default title and repeatDays) or through the all-field constructor, changed through setters, and
 * passed as a Parcel, where the Parcel constructor reads exactly what writeToParcel wrote.
 * toString renders every field.
 */
package com.mirodex.qudong.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WaterClockBean implements Parcelable {
    /**
     * Starts null, which writeToParcel encodes as a single 0 byte with no long after it.
     */
    private Long id = null;
    /**
     * title and repeatDays start non-null in the empty constructor; the full constructor replaces
     * them with whatever is passed, null included.
     */
    private String title = "00.00";
    /**
     * Hour and minute are Strings, so no numeric range is enforced; "25" and "7" are both stored
     * as given.
     */
    private String startHour;
    private String startMinute;
    private String lable;
    private String ring;
    private String bellType;
    private boolean isChecked = false;
    private String repeatDays = "";

    public WaterClockBean() {
    }


    /**
     * Stores every argument as given, with no checks on the strings.
     */
    public WaterClockBean(Long id, String title, String startHour, String startMinute, String lable, String ring, String bellType, boolean isChecked, String repeatDays) {
        this.id = id;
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
     * Example: id 12 is read as byte 1 then long 12. The six strings follow in field order, then
     * isChecked as a byte, then repeatDays last.
     */
    protected WaterClockBean(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        title = in.readString();
        startHour = in.readString();
        startMinute = in.readString();
        lable = in.readString();
        ring = in.readString();
        bellType = in.readString();
        isChecked = in.readByte() != 0;
        repeatDays = in.readString();
    }

    /**
     * repeatDays is written after the isChecked byte, not with the other strings, and the reader
     * depends on that position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(id);
        }
        dest.writeString(title);
        dest.writeString(startHour);
        dest.writeString(startMinute);
        dest.writeString(lable);
        dest.writeString(ring);
        dest.writeString(bellType);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(repeatDays);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name, so it must stay public static final and named CREATOR.
     */
    public static final Creator<WaterClockBean> CREATOR = new Creator<WaterClockBean>() {
        @Override
        public WaterClockBean createFromParcel(Parcel in) {
            return new WaterClockBean(in);
        }

        @Override
        public WaterClockBean[] newArray(int size) {
            return new WaterClockBean[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public boolean getIsChecked() {
        return isChecked;
    }

    /**
     * The parameter name differs from the field, so the plain assignment sets the field.
     */
    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    public String getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(String repeatDays) {
        this.repeatDays = repeatDays;
    }

    /**
     * Strings are wrapped in single quotes and id and isChecked are not. A null string prints as
     * null inside the quotes, for example lable='null'.
     */
    @Override
    public String toString() {
        return "WaterClockBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", startHour='" + startHour + '\'' +
                ", startMinute='" + startMinute + '\'' +
                ", lable='" + lable + '\'' +
                ", ring='" + ring + '\'' +
                ", bellType='" + bellType + '\'' +
                ", isChecked=" + isChecked +
                ", repeatDays='" + repeatDays + '\'' +
                '}';
    }
}
