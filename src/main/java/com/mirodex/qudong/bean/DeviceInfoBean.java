/*
 * Records what a device reports about itself: MAC address, protocol version, function mask, alarm
 * and water-alarm limits, support for closing notifications, device type, FOTA supplier, mid,
 * model and firmware version, with a nullable numeric id. Implementing Parcelable lets the record
 * be passed between Android components. writeToParcel and the Parcel constructor walk the same
 * twelve fields in the same order, with the id preceded by a presence byte. toString lists every
 * field for logging. Only the no-argument constructor keeps the default id of 10000.
 */
package com.mirodex.qudong.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description 设备信息实体类
 */
public class DeviceInfoBean implements Parcelable {

    /**
     * The initializer runs in every constructor. The full constructor then overwrites it with the
     * argument, even null, and the Parcel constructor overwrites it with the parcel's value or
     * null. Only new DeviceInfoBean() keeps 10000.
     */
    private Long id = 10000L;
    private String mac;
    private String protocolVersion;
    private String funcMask;
    /**
     * Primitive, so an unset limit is 0 rather than null.
     */
    private int maxAlarm;
    private int maxWaterAlarm;
    private boolean supportCloseNotify;
    //设备类型
    private String deviceType;
    private String fotaSupplier;
    private String mid;
    private String deviceModel;
    private String deviceVersion;


    /**
     * Leaves id at 10000, the ints at 0, supportCloseNotify false and all strings null.
     */
    public DeviceInfoBean() {

    }

    /**
     * Mirrors writeToParcel: presence byte and id, then mac, protocolVersion and funcMask, two
     * ints, the boolean byte, and five strings. Any change in order or type on one side misreads
     * every later field.
     */
    protected DeviceInfoBean(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        mac = in.readString();
        protocolVersion = in.readString();
        funcMask = in.readString();
        maxAlarm = in.readInt();
        maxWaterAlarm = in.readInt();
        // Any non-zero byte reads as true.
        supportCloseNotify = in.readByte() != 0;
        deviceType = in.readString();
        fotaSupplier = in.readString();
        mid = in.readString();
        deviceModel = in.readString();
        deviceVersion = in.readString();
    }

    /**
     * Copies all twelve arguments as given, with no validation, so a null id here replaces the
     * 10000 default.
     */
    public DeviceInfoBean(Long id, String mac, String protocolVersion, String funcMask,
                          int maxAlarm, int maxWaterAlarm, boolean supportCloseNotify, String deviceType,
                          String fotaSupplier, String mid, String deviceModel, String deviceVersion) {
        this.id = id;
        this.mac = mac;
        this.protocolVersion = protocolVersion;
        this.funcMask = funcMask;
        this.maxAlarm = maxAlarm;
        this.maxWaterAlarm = maxWaterAlarm;
        this.supportCloseNotify = supportCloseNotify;
        this.deviceType = deviceType;
        this.fotaSupplier = fotaSupplier;
        this.mid = mid;
        this.deviceModel = deviceModel;
        this.deviceVersion = deviceVersion;
    }

    //实现Parcelable接口

    public static final Creator<DeviceInfoBean> CREATOR = new Creator<DeviceInfoBean>() {
        // Rebuilds an instance through the protected Parcel constructor.
        @Override
        public DeviceInfoBean createFromParcel(Parcel in) {
            return new DeviceInfoBean(in);
        }

        @Override
        public DeviceInfoBean[] newArray(int size) {
            return new DeviceInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id writes only byte 0. A value such as 42 writes byte 1 and then the long 42.
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(id);
        }
        dest.writeString(mac);
        dest.writeString(protocolVersion);
        dest.writeString(funcMask);
        // These ints and the flag byte must stay between funcMask and deviceType to match the read
        // side.
        dest.writeInt(maxAlarm);
        dest.writeInt(maxWaterAlarm);
        // true is written as 1 and false as 0.
        dest.writeByte((byte) (supportCloseNotify ? 1 : 0));
        dest.writeString(deviceType);
        dest.writeString(fotaSupplier);
        dest.writeString(mid);
        dest.writeString(deviceModel);
        dest.writeString(deviceVersion);
    }


    //getter and setter
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getFuncMask() {
        return funcMask;
    }

    public void setFuncMask(String funcMask) {
        this.funcMask = funcMask;
    }

    public int getMaxAlarm() {
        return maxAlarm;
    }

    public void setMaxAlarm(int maxAlarm) {
        this.maxAlarm = maxAlarm;
    }

    public int getMaxWaterAlarm() {
        return maxWaterAlarm;
    }

    public void setMaxWaterAlarm(int maxWaterAlarm) {
        this.maxWaterAlarm = maxWaterAlarm;
    }

    /**
     * Uses get rather than is as the prefix for this boolean.
     */
    public boolean getSupportCloseNotify() {
        return supportCloseNotify;
    }

    public void setSupportCloseNotify(boolean supportCloseNotify) {
        this.supportCloseNotify = supportCloseNotify;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getFotaSupplier() {
        return fotaSupplier;
    }

    public void setFotaSupplier(String fotaSupplier) {
        this.fotaSupplier = fotaSupplier;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }


    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null mac prints as
        // mac='null' while a null id prints as id=null.
        return "DeviceInfoBean{" +
                "id=" + id +
                ", mac='" + mac + '\'' +
                ", protocolVersion='" + protocolVersion + '\'' +
                ", funcMask='" + funcMask + '\'' +
                ", maxAlarm=" + maxAlarm +
                ", maxWaterAlarm=" + maxWaterAlarm +
                ", supportCloseNotify=" + supportCloseNotify +
                ", deviceType='" + deviceType + '\'' +
                ", fotaSupplier='" + fotaSupplier + '\'' +
                ", mid='" + mid + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                '}';
    }

}
