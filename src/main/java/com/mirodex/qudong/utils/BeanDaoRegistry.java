/*
 * Builds one DaoQuery wrapper for each of thirteen bean types, pairing the bean's class with the
 * matching DAO from the DaoSessionManager's session, and hands them out through plain getters. The
 * single instance is built eagerly by the static field initializer, so
 * DaoSessionManager.getInstance() and its session must already be usable when anything first
 * touches this class. No method reassigns a field after construction, so each getter returns the
 * same object for the life of the process.
 */
package com.mirodex.qudong.utils;

import com.mirodex.qudong.bean.AlarmBean;
import com.mirodex.qudong.bean.BloodPressBean;
import com.mirodex.qudong.bean.DeviceInfoBean;
import com.mirodex.qudong.bean.GpsRunDetail;
import com.mirodex.qudong.bean.HeartRateBean;
import com.mirodex.qudong.bean.ImmunityBean;
import com.mirodex.qudong.bean.LatLngDetail;
import com.mirodex.qudong.bean.PlatformBean;
import com.mirodex.qudong.bean.SleepBean;
import com.mirodex.qudong.bean.StepBean;
import com.mirodex.qudong.bean.TemperatureBean;
import com.mirodex.qudong.bean.WaterClockBean;
import com.mirodex.qudong.bean.WeatherBean;

/**
 * Holds one {@link DaoQuery} per bean type, all backed by the shared dao session.
 */
public class BeanDaoRegistry {

    /**
     * Created during class initialization, so getInstance never returns null and needs no locking.
     * If building a DAO throws here, class initialization fails and later uses of this class fail
     * as well.
     */
    private static volatile BeanDaoRegistry instance = new BeanDaoRegistry();

    private DaoQuery<AlarmBean> alarmCache;
    private DaoQuery<PlatformBean> platformCache;
    private DaoQuery<StepBean> stepCache;
    private DaoQuery<SleepBean> sleepCache;
    private DaoQuery<HeartRateBean> heartRateCache;
    private DaoQuery<GpsRunDetail> gpsRunDetailCache;
    private DaoQuery<LatLngDetail> latLngDetailCache;
    private DaoQuery<TemperatureBean> temperatureCache;
    private DaoQuery<ImmunityBean> immunityCache;
    private DaoQuery<BloodPressBean> bloodPressCache;
    private DaoQuery<DeviceInfoBean> deviceInfoCache;
    private DaoQuery<WaterClockBean> waterClockCache;
    private DaoQuery<WeatherBean> weatherCache;

    public static BeanDaoRegistry getInstance() {
        return instance;
    }

    /**
     * Private, so the static field is the only place an instance is made. Each DaoQuery receives
     * both the bean's class and its DAO, and each pair must name the same bean, e.g.
     * StepBean.class with getStepBeanDao().
     */
    private BeanDaoRegistry() {
        // The manager is fetched once, but getDaoSession() is called again for each DAO. All
        // thirteen wrappers therefore use whatever session it returns at construction time.
        DaoSessionManager daoSessionManager = DaoSessionManager.getInstance();
        alarmCache = new DaoQuery<>(AlarmBean.class,
                daoSessionManager.getDaoSession().getAlarmBeanDao());
        platformCache = new DaoQuery<>(PlatformBean.class,
                daoSessionManager.getDaoSession().getPlatformBeanDao());
        stepCache = new DaoQuery<>(StepBean.class,
                daoSessionManager.getDaoSession().getStepBeanDao());
        sleepCache = new DaoQuery<>(SleepBean.class,
                daoSessionManager.getDaoSession().getSleepBeanDao());
        heartRateCache = new DaoQuery<>(HeartRateBean.class,
                daoSessionManager.getDaoSession().getHeartRateBeanDao());
        gpsRunDetailCache = new DaoQuery<>(GpsRunDetail.class,
                daoSessionManager.getDaoSession().getGpsRunDetailDao());
        latLngDetailCache = new DaoQuery<>(LatLngDetail.class,
                daoSessionManager.getDaoSession().getLatLngDetailDao());
        temperatureCache = new DaoQuery<>(TemperatureBean.class,
                daoSessionManager.getDaoSession().getTemperatureBeanDao());
        immunityCache = new DaoQuery<>(ImmunityBean.class,
                daoSessionManager.getDaoSession().getImmunityBeanDao());
        bloodPressCache = new DaoQuery<>(BloodPressBean.class,
                daoSessionManager.getDaoSession().getBloodPressBeanDao());
        deviceInfoCache = new DaoQuery<>(DeviceInfoBean.class,
                daoSessionManager.getDaoSession().getDeviceInfoBeanDao());
        waterClockCache = new DaoQuery<>(WaterClockBean.class,
                daoSessionManager.getDaoSession().getWaterClockBeanDao());
        weatherCache = new DaoQuery<>(WeatherBean.class,
                daoSessionManager.getDaoSession().getWeatherBeanDao());
    }

    /**
     * Returns the field set in the constructor, so every caller shares this one DaoQuery and any
     * state it holds.
     */
    public DaoQuery<AlarmBean> getAlarmCache() {
        return alarmCache;
    }

    public DaoQuery<PlatformBean> getPlatformCache() {
        return platformCache;
    }

    public DaoQuery<StepBean> getStepCache() {
        return stepCache;
    }

    public DaoQuery<SleepBean> getSleepCache() {
        return sleepCache;
    }

    public DaoQuery<HeartRateBean> getHeartRateCache() {
        return heartRateCache;
    }

    public DaoQuery<GpsRunDetail> getGpsRunDetailCache() {
        return gpsRunDetailCache;
    }

    public DaoQuery<LatLngDetail> getLatLngDetailCache() {
        return latLngDetailCache;
    }

    public DaoQuery<TemperatureBean> getTemperatureCache() {
        return temperatureCache;
    }

    public DaoQuery<ImmunityBean> getImmunityCache() {
        return immunityCache;
    }

    public DaoQuery<BloodPressBean> getBloodPressCache() {
        return bloodPressCache;
    }

    public DaoQuery<DeviceInfoBean> getDeviceInfoCache() {
        return deviceInfoCache;
    }

    public DaoQuery<WaterClockBean> getWaterClockCache() {
        return waterClockCache;
    }

    /**
     * Adding another bean type takes a field, a line in the constructor and a getter like this
     * one.
     */
    public DaoQuery<WeatherBean> getWeatherCache() {
        return weatherCache;
    }
}
