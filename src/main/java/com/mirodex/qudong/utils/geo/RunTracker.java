/*
 * Turns a stream of location fixes into a recorded run. Each fix passes zero checks, is converted
 * from GCJ-02 to WGS-84, and is then either appended unconditionally (first point or skipNext),
 * appended when it lies within 40 m of the previous point, or appended only if isValidPoint
 * accepts its time and speed pattern. Every accepted point with a known track id adds its distance
 * to the running total and updates one shared LatLngDetail with totals, pace, steps, calories and
 * that day's heart rate before it is written through BeanDaoRegistry. An EventBus event follows
 * each processed fix. The static helpers start and stop the location services and compute pace,
 * steps and calories from distance and time.
 */
package com.mirodex.qudong.utils.geo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.google.android.gms.maps.model.LatLng;
import com.mirodex.qudong.bean.HeartRateBean;
import com.mirodex.qudong.bean.LatLngDetail;
import com.mirodex.qudong.bean.MMapLocation;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.bean.greendao.HeartRateBeanDao;
import com.mirodex.qudong.ui.home.map.service.LocationHelperService;
import com.mirodex.qudong.ui.home.map.service.LocationService;
import com.mirodex.qudong.ui.home.map.util.Utils;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.NumberUtils;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RunTracker {

    private long lastTime = -1;
    private MMapLocation lastLocation;
    // 为 true 时下一个点只加入轨迹，不累计距离
    public boolean skipNext = false;
    /**
     * Metres summed from distanceBetween. It grows only for points that are both accepted and
     * saved, so skipNext points and anything processed while latLngId is -1 add nothing.
     */
    private double totalDistance = 0;
    /**
     * latLngs, locations and speeds are parallel lists: every branch that appends adds to all
     * three, so index i in each refers to the same fix. latLngs holds the converted WGS-84
     * position, and locations holds the raw fix with its time.
     */
    private ArrayList<LatLng> latLngs = new ArrayList<>();
    private ArrayList<MMapLocation> locations = new ArrayList<>();
    private ArrayList<Float> speeds = new ArrayList<>();
    /**
     * One instance is reused for every save; each field is overwritten before insertOrReplace is
     * called.
     */
    private LatLngDetail detail = new LatLngDetail();
    /**
     * Stays -1 until the first point reads the stored id from SharedPrefs; while it is -1, nothing
     * is saved and no distance is counted.
     */
    private long latLngId = -1;
    private boolean recording = true;
    private Context context;

    /**
     * Stops both location services and also broadcasts the stop intent from Utils.
     */
    public static void stopServices(Context context) {
        context.stopService(new Intent(context, LocationService.class));
        context.stopService(new Intent(context, LocationHelperService.class));
        context.sendBroadcast(Utils.getStopBroadcastIntent());
    }

    public static void startLocationService(Context context, int operation, String ts) {

        Intent intent = new Intent(context, LocationService.class);

        // From API 26 a service must be started with startForegroundService, and it must then call
        // startForeground shortly after starting.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }


    /**
     * The context is kept for SharedPrefs reads and the step and calorie helpers.
     */
    public RunTracker(Context context) {
        this.context = context;
    }

    /**
     * Times are in milliseconds and become whole seconds by truncating division. Example: pre=0,
     * last=5000, curr=30000, distance=1600, speeds 3 and 10 give gap1=5 and gap2=25, so
     * speedMile=15 and speedMile2=250. That takes the short-then-normal branch, and since gap2<60
     * and distance>1500 the point is rejected. Out-of-order times give a negative gap, which
     * counts as a short one.
     */
    public static boolean isValidPoint(long preTime, long lastTime, long currTime, double
            distance, float lastSpeed, float currSpeed) {
        //last - pre
        long gap1 = (lastTime - preTime) / 1000;
        //curr - last
        long gap2 = (currTime - lastTime) / 1000;
        // Gap times speed estimates how far the device travelled in each interval; 100 and 200 are
        // thresholds on those estimates.
        double speedMile = gap1 * lastSpeed;
        double speedMile2 = gap2 * currSpeed;
        if (gap1 < 10) {
            // 上一段时间间隔太短
            if (gap2 < 10) {
                // 当前时间间隔也太短
                if (speedMile < 100 && speedMile2 < 100 && distance < 100) {
                    // 两段估算距离和点间距离都小于 100
                    return true;
                } else {
                    return false;
                }
            } else {
                // 当前时间间隔正常
                if (speedMile < 100 && speedMile2 > 200) {
                    // 上一阶段距离累计小于 100，当前阶段距离累计大于 200
                    if (gap2 < 60 && distance > 1500) {
                        // 时间间隔小于 1 分钟，点间距离大于 1500
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        } else {
            // 上一段时间间隔正常
            if (gap2 < 10) {
                // 当前时间间隔太短
                if (speedMile > 200 && speedMile2 < 100) {
                    // 上一阶段距离累计大于 200，当前阶段距离累计小于 100
                    return true;
                } else {
                    return false;
                }
            } else {
                // 当前时间间隔正常
                if (gap2 < 60 && distance > 1500) {
                    // 时间间隔小于 1 分钟，点间距离大于 1500
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * time is divided by 60 and mile by 1000 in computePace, so they are used as seconds and
     * metres. Example: 1530 s over 5000 m gives 25.5 min / 5.0 km = 5.1, which splits into "5" and
     * "1", giving 0.1·60 = 6 s and "5'6''". A zero mile returns the bare "0" instead of this
     * format.
     */
    public static String formatPace(long time, double mile) {
        Log.d("trkspeed", "=getCurrentSpeed==time=" + time + "=mile=" + mile);
        if (mile == 0) {
            return "0";
        }
        String[] pace = computePace(String.valueOf(time), String.valueOf(mile));
        String m = pace[0];
        Log.d("trkspeed", "=getCurrentSpeed==m=" + m);
        String s = pace[1];
        // The digits after the point are a fraction of a minute, so they are rebuilt as a decimal
        // and multiplied by 60 to get seconds.
        s = "0." + s;
        Log.d("trkspeed", "=getCurrentSpeed==s=" + s);

        double sp = Double.valueOf(s) * 60d;
        sp = NumberUtils.roundDouble(sp, 2);
        Log.d("trkspeed", "=getCurrentSpeed==s=" + sp);

        // Width 1 does not zero-pad, so 6 seconds prints as 6 rather than 06.
        String runPace = String.format(Locale.ENGLISH, "%1$01d'%2$01d''", Integer.valueOf(m), (int) sp);
        Logger.t("trkmap").d("==getCurrentSpeed===" + runPace);
        return runPace;
    }

    /**
     * pace：分钟数除以公里数，按小数点拆分
     */
    private static String[] computePace(String duration, String mile) {
        // Both values are rounded to two decimals before dividing, so the pace comes from the
        // rounded minutes and kilometres.
        Double durationD = Double.valueOf(duration) / (double) 60;
        durationD = NumberUtils.roundDouble(durationD, 2);//保留两位小数
        Double mileD = Double.valueOf(0);
        mileD = NumberUtils.roundDouble(Double.valueOf(mile) / 1000, 2);

        String pace = "0.0";

        // Any distance under 5 m rounds to 0.00 km here; the pace then falls back to "0.0" instead
        // of dividing by zero.
        if (mileD == 0) {
            pace = "0.0";
        } else {
            pace = String.valueOf(durationD / mileD);
        }
        Log.d("trkspeed", "=getPace==peisu=" + pace);

        // The regex escapes the dot so the split happens at the literal decimal point.
        String[] temp = pace.split("\\.");
        Logger.t("trkmap").d("==getPace===" + temp.toString());

        return temp;
    }

    /**
     * step
     */
    public static int calcAverageStep(Context context, double mile) {
        if (mile == 0) {
            return 0;
        }
        double height = SharedPrefs.getUserHeight(context);
        // The cast applies to mile before the multiplication, so the fractional metres are dropped
        // first. Example: mile 1234.7 and height 170 give 1234·100 / (int)76.5 = 123400/76 = 1623.
        // If 0.45·height truncates to 0, the integer division throws ArithmeticException.
        int step = (int) mile * 100 / (int) (0.45 * height);
        Logger.t("trkmap").d("==getAvgStep===" + step);
        return step;
    }


    /**
     * calories，按固定体重 60 计算
     */
    public static int calcCalories(Context activity, double mile) {

        if (mile == 0) {
            return 0;
        }
        double userWeight = SharedPrefs.getUserWeight(activity);
        int weight = 60;
        // Example: 5000 m gives 60·5000·1.036/1000 = 310.8, which intValue truncates to 310.
        Double c = weight * mile * 1.036 / 1000;
        c = NumberUtils.roundDouble(c, 2);
        Logger.t("trkmap").d("==getCalories===" + c.intValue());
        return c.intValue();
    }

    public void onLocationUpdate(MMapLocation loc, long elapsedTime) {
        // Locking on this keeps the three parallel lists, totalDistance and detail consistent when
        // updates arrive from several threads.
        synchronized (this) {
            // A latitude of exactly 0 is treated as no fix, and the method returns without posting
            // the event.
            if (loc.getLatitude() == 0) {
                return;
            }
            // Drops longitudes within 0.001 of zero.
            if (Math.abs(loc.getLongitude()) <= 0.001f) {
                return;
            }
            double mLatitude = loc.getLatitude();
            double mLongitude = loc.getLongitude();
            double altitude = loc.getAltitude();
            float speed = loc.getSpeed();

            long time = loc.getTime();
            String city = loc.getCity();
            int locationType = loc.getLocationType();
            Logger.d("locationTime=" + time);
            Logger.d("mLatitude=" + mLatitude);
            Logger.d("mLongitude=" + mLongitude);

            boolean desiredMove = false;

            if (recording) {

                double distance = 0;

                // The first fix is always accepted, and it is the only place latLngId is loaded,
                // so a track only starts saving if the stored id is not -1 at that moment.
                if (latLngs.size() == 0) {
                    desiredMove = true;
                    Log.d("LocationService", "第一个点。。。");
                    //这里记录下第一个点
                    LatLng point = (GoogleCoordConverter.gcjToWgs84(new LatLng(mLatitude, mLongitude)));
                    lastLocation = loc;
                    locations.add(loc);
                    latLngs.add(point);
                    speeds.add(speed);

                    latLngId = SharedPrefs.getLastLatlngId(context);
                    detail.setLatLngId(latLngId);

                } else {

                    LatLng point = (GoogleCoordConverter.gcjToWgs84(new LatLng(mLatitude, mLongitude)));
                    // The flag is cleared after one use. The point is kept so later distances
                    // measure from it, but desiredMove stays false, so it is neither saved nor
                    // counted.
                    if (skipNext) {
                        // 跑步距离排除掉的点
                        skipNext = false;
                        latLngs.add(point);
                        locations.add(loc);
                        speeds.add(speed);
                    } else {
                        if (latLngs == null) {
                            return;
                        }
                        if (latLngs.size() == 0) {
                            return;
                        }
                        // Measured from the last kept point, not the last received fix, so
                        // rejected fixes never become a reference.
                        distance = distanceBetween(latLngs.get(latLngs.size() - 1), point);
                        Logger.t("trkdistance").d("latLngArray=" + latLngs.size() + "=distance=" + distance + "=pointLocation size==" + locations.size());
                        if (locations.size() >= 2) {
                            // 距离不小于 40 m 时先校验该点是否可信，否则直接加入
                            if (!(distance < 40)) {
                                MMapLocation preLocation = locations.get(locations.size() - 2);
                                MMapLocation lastLocation = locations.get(locations.size() - 1);
                                long preTime = preLocation.getTime();
                                long lastTime = lastLocation.getTime();
                                long currTime = loc.getTime();
                                float lastSpeed = speeds.get(speeds.size() - 1);
                                float currSpeed = speed;
                                // The time gaps come from the two most recently kept fixes, and
                                // the speed from the last kept one, not from any rejected fix.
                                boolean dataCorrect = isValidPoint(preTime, lastTime, currTime, distance, lastSpeed, currSpeed);
                                Logger.d("dataCorrect=" + dataCorrect);

                                if (dataCorrect) {
                                    // 数据准确的情况将其加入轨迹
                                    desiredMove = true;
                                    latLngs.add(point);
                                    locations.add(loc);
                                    speeds.add(speed);
                                }
                            } else {
                                desiredMove = true;
                                latLngs.add(point);
                                locations.add(loc);
                                speeds.add(speed);
                            }
                        } else {
                            // 不足两个点时，只加入距离小于 40 m 的点
                            if (distance < 40) {
                                desiredMove = true;
                                latLngs.add(point);
                                locations.add(loc);
                                speeds.add(speed);
                            }
                        }
                    }
                }

                if (desiredMove && latLngId != -1) {
                    totalDistance += distance;
                    Logger.d("save position=trkgoogle=" + latLngs.get(latLngs.size() - 1).latitude);

                    // Date fields and the heart-rate lookup run only when the split yields six
                    // parts; otherwise the date setters are skipped and the heart rate saved is 0.
                    String[] dateArr = TimeUtils.splitDateTime(time);
                    int heartRate = 0;
                    if (null != dateArr && dateArr.length == 6) {
                        detail.setYear(Integer.parseInt(dateArr[0]));
                        detail.setMonth(Integer.parseInt(dateArr[1]));
                        detail.setDay(Integer.parseInt(dateArr[2]));
                        detail.setHour(Integer.parseInt(dateArr[3]));
                        detail.setMinute(Integer.parseInt(dateArr[4]));
                        detail.setSecond(Integer.parseInt(dateArr[5]));

                        // Takes the first of that day's heart-rate records ordered by Time, or 0
                        // if there are none.
                        List<HeartRateBean> heartRateBeanList = BeanDaoRegistry.getInstance()
                                .getHeartRateCache().queryWithOrder(HeartRateBeanDao.Properties.Time,
                                        HeartRateBeanDao.Properties.Year.eq(Integer.parseInt(dateArr[0])),
                                        HeartRateBeanDao.Properties.Month.eq(Integer.parseInt(dateArr[1])),
                                        HeartRateBeanDao.Properties.Day.eq(Integer.parseInt(dateArr[2]))
                                );
                        if (null != heartRateBeanList && heartRateBeanList.size() > 0) {
                            HeartRateBean heartRateBean = heartRateBeanList.get(0);
                            heartRate = heartRateBean.getHeartbeat();
                        }
                        Log.d("trkrun", "=heartRate==" + heartRate);
                    }

                    Logger.d("save position=trkgoogle totalDistance=" + totalDistance + "==mLatLngId==" + latLngId);
                    // 将该坐标存到当前行程中

                    detail.setHeartRate(heartRate);
                    detail.setTotalDistance(totalDistance);
                    detail.setTotalTime(elapsedTime);


                    // Steps, calories and pace are all recomputed from the cumulative distance and
                    // elapsed time, so each saved row carries run totals, not per-segment values.
                    detail.setTotalStep(calcAverageStep(context, totalDistance));
                    detail.setTotalCalorie("" + calcCalories(context, totalDistance));
                    detail.setAvgPace(formatPace(elapsedTime, totalDistance));
                    detail.setTimestamp(time);
                    detail.setLatitude(latLngs.get(latLngs.size() - 1).latitude);
                    detail.setLongitude(latLngs.get(latLngs.size() - 1).longitude);
                    detail.setCity(city);
                    detail.setLocationType(locationType);
                    detail.setLocationTime(time);
                    detail.setSpeed(speed);
                    detail.setAltitude(altitude);

                    BeanDaoRegistry.getInstance().getLatLngDetailCache().insertOrReplace(detail);
                }

                // Posted for every fix that clears the zero checks while recording, whether the
                // point was kept, rejected or skipped.
                EventBus.getDefault().post(new ZMessageEvent(11022));

            }

        }
    }

    /**
     * Spherical law of cosines on a 6371 km sphere, returning metres.
     */
    public double distanceBetween(LatLng latLng1, LatLng latLng2) {
        double radLat1 = (latLng1.latitude * (Math.PI / 180.0));
        double radLat2 = (latLng2.latitude * (Math.PI / 180.0));
        double radLng1 = (latLng1.longitude * (Math.PI / 180.0));
        double radLng2 = (latLng2.longitude * (Math.PI / 180.0));
        double R = 6371;
        // Rounding can push the cosine slightly above 1 for identical or very close points; min(1,
        // …) keeps acos from returning NaN, so identical points give 0.
        double d = Math.acos(Math.min(1, Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLng1 - radLng2)));
        d = d * R * 1000;
        return d;
    }

    /* Bounding box for China area. */
    private static boolean isOutOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
