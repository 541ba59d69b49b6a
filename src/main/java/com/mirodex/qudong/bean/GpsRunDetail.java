/*
 * Holds one GPS sport record: owning MAC address, record id, timing, distance, altitude, speeds,
 * calories, the current coordinates, heart rate, steps, pause count, coordinate lists kept as
 * strings, location and map types, and a location text. Implementing Parcelable lets a record pass
 * between Android components. The parcel order, the field declaration order and the full
 * constructor's argument order all differ. Only writeToParcel and the Parcel constructor must
 * agree with each other, and they use their own shared order with strings, ints and longs grouped
 * differently from the declarations. The id is the only nullable number and carries a presence
 * byte.
 */
package com.mirodex.qudong.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description 表示gps定位运动的每一点的实体类
 **/
public class GpsRunDetail implements Parcelable {

    //所属mac地址
    private String mac;
    //记录编号
    private Long latLngId;
    //运动时间
    private String sportTime;
    //运动距离
    private long distance;
    //高度
    private String altitude;
    //平均速度
    private String speed;
    //当前速度
    private String currentSpeed;
    //运动类型
    private int sportType;
    //运动卡路里
    private String calorie;
    //实时运动时间
    private String runTime;
    //实时运动经度
    private String runLng;
    //实时运动纬度
    private String runLat;
    //设备类型
    private int deviceType;
    //心率
    private int heartRate;
    //步数
    private int step;
   //暂停次数
    private int pauseNumber;
    //经度集合
    private String arrayLng;
    //纬度集合
    private String arrayLat;
    //定位类型
    public int locationType;
    //地图类型
    private int mapType;
    //定位地点
    private String locationStr;



    /**
     * Reads in writeToParcel's order, not the declaration order. That order is the latLngId flag,
     * sportTime, mac, distance, six strings, five ints, two strings, locationType, mapType and
     * locationStr.
     */
    protected GpsRunDetail(Parcel in) {
        if (in.readByte() == 0) {
            latLngId = null;
        } else {
            latLngId = in.readLong();
        }
        // sportTime comes before mac on the wire even though mac is declared first; both sides
        // must keep that.
        sportTime = in.readString();
        mac = in.readString();
        // distance is a long, so it must be read with readLong; readInt would misalign every later
        // field.
        distance = in.readLong();
        altitude = in.readString();
        speed = in.readString();
        currentSpeed = in.readString();
        calorie = in.readString();
        runTime = in.readString();
        runLng = in.readString();
        runLat = in.readString();
        // These five ints follow the coordinate strings in this exact order on both sides.
        sportType = in.readInt();
        heartRate = in.readInt();
        step = in.readInt();
        deviceType = in.readInt();
        pauseNumber = in.readInt();
        arrayLng = in.readString();
        arrayLat = in.readString();
        // locationType and mapType are read last among the ints, and locationStr is the final
        // value.
        locationType = in.readInt();
        mapType = in.readInt();
        locationStr = in.readString();
    }

    /**
     * The argument order differs again: mapType and locationType come right after currentSpeed.
     * Both are ints, so swapped arguments compile silently. For example, passing 1 then 2 there
     * gives mapType 1 and locationType 2.
     */
    public GpsRunDetail(
            Long latLngId,
            String sportTime,
            String mac,
            long distance,
            String altitude,
            String speed,
            String currentSpeed,
            int mapType,
            int locationType,
            int sportType,
            String calorie,
            String runTime,
            String runLng,
            String runLat,
            int heartRate,
            int step,
            int deviceType,
            int pauseNumber,
            String arrayLng,
            String arrayLat,
            String locationStr

    ) {
        // The constructor stores every argument as given, with no checks on coordinates or counts.
        this.latLngId = latLngId;
        this.sportTime = sportTime;
        this.mac = mac;
        this.distance = distance;
        this.altitude = altitude;
        this.speed = speed;
        this.currentSpeed = currentSpeed;
        this.mapType = mapType;
        this.locationType = locationType;
        this.sportType = sportType;
        this.calorie = calorie;
        this.runTime = runTime;
        this.runLng = runLng;
        this.runLat = runLat;
        this.heartRate = heartRate;
        this.step = step;
        this.deviceType = deviceType;
        this.pauseNumber = pauseNumber;
        this.arrayLng = arrayLng;
        this.arrayLat = arrayLat;
        this.locationStr = locationStr;

    }

    /**
     * Leaves every reference field, including latLngId, null and every number 0.
     */
    public GpsRunDetail() {
    }


    //Parcelable

    public static final Creator<GpsRunDetail> CREATOR = new Creator<GpsRunDetail>() {
        @Override
        public GpsRunDetail createFromParcel(Parcel in) {
            // Rebuilds an instance through the protected Parcel constructor.
            return new GpsRunDetail(in);
        }

        @Override
        public GpsRunDetail[] newArray(int size) {
            return new GpsRunDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null latLngId writes only byte 0. A value such as 7 writes byte 1 and then the long 7.
        if (latLngId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(latLngId);
        }
        dest.writeString(sportTime);
        dest.writeString(mac);
        // Written as a long to match readLong on the read side.
        dest.writeLong(distance);
        dest.writeString(altitude);
        dest.writeString(speed);
        dest.writeString(currentSpeed);
        dest.writeString(calorie);
        dest.writeString(runTime);
        dest.writeString(runLng);
        dest.writeString(runLat);
        // These ints are written after the string block so the reader finds them in the same
        // place.
        dest.writeInt(sportType);
        dest.writeInt(heartRate);
        dest.writeInt(step);
        dest.writeInt(deviceType);
        dest.writeInt(pauseNumber);
        dest.writeString(arrayLng);
        dest.writeString(arrayLat);
        // locationType is written before mapType, the reverse of the constructor's argument order.
        dest.writeInt(locationType);
        dest.writeInt(mapType);
        dest.writeString(locationStr);
    }

    //gets and sets


    public Long getLatLngId() {
        return latLngId;
    }

    public void setLatLngId(Long latLngId) {
        this.latLngId = latLngId;
    }

    public String getSportTime() {
        return sportTime;
    }

    public void setSportTime(String sportTime) {
        this.sportTime = sportTime;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(String currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getRunLng() {
        return runLng;
    }

    public void setRunLng(String runLng) {
        this.runLng = runLng;
    }

    public String getRunLat() {
        return runLat;
    }

    public void setRunLat(String runLat) {
        this.runLat = runLat;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }


    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getPauseNumber() {
        return pauseNumber;
    }

    public void setPauseNumber(int pauseNumber) {
        this.pauseNumber = pauseNumber;
    }

    public String getArrayLng() {
        return arrayLng;
    }

    public void setArrayLng(String arrayLng) {
        this.arrayLng = arrayLng;
    }

    public String getArrayLat() {
        return arrayLat;
    }

    public void setArrayLat(String arrayLat) {
        this.arrayLat = arrayLat;
    }

    /**
     * locationType is also a public field, so code can change it without going through
     * setLocationType.
     */
    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }
}
