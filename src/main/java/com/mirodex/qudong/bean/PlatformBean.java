/*
 * Holds one record of a platform's capability flags, version strings, screen values, Bluetooth MAC
 * and version name, and carries it across Android Parcel boundaries. Android calls
 * CREATOR.createFromParcel, which passes the Parcel to the protected constructor, and
 * writeToParcel produces the matching sequence. A Parcel is read by position, so both methods must
 * keep the same field order and types; one mismatch shifts every later field. The public
 * constructors and setters only store values and check nothing.
 */
package com.mirodex.qudong.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlatformBean implements Parcelable {
    /**
     * _id is a boxed Long so it can be null; the parcel code writes a presence byte before it so
     * that null survives a round trip instead of becoming 0.
     */
    private Long _id;
    private String platform;//平台数
    private String version;//版本号
    /**
     * Capability values are ints, not booleans, and go through writeInt/readInt, so any int value,
     * not only 0 or 1, is carried through unchanged.
     */
    private int isHasStep;//是否有计步
    private int isHasSleep;//是否有睡眠
    private int longSit;//久坐
    private int heartRate;//心率
    private int stepHistory;//计步历史
    private int sleepHistory;//睡眠历史
    private int screenType;//屏幕类型
    /**
     * Written and read as the ninth and tenth ints, right after screenType; swapping the pair in
     * only one of the two parcel methods would silently exchange the values.
     */
    private int scrrenWeight;
    private int scrrenHeight;
    private String btMac;
    private String versionName;//版本名称

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<PlatformBean> CREATOR = new Creator<PlatformBean>() {
        @Override
        public PlatformBean createFromParcel(Parcel in) {
            return new PlatformBean(in);
        }

        @Override
        public PlatformBean[] newArray(int size) {
            // Only allocates the array; its elements stay null until the caller fills them.
            return new PlatformBean[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. Example: for _id = 5 the stream
     * starts with byte 1 then long 5; for a null _id it starts with byte 0, no long follows, and
     * the next read is platform.
     */
    protected PlatformBean(Parcel in) {
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        platform = in.readString();
        version = in.readString();
        isHasStep = in.readInt();
        isHasSleep = in.readInt();
        longSit = in.readInt();
        heartRate = in.readInt();
        stepHistory = in.readInt();
        sleepHistory = in.readInt();
        screenType = in.readInt();
        scrrenWeight = in.readInt();
        scrrenHeight = in.readInt();
        btMac = in.readString();
        versionName = in.readString();
    }

    /**
     * Stores every argument as given, including a null _id or null strings; Parcel.writeString
     * accepts null, so such a bean still parcels.
     */
    public PlatformBean(Long _id, String platform, String version, int isHasStep, int isHasSleep, int longSit, int heartRate,  int stepHistory,int sleepHistory,int screenType,int scrrenWeight,int scrrenHeight,String btMac,String versionName) {
        this._id = _id;
        this.platform = platform;
        this.version = version;
        this.isHasStep = isHasStep;
        this.isHasSleep = isHasSleep;
        this.longSit = longSit;
        this.heartRate = heartRate;
        this.stepHistory = stepHistory;
        this.sleepHistory = sleepHistory;
        this.screenType = screenType;
        this.scrrenWeight =scrrenWeight;
        this.scrrenHeight = scrrenHeight;
        this.btMac = btMac;
        this.versionName = versionName;
    }

    /**
     * Leaves every int at 0 and every reference, _id included, at null, which writeToParcel
     * encodes as the single 0 flag byte.
     */
    public PlatformBean() {

    }


    /**
     * Must mirror the read order in the Parcel constructor; a new field has to be added at the
     * same position in both methods. The flags argument is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(_id);
        }
        dest.writeString(platform);
        dest.writeString(version);
        dest.writeInt(isHasStep);
        dest.writeInt(isHasSleep);
        dest.writeInt(longSit);
        dest.writeInt(heartRate);
        dest.writeInt(stepHistory);
        dest.writeInt(sleepHistory);
        dest.writeInt(screenType);
        dest.writeInt(scrrenWeight);
        dest.writeInt(scrrenHeight);
        dest.writeString(btMac);
        dest.writeString(versionName);

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Long get_id() {
        return _id;
    }

    /**
     * Setting null makes the next writeToParcel emit only the 0 flag byte for this field.
     */
    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getIsHasStep() {
        return isHasStep;
    }

    public void setIsHasStep(int isHasStep) {
        this.isHasStep = isHasStep;
    }

    public int getIsHasSleep() {
        return isHasSleep;
    }

    public void setIsHasSleep(int isHasSleep) {
        this.isHasSleep = isHasSleep;
    }

    public int getLongSit() {
        return longSit;
    }

    public void setLongSit(int longSit) {
        this.longSit = longSit;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getStepHistory() {
        return stepHistory;
    }

    public void setStepHistory(int stepHistory) {
        this.stepHistory = stepHistory;
    }

    public int getSleepHistory() {
        return sleepHistory;
    }

    public void setSleepHistory(int sleepHistory) {
        this.sleepHistory = sleepHistory;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public int getScrrenWeight() {
        return scrrenWeight;
    }

    /**
     * No range check; zero or negative values are stored and parcelled as is.
     */
    public void setScrrenWeight(int scrrenWeight) {
        this.scrrenWeight = scrrenWeight;
    }

    public int getScrrenHeight() {
        return scrrenHeight;
    }

    public void setScrrenHeight(int scrrenHeight) {
        this.scrrenHeight = scrrenHeight;
    }

    public String getBtMac() {
        return btMac;
    }

    /**
     * Stored verbatim; the string's format is not checked.
     */
    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
