/*
 * Records a run from location fixes that arrive as "location_in_background" broadcasts, while a
 * one-second timer tracks elapsed time. Each fix goes through handleLocation. It drops near-zero
 * coordinates, converts points with gcjToWgs84 and appends them to three parallel lists, sending
 * jumps of 20 m or more through RunTracker.isValidPoint. Accepted points add to totalDistance and
 * refresh the single reused runDetail, which is written with insertOrReplace once a record id is
 * known. Events 11031 and 11032 pause and resume both timer and recording, and onDestroy releases
 * what onCreate registers.
 */
package com.mirodex.qudong.ui.home.map.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.orhanobut.logger.Logger;
import com.mirodex.qudong.bean.GpsRunDetail;
import com.mirodex.qudong.bean.HeartRateBean;
import com.mirodex.qudong.bean.LatLngDetail;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.bean.greendao.GpsRunDetailDao;
import com.mirodex.qudong.bean.greendao.HeartRateBeanDao;
import com.mirodex.qudong.ui.home.map.util.Utils;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.EventBusUtils;
import com.mirodex.qudong.utils.RxTimer;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.TimeUtils;
import com.mirodex.qudong.utils.geo.AmapCoordConverter;
import com.mirodex.qudong.utils.geo.RunTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalLocationService extends NotiService {

    //定位时间间隔
    private long interval = 1 * 1000;

    private AMapLocation lastLocation;

    //计时器
    RxTimer timer = new RxTimer();

    /**
     * Last formatted elapsed time, rebuilt on every tick and posted with code 11020.
     */
    String elapsedText = "";

    /**
     * Starts at -1 so the first tick raises it to 0 and posts formatDuration(0). Pausing does not
     * reset it, so a resumed timer continues from the paused count.
     */
    private long elapsedSeconds = -1;

    //当前跑步总距离
    private double totalDistance = 0;


    /**
     * Created with this service in onCreate, registered with Utils.getCloseServiceFilter(), then
     * unregistered and nulled in onDestroy.
     */
    private Utils.CloseServiceReceiver closeReceiver;
    /**
     * Calls handleLocation only for the location_in_background action when extras are present. The
     * "location" extra must hold a non-null AMapLocation, because handleLocation reads it without
     * a check.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("location_in_background")) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    AMapLocation location = extras.getParcelable("location");
                    handleLocation(location);
                }
            }
        }
    };

    // 定位轨迹点数据
    private ArrayList<LatLng> latLngs = new ArrayList<>();
    /**
     * Parallel to latLngs and speeds: index i in each list is the same accepted fix, so every
     * append touches all three. locations keeps the raw fixes whose times isValidPoint needs.
     */
    private ArrayList<AMapLocation> locations = new ArrayList<>();
    private ArrayList<Float> speeds = new ArrayList<>();

    /**
     * One object reused for every save. Its latLngId is set on the first point, and the other
     * fields are overwritten before each insertOrReplace.
     */
    private LatLngDetail runDetail=new LatLngDetail();
    //详情数据ID
    private long latLngId = -1;

    /**
     * 是否在记录，默认为true
     */
    private boolean isRecording=true;
    /**
     * 是否新一段数据
     */
    public boolean isNewSegment = false;


    @Override
    public void onCreate() {
        super.onCreate();
        EventBusUtils.register(this);

        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("location_in_background");
        // This receiver and closeReceiver are both unregistered in onDestroy.
        registerReceiver(locationReceiver, intentFilter);

        //注册关闭广播
        closeReceiver = new Utils.CloseServiceReceiver(this);
        registerReceiver(closeReceiver, Utils.getCloseServiceFilter());

        interval = 1 * 1000;
        elapsedSeconds = -1;


        //开始计时
        timer.scheduleInterval(1000, new RxTimer.TimerCallback() {
            @Override
            public void onTick(long times) {
                elapsedSeconds++;
                elapsedText = TimeUtils.formatDuration(elapsedSeconds);
                EventBus.getDefault().post(new ZMessageEvent(11020, elapsedText));

            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        Log.d("LocationService", "service start!");

       // startForegroundNotification comes from NotiService. START_STICKY asks the system to
       // recreate the service after it is killed, delivering a null intent.
       startForegroundNotification();




        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        // Undoes the registrations made in onCreate: event bus, timer and both receivers.
        EventBusUtils.unregister(this);
        if (timer != null) timer.cancelScheduled();
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }

        if (locationReceiver != null) unregisterReceiver(locationReceiver);

        interval = 1 * 1000;
        lastLocation = null;
        super.onDestroy();
    }

    public void handleLocation(AMapLocation location) {
        // Holds the service's monitor while it reads and extends the shared lists and totals.
        synchronized (this) {
            // Drops fixes whose latitude is exactly 0 or whose longitude is within 0.001 of zero.
            // Nothing is stored or posted for them.
            if (location.getLatitude() == 0 || Math.abs(location.getLongitude()) <= .001f)
                return;

            //获取定位信息
            double mLatitude = location.getLatitude();
            double mLongitude = location.getLongitude();
            double altitude = location.getAltitude();
            float speed = location.getSpeed();
            String city = location.getCity();
            int locationType = location.getLocationType();
            long locationTime = location.getTime();
            Logger.d("locationTime=" + locationTime);
            Logger.d("mLatitude=" + mLatitude);

            Logger.d("mLongitude=" + mLongitude);

            // While paused, a fix is dropped entirely: no point is added and no 11022 event is
            // posted.
            if (isRecording == true) {
                //两点之间的距离
                double distance = 0;
                //是否合法数据
                boolean dataCorrect=false;
                //GPS记录的点大于0，表示不是第一个点
                if (latLngs.size() != 0) {

                    LatLng latlng = new LatLng(mLatitude, mLongitude);
                    //坐标转换为wgs84后存储
                    latlng = AmapCoordConverter.gcjToWgs84(latlng);
                    // The first fix after a resume is appended without a distance check and
                    // distance stays 0. The gap between the paused and resumed positions is
                    // therefore not added to totalDistance.
                    if (isNewSegment == true) {
                        isNewSegment = false;
                        latLngs.add(latlng);
                        locations.add(location);
                        speeds.add(speed);
                    } else {
                        if (latLngs == null || latLngs.size() == 0)
                            return;
                        //不是第一个点，计算一下距离
                        distance = AMapUtils.calculateLineDistance(latLngs.get(latLngs.size() - 1), latlng);


                        Logger.t("qslmap").d("latLngArray=" + latLngs.size() + "=distance=" + distance + "=pointLocation size==" + locations.size());
                        // With fewer than two stored fixes there are not two earlier times for
                        // isValidPoint, so only moves under 20 m are accepted. Example: with one
                        // stored point, a fix 25 m away is dropped and its distance is not
                        // counted.
                        if (locations.size() < 2) {

                            if (distance < 20) {

                                dataCorrect=true;
                                latLngs.add(latlng);
                                locations.add(location);
                                speeds.add(speed);

                            } else {
                                dataCorrect=false;

                            }

                        } else {

                            if (distance < 20) {
                                dataCorrect=true;
                                latLngs.add(latlng);
                                locations.add(location);
                                speeds.add(speed);
                            }
                            else {
                                //距离>=20时校验该点是否合法
                                long lastTime = locations.get(locations.size() - 2).getTime();
                                long currentTime = locations.get(locations.size() - 1).getTime();
                                long nextTime = location.getTime();
                                float lastSpeed = speeds.get(speeds.size() - 1);
                                float nextSpeed = speed;
                                dataCorrect = RunTracker.isValidPoint(lastTime, currentTime, nextTime, distance, lastSpeed, nextSpeed);
                                Logger.d("dataCorrect=" + dataCorrect);
                                if (dataCorrect) {

                                    latLngs.add(latlng);
                                    locations.add(location);
                                    speeds.add(speed);

                                }
                            }

                        }
                    }


                }
                //第一个点
                else {

                    Log.d("LocationService", "第一个点。。。");

                    // The first fix is accepted unconditionally, with distance 0.
                    LatLng latlng = new LatLng(mLatitude, mLongitude);

                    latlng = AmapCoordConverter.gcjToWgs84(latlng);
                    dataCorrect=true;
                    lastLocation = location;
                    locations.add(location);
                    latLngs.add(latlng);
                    speeds.add(speed);

                    //获取当前记录的latLngId
                    long sportTime = SharedPrefs.getLastLocationTime(this);
                    List<GpsRunDetail> listRunDetail = BeanDaoRegistry.getInstance().getGpsRunDetailCache().queryWhere(GpsRunDetailDao.Properties.SportTime.eq(sportTime));
                    if (listRunDetail != null && listRunDetail.size() > 0) {
                        latLngId = listRunDetail.get(0).getLatLngId();
                    }
                    runDetail.setLatLngId(latLngId);

                }


                //保存数据到数据库
                //确认已获得数据库id
                if (dataCorrect == true && latLngId != -1) {

                    //累计总距离
                    totalDistance += distance;
                    Logger.d("save position=" + latLngs.get(latLngs.size() - 1).latitude);

                    // splitDateTime must yield six numeric parts, year through second. Any other
                    // result skips the date fields and leaves heartRate at 0, and a non-numeric
                    // part makes parseInt throw.
                    String[] someTimes = TimeUtils.splitDateTime(locationTime);

                    //获取当天的心率数据
                    int heartRate = 0;

                    Log.d("qslrun", "=heartRate=times=" + someTimes);
                    if (someTimes != null && someTimes.length == 6) {

                        runDetail.setYear(Integer.parseInt(someTimes[0]));
                        runDetail.setMonth(Integer.parseInt(someTimes[1]));
                        runDetail.setDay(Integer.parseInt(someTimes[2]));
                        runDetail.setHour(Integer.parseInt(someTimes[3]));
                        runDetail.setMinute(Integer.parseInt(someTimes[4]));
                        runDetail.setSecond(Integer.parseInt(someTimes[5]));


                        // The first of the day's rows, ordered by Time, supplies the heart rate.
                        // With no rows it stays 0.
                        List<HeartRateBean> listHeartRate = BeanDaoRegistry.getInstance().getHeartRateCache().queryWithOrder(HeartRateBeanDao.Properties.Time,
                                HeartRateBeanDao.Properties.Year.eq(Integer.parseInt(someTimes[0])),
                                HeartRateBeanDao.Properties.Month.eq(Integer.parseInt(someTimes[1])),
                                HeartRateBeanDao.Properties.Day.eq(Integer.parseInt(someTimes[2]))

                        );
                        if (listHeartRate != null && listHeartRate.size() > 0)
                            heartRate = listHeartRate.get(0).getHeartbeat();


                        Log.d("qslrun", "=heartRate==" + heartRate);


                    }

                    runDetail.setHeartRate(heartRate);


                    //设置详细信息
                    runDetail.setTotalDistance(totalDistance);
                    // Duration is the timer count, which excludes paused time because the timer is
                    // cancelled while paused.
                    runDetail.setTotalTime(elapsedSeconds);//持续时间
                    runDetail.setTotalStep(RunTracker.calcAverageStep(this, totalDistance));
                    runDetail.setTotalCalorie(RunTracker.calcCalories(this, totalDistance) + "");//热量
                    runDetail.setAvgPace(RunTracker.formatPace(elapsedSeconds, totalDistance));//步速

                    //定位信息
                    runDetail.setTimestamp(locationTime);
                    // The saved position is the last converted point in latLngs, not the raw fix
                    // coordinates.
                    runDetail.setLatitude(latLngs.get(latLngs.size() - 1).latitude);
                    runDetail.setLongitude(latLngs.get(latLngs.size() - 1).longitude);

                    runDetail.setCity(city);
                    runDetail.setLocationType(locationType);
                    runDetail.setLocationTime(locationTime);
                    runDetail.setSpeed(speed);
                    runDetail.setAltitude(altitude);


                    BeanDaoRegistry.getInstance().getLatLngDetailCache().insertOrReplace(runDetail);


                }


                //通知界面加载数据
                EventBus.getDefault().post(new ZMessageEvent(11022));

            }
        }


    }

    /**
     * 检查定位是否精确
     */
    private boolean isAccurate(AMapLocation location) {
        return location.getAccuracy() < 200 && location.getLocationType() != 6;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(ZMessageEvent event) {
        if (event != null) {
            // 11031 pauses: it cancels the timer and stops recording but keeps elapsedSeconds.
            // 11032 resumes: it restarts recording, marks the next fix as a new segment and
            // schedules a fresh one-second timer from the kept count. Both are handled on the main
            // thread.
            switch (event.getCode()) {
                case 11031: {
                    //停止计时器
                    timer.cancelScheduled();
                    isRecording = false;
                }
                break;

                case 11032: {
                    isRecording = true;
                    isNewSegment = true;
                    //恢复计时器
                    timer.scheduleInterval(1000, new RxTimer.TimerCallback() {
                        @Override
                        public void onTick(long times) {
                            elapsedSeconds++;
                            elapsedText = TimeUtils.formatDuration(elapsedSeconds);
                            EventBus.getDefault().post(new ZMessageEvent(11020, elapsedText));
                        }
                    });

                }
                break;


            }
        }
    }



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and runs only when started.
        return null;
    }
}
