/*
 * Tracks a run in a foreground service: it asks the AMap client for fixes every 2 s, filters them,
 * keeps the accepted track in memory and writes a running summary row to the database, while a
 * one-second timer counts elapsed time. A fix goes from locationListener through adjustInterval,
 * which tunes the request interval to recent movement, into recordPoint. recordPoint converts the
 * point to WGS-84, drops implausible jumps and updates totalDistance and the LatLngDetail row.
 * EventBus carries the timer text (11020) and a processed-point signal (11022) out, and pause
 * (11031) and resume (11032) in; these switch shouldSave and pendingFirstPoint.
 */
package com.mirodex.qudong.ui.home.map.service;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.orhanobut.logger.Logger;
import com.mirodex.qudong.bean.GpsRunDetail;
import com.mirodex.qudong.bean.HeartRateBean;
import com.mirodex.qudong.bean.LatLngDetail;
import com.mirodex.qudong.bean.MMapLocation;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.bean.greendao.GpsRunDetailDao;
import com.mirodex.qudong.bean.greendao.HeartRateBeanDao;
import com.mirodex.qudong.ui.home.map.util.DefaultLocationNotifier;
import com.mirodex.qudong.ui.home.map.util.DeviceStateUtil;
import com.mirodex.qudong.ui.home.map.util.EnvironmentStateUtil;
import com.mirodex.qudong.ui.home.map.util.LocationCalcUtils;
import com.mirodex.qudong.ui.home.map.util.LocationNotifier;
import com.mirodex.qudong.ui.home.map.util.Utils;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.TimeUtils;
import com.mirodex.qudong.utils.EventBusUtils;
import com.mirodex.qudong.utils.RxTimer;
import com.mirodex.qudong.utils.geo.AmapCoordConverter;
import com.mirodex.qudong.utils.geo.RunTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class LocationService extends NotiService {


    /**
     * 存放实时点位置的仓库
     */
    private LatLngDetail detail = new LatLngDetail();

    /**
     * Incremented by logResult to number its messages.
     */
    private int locateCount;

    /**
     * Reference fix for movement: it is replaced only when a new fix lies more than 1 m away, so
     * the time since it measures how long the user has stayed in place.
     */
    private AMapLocation lastLocation;

    private MMapLocation anchorLocation;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Run record id looked up on the first point; while it is -1, recordPoint still builds the
     * track lists but adds no distance and writes no row.
     */
    private long latLngId = -1;

    private LocationNotifier notifier = new DefaultLocationNotifier();
    /**
     * Set only when the notifier is enabled; it gates the success and failure callbacks to the
     * notifier, not the recording of points.
     */
    private boolean recording = false;
    RxTimer timer = new RxTimer();
    String timeText = "";
    /**
     * Starts at -1 so the first timer tick raises it to 0.
     */
    private long elapsedSeconds = -1;
    /**
     * Metres so far, each step with its fraction.
     */
    private double totalDistance = 0;
    /**
     * latLngs (WGS-84), pointLocations (raw fixes) and speeds are always appended together, so
     * index i refers to the same fix in all three.
     */
    private ArrayList<LatLng> latLngs = new ArrayList<>();
    private ArrayList<MMapLocation> pointLocations = new ArrayList<>();
    private ArrayList<Float> speeds = new ArrayList<>();
    /**
     * Cleared by event 11031; while false, recordPoint drops every fix and posts nothing.
     */
    private boolean shouldSave = true;
    /**
     * Set by event 11032 so the first fix after a pause is appended with distance 0 and no
     * database write, which keeps the ground covered during the pause out of totalDistance.
     */
    public boolean pendingFirstPoint = false;

    public LocationService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Posts the foreground notification and binds the helper service through NotiService.
        startForegroundNotification();
        Log.d("LocationService", "service start!");
        if (notifier.isEnabled(getApplicationContext())) {
            recording = true;
            notifier.onServiceStarted(getApplicationContext());
        }
        // The AMap client only runs when the map type is 0. onDestroy stops and destroys any client
        // that was created.
        if (SharedPrefs.getMapType(this) == 0) {
            startLocation();
        }

        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then runs again and restarts location.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusUtils.register(this);
        // Reset here so each new instance counts from zero; the timer below starts as soon as the
        // service is created.
        elapsedSeconds = -1;
        Log.d("qslmap","=onCreate==" + elapsedSeconds);
        // Ticks every 1000 ms; each tick formats the count and posts it as event 11020.
        timer.scheduleInterval(1000, new RxTimer.TimerCallback() {
            @Override
            public void onTick(long count) {
                elapsedSeconds++;
                Log.d("qslmap", "=doNext==" + elapsedSeconds);
                timeText = TimeUtils.formatDuration(elapsedSeconds);
                EventBus.getDefault().post(new ZMessageEvent(11020, timeText));
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        if (timer != null) {
            timer.cancelScheduled();
        }
        stopForegroundNotification();
        if (null != locationClient) {
            // The request is stopped before the client is destroyed, and the field is cleared so
            // no later call reaches a destroyed client.
            stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    void startLocation() {
        Log.d("LocationService", "start location!!");
        // Stopping first lets this run again without leaving a second request active; an existing
        // client is reused and only its option object is replaced.
        stopLocation();
        if (null == locationClient) {
            locationClient = new AMapLocationClient(getApplicationContext());
        }
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(false);
        locationOption.setWifiScan(true);
        locationOption.setMockEnable(false);
        locationOption.setLocationCacheEnable(false);
        // 2000 ms is the base interval that adjustInterval later scales.
        locationOption.setInterval(2000L);
        locationOption.setOnceLocationLatest(true);
        locationOption.setSensorEnable(true);
        locationOption.setGpsFirst(true);
        // 设置高德激活GPS模块的超时时间，设置为30分钟
        locationOption.setGpsFirstTimeout(1800000);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * 定义接收定位消息的AMapLocationListener
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        // Last interval applied: 2000 ms times the factor from LocationCalcUtils.
        private long interval = 2000L;

        @Override
        public void onLocationChanged(AMapLocation location) {
            // A latitude of exactly 0, or a longitude within 0.001 of zero, is treated as no fix;
            // only a failure code is still reported.
            if (location.getLatitude() == 0 || Math.abs(location.getLongitude()) <= 1.0E-3f) {
                if (recording && location.getErrorCode() != 0) {
                    notifier.onLocateFail(getApplicationContext(), location.getErrorCode(),
                            DeviceStateUtil.getInstance().getState(getApplicationContext()),
                            EnvironmentStateUtil.getInstance().getFailureState(getApplicationContext()));
                }
                return;
            }
            double distance = LocationCalcUtils.getDistance(location, lastLocation);
            if (null == lastLocation) {
                lastLocation = location;
            } else {
                // Example: a fix 5 m from the reference calls adjustInterval(0) and becomes the
                // new reference; a fix 0.5 m away keeps the old reference, so the delta passed
                // grows for as long as the user stays within 1 m.
                if (distance > 1) {
                    /**
                     * 大于1米，缩小时间间隔，增加频率
                     */
                    adjustInterval(0);
                    lastLocation = location;
                } else {
                    // lastTime is the fix time reported with the reference location and currTime
                    // is the device clock; their difference is the time since the last move of
                    // more than 1 m.
                    long lastTime = lastLocation.getTime();
                    long currTime = System.currentTimeMillis();
                    long delta = currTime - lastTime;
                    adjustInterval(delta);
                }
            }

            // Each fix that passes the zero check reaches recordPoint, whether or not recording is
            // set.
            recordPoint(MMapLocation.from(location));

            if (!recording) {
                return;
            }

            if (location.getErrorCode() == 0) {
                notifier.onLocateSuccess(getApplicationContext(),
                        DeviceStateUtil.getInstance().getState(getApplicationContext()),
                        EnvironmentStateUtil.getInstance().getSuccessState(getApplicationContext()));
            } else {
                notifier.onLocateFail(getApplicationContext(), location.getErrorCode(),
                        DeviceStateUtil.getInstance().getState(getApplicationContext()),
                        EnvironmentStateUtil.getInstance().getFailureState(getApplicationContext()));
            }
        }

        private void adjustInterval(long delta) {
            // Under one hour (3,600,000 ms) the interval becomes factor × 2000 ms and goes to the
            // client; at an hour or more, RunTracker.stopServices is called instead, and the
            // listener still goes on to recordPoint for this fix.
            if (delta < 60*60*1000) {
                this.interval = LocationCalcUtils.getIntervalFactor(delta) * 2000L;
                locationOption.setInterval(interval);
                locationClient.setLocationOption(locationOption);
            } else {
                RunTracker.stopServices(LocationService.this);
                return;
            }
        }

        /**
         * 组装定位结果并以广播发出
         */
        private void logResult(AMapLocation location) {
            // Builds a numbered text summary and broadcasts it with action location_in_background,
            // together with the location itself, which is null on a failed callback.
            locateCount++;
            long currentTime = System.currentTimeMillis();
            StringBuffer buffer = new StringBuffer();
            buffer.append("定位完成 第" + locateCount + "次\n");
            buffer.append("回调时间: " + Utils.formatUTC(currentTime, null) + "\n");
            if (null == location) {
                buffer.append("定位失败：" + "location is null!!!!!!!");
                Log.d("LocationService", "Location failed!");
            } else {
                buffer.append(Utils.getLocationStr(location));
            }
            Intent intent = new Intent("location_in_background");
            Bundle bundle = new Bundle();
            bundle.putString("result", buffer.toString());
            bundle.putParcelable("location", location);
            intent.putExtras(bundle);
            sendBroadcast(intent);

        }

    };


    /**
     * 记录GPS点位置点到数据库中
     *
     * @param location
     */
    public void recordPoint(MMapLocation location) {

        // Locks on the service instance so two calls cannot interleave appends to the three
        // parallel lists.
        synchronized (this) {
            boolean canAddToList = false;
            boolean dataCorrect = true;
            // The same no-fix test as in the listener, repeated because this method is public and
            // can be called directly.
            if (location.getLatitude() == 0 || Math.abs(location.getLongitude()) <= 1.0E-3f) {
                return;
            }
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            double altitude = location.getAltitude();
            float speed = location.getSpeed();
            String city = location.getCity();
            int locationType = location.getLocationType();
            long locationTime = location.getTime();
            Logger.d("locationTime=" + locationTime);
            Logger.d("mLatitude=" + latitude);
            Logger.d("mLongitude=" + longitude);
            double distance = 0;
            // While paused, nothing below runs, not even the 11022 post.
            if (shouldSave) {
                // 第一个点，锚点 anchor
                if (latLngs.size() == 0) {
                    Log.d("LocationService", "第一个点。。。");
                    LatLng preLatLng = new LatLng(latitude, longitude);
                    LatLng wgs84LatLng = AmapCoordConverter.gcjToWgs84(preLatLng);
                    anchorLocation = location;
                    pointLocations.add(location);
                    latLngs.add(wgs84LatLng);
                    speeds.add(speed);
                    long lastLocationTime = SharedPrefs.getLastLocationTime(this);
                    List<GpsRunDetail> datas = BeanDaoRegistry.getInstance().getGpsRunDetailCache()
                            .queryWhere(GpsRunDetailDao.Properties.SportTime.eq(lastLocationTime), new WhereCondition[0]);
                    if (datas != null && datas.size() > 0) {
                        latLngId = datas.get(0).getLatLngId();
                    }
                    detail.setLatLngId(latLngId);
                    canAddToList = true;
                } else {
                    if (pendingFirstPoint) {
                        // 只加入列表，不写入数据库
                        pendingFirstPoint = false;
                        LatLng preLatLng = new LatLng(latitude, longitude);
                        LatLng wgs84LatLng = AmapCoordConverter.gcjToWgs84(preLatLng);
                        latLngs.add(wgs84LatLng);
                        pointLocations.add(location);
                        speeds.add(speed);
                        distance = 0;
                    } else {
                        // 不是第一个点，计算前后两个点的距离
                        if (latLngs == null || latLngs.size() == 0) {
                            return;
                        }
                        LatLng preLatLng = new LatLng(latitude, longitude);
                        LatLng wgs84LatLng = AmapCoordConverter.gcjToWgs84(preLatLng);
                        // Straight-line metres from the last accepted WGS-84 point to the new one.
                        distance = AMapUtils.calculateLineDistance(latLngs.get(latLngs.size() - 1), wgs84LatLng);
                        Logger.t("qslmap").d("latLngArray=" + latLngs.size() + "=distance=" + distance + "=pointLocation size==" + pointLocations.size());
                        // With only one earlier fix there is no earlier interval to check against,
                        // so only steps under 40 m are accepted; for example, a second fix 55 m
                        // away is dropped and the track stays at one point.
                        if (pointLocations.size() < 2) {
                            if (distance < 40.0) {//距离小于40米才记录该点
                                latLngs.add(wgs84LatLng);//把该点加入list等待上传这个list
                                pointLocations.add(location);
                                speeds.add(speed);
                                canAddToList = true;//能把该点加入上传list
                            }
                        } else {
                            // With two or more earlier fixes, a step of 40 m or more is accepted
                            // only if RunTracker.isValidPoint approves it, given the last two fix
                            // times, the new time, the distance and the previous and new speeds;
                            // shorter steps are accepted directly.
                            if (distance >= 40.0) {//距离不小于40米，先校验该点是否合理
                                dataCorrect = RunTracker.isValidPoint(
                                        pointLocations.get(pointLocations.size() - 2).getTime(),
                                        pointLocations.get(pointLocations.size() - 1).getTime(),
                                        location.getTime(),
                                        distance,
                                        speeds.get(speeds.size() - 1),
                                        speed);
                                Logger.d("dataCorrect=" + dataCorrect);
                                if (dataCorrect) {
                                    latLngs.add(wgs84LatLng);//把该点加入list等待上传这个list
                                    pointLocations.add(location);
                                    speeds.add(speed);
                                    canAddToList = true;//能把该点加入上传list
                                }
                            } else {//距离小于40米，直接记录该点
                                latLngs.add(wgs84LatLng);//把该点加入list等待上传这个list
                                pointLocations.add(location);
                                speeds.add(speed);
                                canAddToList = true;//能把该点加入上传list
                            }
                        }
                    }
                }
                // Distance is added only for an accepted point with a known run record; for
                // example, accepted steps of 10 m and 12 m raise totalDistance by 22.
                if (canAddToList && latLngId != -1) {
                    totalDistance += distance;
                    Logger.d("save position=" + latLngs.get(latLngs.size() - 1).latitude);
                    String[] ss = TimeUtils.splitDateTime(locationTime);
                    // The date and heart rate are updated only when the time splits into exactly
                    // six fields; heart rate comes from the first result for that day, ordered by
                    // Time, and keeps its old value when the day has none.
                    if (ss != null && ss.length == 6) {
                        detail.setYear(Integer.parseInt(ss[0]));
                        detail.setMonth(Integer.parseInt(ss[1]));
                        detail.setDay(Integer.parseInt(ss[2]));
                        detail.setHour(Integer.parseInt(ss[3]));
                        detail.setMinute(Integer.parseInt(ss[4]));
                        detail.setSecond(Integer.parseInt(ss[5]));
                        List<HeartRateBean> heartRateBeans = BeanDaoRegistry.getInstance().getHeartRateCache().queryWithOrder(HeartRateBeanDao.Properties.Time,
                                HeartRateBeanDao.Properties.Year.eq(Integer.parseInt(ss[0])),
                                HeartRateBeanDao.Properties.Month.eq(Integer.parseInt(ss[1])),
                                HeartRateBeanDao.Properties.Day.eq(Integer.parseInt(ss[2])));
                        if (heartRateBeans != null && heartRateBeans.size() > 0) {
                            int heartRate = heartRateBeans.get(0).getHeartbeat();
                            detail.setHeartRate(heartRate);
                        }
                    }
                    detail.setTotalDistance(totalDistance);
                    // Steps, calories and pace are all derived from totalDistance and
                    // elapsedSeconds as they stand at this fix.
                    detail.setTotalTime(elapsedSeconds);
                    detail.setTotalStep(RunTracker.calcAverageStep(this, totalDistance));
                    detail.setTotalCalorie("" + RunTracker.calcCalories(this, totalDistance));
                    detail.setAvgPace(RunTracker.formatPace(elapsedSeconds, totalDistance));
                    detail.setTimestamp(locationTime);
                    // Stored coordinates are the converted WGS-84 values, not the raw fix.
                    detail.setLatitude(latLngs.get(latLngs.size() - 1).latitude);
                    detail.setLongitude(latLngs.get(latLngs.size() - 1).longitude);
                    detail.setCity(city);
                    detail.setLocationType(locationType);
                    detail.setLocationTime(locationTime);
                    detail.setSpeed(speed);
                    detail.setAltitude(altitude);
                    BeanDaoRegistry.getInstance().getLatLngDetailCache().insertOrReplace(detail);
                }
                // Posted for each fix handled while saving, whether the point was accepted,
                // rejected or written.
                EventBus.getDefault().post(new ZMessageEvent(11022));
            }
        }
    }

    private boolean isAccurate(AMapLocation location) {
        return location.getAccuracy() < 200
                && location.getLocationType() != 6;
    }

    /**
     * Code 11031 cancels the timer and stops saving fixes; 11032 schedules the timer again and
     * saves again, the first fix after the pause only as the start of the new stretch.
     * elapsedSeconds is not reset, so counting resumes from where it stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(final ZMessageEvent event) {
        if (event != null) {
            if (event.getCode() == 11031) {
                timer.cancelScheduled();
                shouldSave = false;
            } else if (event.getCode() == 11032) {
                shouldSave = true;
                pendingFirstPoint = true;
                // Registers the same one-second counting callback as onCreate, without its log
                // line.
                timer.scheduleInterval(1000, new RxTimer.TimerCallback() {
                    @Override
                    public void onTick(final long count) {
                        elapsedSeconds++;
                        timeText = TimeUtils.formatDuration(elapsedSeconds);
                        EventBus.getDefault().post(new ZMessageEvent(11020, timeText));
                    }
                });
            }
        }
    }


}
