/*
 * Holds one weather record: an id, a MAC string, a UTC time value, an int weather type, current,
 * low and high temperatures as strings, and an address. Instances are created empty, from all
 * fields, or from a Parcel. writeToParcel and the Parcel constructor use the same field order,
 * with a presence byte before the id. toString renders every field.
 */
package com.mirodex.qudong.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherBean implements Parcelable {
    /**
     * Defaults to 10000L, not null, so a bean from the empty constructor whose id is left
     * unchanged parcels as flag byte 1 followed by the long 10000.
     */
    private Long id = 10000L;
    private String mac;//mac地址
    /**
     * Primitive long, so it is 0 when never set; it is parcelled between mac and weatherType.
     */
    private long utcTime;//utc时间；
    private int weatherType;//天气类型
    /**
     * Temperatures are Strings, so no unit or numeric format is enforced.
     */
    private String currentTemperature;//当前温度；
    private String lowTemperature;//最低温度；
    private String hightTemperature;//最高温度；
    private String address;//地址；

    public WeatherBean() {
    }

    /**
     * A flag byte of 0 sets id to null and overrides the 10000L field default; otherwise the long
     * that follows is used.
     */
    protected WeatherBean(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        mac = in.readString();
        utcTime = in.readLong();
        weatherType = in.readInt();
        currentTemperature = in.readString();
        lowTemperature = in.readString();
        hightTemperature = in.readString();
        address = in.readString();
    }

    /**
     * Assigns every argument as given; passing a null id replaces the 10000L default.
     */
    public WeatherBean(Long id, String mac, long utcTime, int weatherType, String currentTemperature, String lowTemperature, String hightTemperature, String address) {
        this.id = id;
        this.mac = mac;
        this.utcTime = utcTime;
        this.weatherType = weatherType;
        this.currentTemperature = currentTemperature;
        this.lowTemperature = lowTemperature;
        this.hightTemperature = hightTemperature;
        this.address = address;
    }

    /**
     * Writes the flag byte, the optional id long, mac, the utcTime long, the weatherType int, then
     * four strings. The Parcel constructor reads in this same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(id);
        }
        dest.writeString(mac);
        dest.writeLong(utcTime);
        dest.writeInt(weatherType);
        dest.writeString(currentTemperature);
        dest.writeString(lowTemperature);
        dest.writeString(hightTemperature);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public static final and
     * named CREATOR.
     */
    public static final Creator<WeatherBean> CREATOR = new Creator<WeatherBean>() {
        @Override
        public WeatherBean createFromParcel(Parcel in) {
            return new WeatherBean(in);
        }

        @Override
        public WeatherBean[] newArray(int size) {
            return new WeatherBean[size];
        }
    };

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

    public long getUtcTime() {
        return utcTime;
    }

    /**
     * Stored as given; this class does no time-zone conversion.
     */
    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    public String getCurrentTemperature() {
        return currentTemperature;
    }

    public void setCurrentTemperature(String currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public String getLowTemperature() {
        return lowTemperature;
    }

    public void setLowTemperature(String lowTemperature) {
        this.lowTemperature = lowTemperature;
    }

    public String getHightTemperature() {
        return hightTemperature;
    }

    public void setHightTemperature(String hightTemperature) {
        this.hightTemperature = hightTemperature;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        // Numbers are unquoted and strings single-quoted, so a default bean begins
        // WeatherBean{id=10000, mac='null'.
        return "WeatherBean{" +
                "id=" + id +
                ", mac='" + mac + '\'' +
                ", utcTime=" + utcTime +
                ", weatherType=" + weatherType +
                ", currentTemperature='" + currentTemperature + '\'' +
                ", lowTemperature='" + lowTemperature + '\'' +
                ", hightTemperature='" + hightTemperature + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
