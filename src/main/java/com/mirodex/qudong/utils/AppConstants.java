package com.mirodex.qudong.utils;

/**
 * App-wide constants.
 */
public class AppConstants {

    /**
     * Fixed key of the single device-info row and of the single weather row (the id DeviceInfoBean
     * and WeatherBean default to).
     */
    public static final Long CACHE_KEY = 10000L;

    /** Cached weather older than this many seconds is fetched again before it is sent. */
    public static final long WEATHER_UPDATE_INTERVAL = 60 * 60;
}
