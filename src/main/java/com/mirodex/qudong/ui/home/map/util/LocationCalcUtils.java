package com.mirodex.qudong.ui.home.map.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

/**
 * Distance between two fixes, and how much the poll interval of LocationService grows while the
 * phone does not move.
 */
public class LocationCalcUtils {

    /**
     * Metres between the two fixes; 0 when there is no earlier fix.
     */
    public static double getDistance(AMapLocation current, AMapLocation last) {
        if (current == null || last == null) {
            return 0;
        }
        return AMapUtils.calculateLineDistance(new LatLng(current.getLatitude(), current.getLongitude()),
                new LatLng(last.getLatitude(), last.getLongitude()));
    }

    /**
     * Multiplier of the 2000 ms interval: 1 while moving, more the longer the phone stays still.
     */
    public static int getIntervalFactor(long stillMillis) {
        long minutes = stillMillis / 60000;
        if (minutes < 1) {
            return 1;
        } else if (minutes < 5) {
            return 2;
        } else if (minutes < 10) {
            return 3;
        } else if (minutes < 30) {
            return 5;
        }
        return 10;
    }
}
