/*
 * Builds a plain copy of an AMap location fix through from(), which reads ten values off the
 * library object and stores them through the setters, so the copy holds no reference to the AMap
 * object itself.
 */
package com.mirodex.qudong.bean;

import com.amap.api.location.AMapLocation;

/**
 * One location fix, copied field by field from an AMapLocation so that the run recorders
 * (LocationService, RunTracker) keep it in their point lists. Not stored in the database.
 */
public class MMapLocation {

    /**
     * latitude comes before longitude here; LatLngDetail declares them the other way round.
     */
    private double latitude;
    private double longitude;
    private double altitude;
    private float speed;
    private float accuracy;
    private long time;
    private String city;
    private String country;
    private int locationType;
    private int satellites;

    /**
     * The empty constructor leaves every field at its default, so an instance not filled through
     * from() reports zero coordinates and a null city.
     */
    public MMapLocation() {
    }

    /** The fix's fields, copied from the AMap location. */
    public static MMapLocation from(AMapLocation location) {
        // location must be non-null; on a null argument the first getter call throws
        // NullPointerException.
        MMapLocation m = new MMapLocation();
        m.setCity(location.getCity());
        m.setAccuracy(location.getAccuracy());
        m.setAltitude(location.getAltitude());
        m.setCountry(location.getCountry());
        m.setLatitude(location.getLatitude());
        m.setLongitude(location.getLongitude());
        m.setLocationType(location.getLocationType());
        m.setSatellites(location.getSatellites());
        m.setSpeed(location.getSpeed());
        // The fix time is copied as the long the AMap object reports, with no conversion.
        m.setTime(location.getTime());
        return m;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }
}
