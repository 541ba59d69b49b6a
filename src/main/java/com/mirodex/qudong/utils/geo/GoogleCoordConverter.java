/*
 * Performs the same WGS-84, GCJ-02 and BD-09 conversions as AmapCoordConverter, with identical
 * arithmetic, but on the Google Play services LatLng type. transform adds polynomial offsets
 * scaled to degrees to go from WGS-84 to GCJ-02, and the BD-09 conversions apply a polar
 * perturbation plus a constant shift. The inverse paths (gcjToWgs84, bd09ToWgs84) are first-order
 * approximations built on calcDelta and bd09ToGcj02. RunTracker uses gcjToWgs84 from this class to
 * turn each incoming fix into the WGS-84 point it stores and measures.
 */
package com.mirodex.qudong.utils.geo;

import com.google.android.gms.maps.model.LatLng;

import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class GoogleCoordConverter {
    private static double PI = 3.14159265358979324;
    private static double EARTH_RADIUS = 6378245.0;
    private static double ECCENTRICITY_SQ = 0.00669342162296594323;
    private static double X_PI = 3.14159265358979324 * 3000.0 / 180.0;


    /**
     * 由WGS84原始经纬度数据  转换为  百度经纬度数据
     *
     * @param latLng 原始经纬度数据
     * @return 百度经纬度数据
     */
    public static final LatLng wgs84ToBd09(LatLng latLng) {

        //wgs84 to gcj02
        LatLng gcj02Out;
        // The BD-09 step is defined on GCJ-02 input, so the GCJ-02 offset has to be applied before
        // it.
        gcj02Out = wgs84ToGcj02(latLng);

        //gcj02 to bd09
        LatLng bd09Out;
        bd09Out = gcj02ToBd09(gcj02Out);

        return bd09Out;
    }

    /**
     * gcj02坐标近似反算为wgs84坐标
     */
    public static final LatLng gcjToWgs84(LatLng gcjLatLng) {

        // Since calcDelta yields gcj plus the offset sampled at gcj, the expression 2*gcj - result
        // leaves gcj minus that offset. It stands in for the offset at the true WGS-84 point,
        // which is unknown.
        LatLng detLatLng = calcDelta(gcjLatLng.latitude, gcjLatLng.longitude);
        double lon = gcjLatLng.longitude * 2 - detLatLng.longitude;
        double lat = gcjLatLng.latitude * 2 - detLatLng.latitude;
        return new LatLng(lat, lon);
    }


    /**
     * GPS数据转GCJ-02坐标函数
     *
     * @param latLng 原始GPS经纬度坐标
     * @param toGcj02 加密标识符(true：加密，false不加密)
     * @return 加密后（不加密）经纬度
     */
    public static final LatLng transform(LatLng latLng, boolean toGcj02) {

        double mgLat;
        double mgLon;
        double dLon;
        double dLat;
        double magic;
        double sqrtMagic;
        // false hands back the caller's own object, not a copy.
        if (!toGcj02) {
            return latLng;
        } else                {
            // The polynomials are evaluated at (longitude-105, latitude-35), with longitude always
            // passed as x.
            dLat = transformLatitude(latLng.longitude - 105.0, latLng.latitude -
                    35.0);
            dLon = transformLongitude(latLng.longitude - 105.0, latLng.latitude -
                    35.0);

            //纬度转为弧度
            double radLat = latLng.latitude / 180.0 * PI;
            magic = Math.sin(radLat);
            // magic = 1 - e²·sin²φ and sqrtMagic is its square root; both feed the radii of
            // curvature.
            magic = 1 - ECCENTRICITY_SQ * magic * magic;
            sqrtMagic = Math.sqrt(magic);
            // Dividing by the meridian radius of curvature times π, after multiplying by 180,
            // converts the latitude offset from length to degrees.
            dLat = (dLat * 180.0) / ((EARTH_RADIUS * (1 - ECCENTRICITY_SQ)) / (magic
                    * sqrtMagic) * PI);
            // The parallel's radius, N·cosφ, converts the longitude offset; cosφ near zero at the
            // poles makes this offset huge.
            dLon = (dLon * 180.0) / (EARTH_RADIUS / sqrtMagic * Math.cos(radLat) * PI);

            mgLat = latLng.latitude + dLat;
            mgLon = latLng.longitude + dLon;
        }

        return new LatLng(mgLat, mgLon);
    }

    /**
     * wgs84坐标转gcj02坐标
     *
     * @param wgs84 原始wgs84坐标
     * @return gcj02坐标
     */
    public static final LatLng wgs84ToGcj02(LatLng wgs84) {
        return transform(wgs84, true);
    }

    public static final LatLng bd09ToWgs84(LatLng bd09LatLng) {
        LatLng wgs84LatLng;

        //bd09 to gcj02
        LatLng gcj02Out;
        gcj02Out = bd09ToGcj02(bd09LatLng);

        //gcj02 to wgs84
        wgs84LatLng = gcjToWgs84(gcj02Out);

        return wgs84LatLng;
    }

    /**
     * 百度坐标转国测局gcj坐标
     */
    public static final LatLng bd09ToGcj02(LatLng bd09LatLng) {

        // Removes the constant shift first, then subtracts the same perturbation terms evaluated
        // on the shifted values, which only approximately undoes gcj02ToBd09.
        double x = bd09LatLng.longitude - 0.0065, y = bd09LatLng.latitude -
                0.006;
        double z = sqrt(x * x + y * y) - 0.00002 * sin(y * X_PI);
        double theta = atan2(y, x) - 0.000003 * cos(x * X_PI);
        double gcjLon = z * cos(theta);
        double gcjLat = z * sin(theta);

        return new LatLng(gcjLat, gcjLon);
    }

    public static final LatLng gcj02ToBd09(LatLng gcjLatLng) {

        // The coordinates are treated as a planar vector: its length gains up to 0.00002 from a
        // latitude-driven sine and its angle up to 0.000003 from a longitude-driven cosine.
        double z = Math.sqrt(gcjLatLng.longitude * gcjLatLng.longitude + gcjLatLng.latitude * gcjLatLng.latitude) + 0.00002 * Math.sin(gcjLatLng.latitude * X_PI);
        double theta = Math.atan2(gcjLatLng.latitude, gcjLatLng.longitude) + 0.000003 * Math.cos(gcjLatLng.longitude * X_PI);
        // The fixed shift of 0.0065 in longitude and 0.006 in latitude is added after the polar
        // rebuild.
        double bd_lon = z * Math.cos(theta) + 0.0065;

        double bd_lat = z * Math.sin(theta) + 0.006;

        return new LatLng(bd_lat, bd_lon);
    }

    /**
     * 按gcj02加偏算法计算加偏后的坐标
     */
    public static LatLng calcDelta(double mgLat, double mgLon) {
        double dLon;
        double dLat;
        double magic;
        double sqrtMagic;
        {
            // The body is the forward GCJ-02 offset on bare doubles; it returns the moved point,
            // which gcjToWgs84 relies on.
            dLat = transformLatitude(mgLon - 105.0, mgLat -
                    35.0);
            dLon = transformLongitude(mgLon - 105.0, mgLat -
                    35.0);

            //纬度转为弧度
            double radLat = mgLat / 180.0 * PI;
            magic = Math.sin(radLat);
            magic = 1 - ECCENTRICITY_SQ * magic * magic;
            sqrtMagic = Math.sqrt(magic);
            dLat = (dLat * 180.0) / ((EARTH_RADIUS * (1 - ECCENTRICITY_SQ)) / (magic
                    * sqrtMagic) * PI);
            dLon = (dLon * 180.0) / (EARTH_RADIUS / sqrtMagic * Math.cos(radLat) * PI);
        }

        return new LatLng(mgLat + dLat, mgLon + dLon);
    }

    private static final double transformLatitude(double x, double y) {
        // sqrt(abs(x)) avoids a NaN when x is negative, that is, west of the reference longitude.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x));
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static final double transformLongitude(double x, double y) {
        // Mirrors transformLatitude with its own base polynomial and amplitudes; its middle sine
        // row depends on x instead of y.
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x));
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

}
