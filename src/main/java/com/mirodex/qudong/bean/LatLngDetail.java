/*
 * Holds one GPS point of a run together with the running totals at that point, as mutable fields
 * filled by a 27-argument constructor or by setters. The key is the primitive timestamp rather
 * than a boxed id, so it is never null and is zero in an empty instance, while latLngId is the
 * boxed link to the run. Position data (longitude, latitude, altitude, speed, city, locationType,
 * locationTime) sits beside run data (steps, distances, time, calorie and pace text, record id,
 * end time, duration), and no method computes or checks any of them.
 */
package com.mirodex.qudong.bean;

/**
 * One GPS fix of a run with the run totals so far (table LAT_LNG_DETAIL, one row per TIMESTAMP;
 * LAT_LNG_ID is the GpsRunDetail id).
 */
public class LatLngDetail {

    /**
     * timestamp is a primitive long, so an instance built with the empty constructor carries 0
     * until set, and two such points would share that key.
     */
    private long timestamp;
    /**
     * latLngId is boxed and may stay null, unlike timestamp.
     */
    private Long latLngId;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int mapType;
    private int heartRate;
    private int totalStep;
    /**
     * totalDistance and totalTime are doubles while totalCalorie and avgPace are strings, so the
     * last two arrive already formatted and cannot be summed without parsing.
     */
    private double totalDistance;
    private double totalTime;
    private String totalCalorie;
    private String avgPace;
    private String recordId;
    /**
     * endTime and duration are stored independently; nothing here checks that one agrees with the
     * other.
     */
    private long endTime;
    private long duration;
    /**
     * itemDistance and distance are separate doubles next to totalDistance; the bean never adds
     * one into another, so whoever fills it decides how they relate.
     */
    private double itemDistance;
    private double distance;
    /**
     * locationTime is the fix's own time, kept apart from timestamp and from the split date
     * fields.
     */
    private long locationTime;
    /**
     * longitude precedes latitude in field and constructor order, the reverse of the
     * latitude-first order in MMapLocation, so mind this when passing arguments by position.
     */
    private double longitude;
    private double latitude;
    private int locationType;
    private String city;
    /**
     * speed is a float while the other measures are doubles, matching the float speed of
     * MMapLocation.
     */
    private float speed;
    private double altitude;

    public LatLngDetail() {
    }

    /**
     * Assigns all 27 arguments in declaration order; many neighbours share a type (the ints year
     * through totalStep, the double pair longitude and latitude), so a swapped pair still
     * compiles.
     */
    public LatLngDetail(long timestamp, Long latLngId, int year, int month, int day, int hour, int minute, int second, int mapType, int heartRate, int totalStep, double totalDistance, double totalTime, String totalCalorie, String avgPace, String recordId, long endTime, long duration, double itemDistance, double distance, long locationTime, double longitude, double latitude, int locationType, String city, float speed, double altitude) {
        this.timestamp = timestamp;
        this.latLngId = latLngId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.mapType = mapType;
        this.heartRate = heartRate;
        this.totalStep = totalStep;
        this.totalDistance = totalDistance;
        this.totalTime = totalTime;
        this.totalCalorie = totalCalorie;
        this.avgPace = avgPace;
        this.recordId = recordId;
        this.endTime = endTime;
        this.duration = duration;
        this.itemDistance = itemDistance;
        this.distance = distance;
        this.locationTime = locationTime;
        this.longitude = longitude;
        this.latitude = latitude;
        this.locationType = locationType;
        this.city = city;
        this.speed = speed;
        this.altitude = altitude;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getLatLngId() {
        return latLngId;
    }

    public void setLatLngId(Long latLngId) {
        this.latLngId = latLngId;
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

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(double totalTime) {
        this.totalTime = totalTime;
    }

    public String getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(String totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public String getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(String avgPace) {
        this.avgPace = avgPace;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getItemDistance() {
        return itemDistance;
    }

    public void setItemDistance(double itemDistance) {
        this.itemDistance = itemDistance;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
}
