/*
 * Carries the state of one list row: left title, summaries, left and right images and an optional
 * switch, along with clock-face values (a local file path, an id, a zip download URL) and a sent
 * flag. Callers create it empty and fill it through setters. writeToParcel writes the seven
 * strings and then the three booleans as bytes, and the Parcel constructor reads them back in that
 * order. The two Drawable fields are not written, so a bean rebuilt from a Parcel has them null.
 */
package com.mirodex.qudong.bean;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class SlideRvtemBean implements Parcelable {
    private String clockFilepath;//文件表盘的地址
    private String clockUUID;//表盘的id
    private String clockZipUrl;//表盘zip文件的下载地址
    private String leftDrawableUrl;//左边icon drawable
    private String leftTitle;//左边主标题
    private String leftSummary; //左边副标题
    /**
     * Drawable is not Parcelable, so this field and rightDrawable exist only in the in-memory
     * object; leftDrawableUrl is parcelled and leftDrawable is not.
     */
    private Drawable leftDrawable;
    private String rightSummary;//右边描述
    private Drawable rightDrawable;
    /**
     * The three booleans default to false and cross a Parcel as a byte of 1 or 0.
     */
    private boolean isSwitchOn;//是否开启
    private boolean showSwitch;//是否显示开关
    private boolean isClockSend;//是否已经发送过

    public SlideRvtemBean() {

    }

    public String getClockFilepath() {
        return clockFilepath;
    }

    public void setClockFilepath(String clockFilepath) {
        this.clockFilepath = clockFilepath;
    }

    public String getClockUUID() {
        return clockUUID;
    }

    public void setClockUUID(String clockUUID) {
        this.clockUUID = clockUUID;
    }

    public String getClockZipUrl() {
        return clockZipUrl;
    }

    public void setClockZipUrl(String clockZipUrl) {
        this.clockZipUrl = clockZipUrl;
    }

    public String getLeftDrawableUrl() {
        return leftDrawableUrl;
    }

    public void setLeftDrawableUrl(String leftDrawableUrl) {
        this.leftDrawableUrl = leftDrawableUrl;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public String getLeftSummary() {
        return leftSummary;
    }

    public void setLeftSummary(String leftSummary) {
        this.leftSummary = leftSummary;
    }

    public Drawable getLeftDrawable() {
        return leftDrawable;
    }

    public void setLeftDrawable(Drawable leftDrawable) {
        this.leftDrawable = leftDrawable;
    }

    public String getRightSummary() {
        return rightSummary;
    }

    public void setRightSummary(String rightSummary) {
        this.rightSummary = rightSummary;
    }

    public Drawable getRightDrawable() {
        return rightDrawable;
    }

    public void setRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
    }

    public boolean isSwitchOn() {
        return isSwitchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        isSwitchOn = switchOn;
    }

    public boolean isShowSwitch() {
        return showSwitch;
    }

    public void setShowSwitch(boolean showSwitch) {
        this.showSwitch = showSwitch;
    }

    /**
     * The boolean getters use the is- prefix, so for isSwitchOn and isClockSend the getter name
     * matches the field name.
     */
    public boolean isClockSend() {
        return isClockSend;
    }

    public void setClockSend(boolean clockSend) {
        isClockSend = clockSend;
    }

    /**
     * Reads the strings in write order. rightSummary comes right after leftSummary because no
     * drawable is in the stream. Any nonzero byte reads as true, so a byte of 2 also gives true.
     */
    protected SlideRvtemBean(Parcel in) {
        clockFilepath = in.readString();
        clockUUID = in.readString();
        clockZipUrl = in.readString();
        leftDrawableUrl = in.readString();
        leftTitle = in.readString();
        leftSummary = in.readString();
        rightSummary = in.readString();
        isSwitchOn = in.readByte() != 0;
        showSwitch = in.readByte() != 0;
        isClockSend = in.readByte() != 0;
    }

    /**
     * Writes each boolean as 1 or 0. The order must match the Parcel constructor exactly, and
     * adding a field means adding it in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clockFilepath);
        dest.writeString(clockUUID);
        dest.writeString(clockZipUrl);
        dest.writeString(leftDrawableUrl);
        dest.writeString(leftTitle);
        dest.writeString(leftSummary);
        dest.writeString(rightSummary);
        dest.writeByte((byte) (isSwitchOn ? 1 : 0));
        dest.writeByte((byte) (showSwitch ? 1 : 0));
        dest.writeByte((byte) (isClockSend ? 1 : 0));
    }

    /**
     * Returns 0 because no file descriptors are held.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public static final and
     * named CREATOR.
     */
    public static final Creator<SlideRvtemBean> CREATOR = new Creator<SlideRvtemBean>() {
        @Override
        public SlideRvtemBean createFromParcel(Parcel in) {
            return new SlideRvtemBean(in);
        }

        @Override
        public SlideRvtemBean[] newArray(int size) {
            return new SlideRvtemBean[size];
        }
    };
}
