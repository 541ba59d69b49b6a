package com.mirodex.qudong.bean.greendao;

import com.mirodex.qudong.bean.AlarmBean;
import com.mirodex.qudong.bean.BloodPressBean;
import com.mirodex.qudong.bean.DeviceInfoBean;
import com.mirodex.qudong.bean.GpsRunDetail;
import com.mirodex.qudong.bean.HeartRateBean;
import com.mirodex.qudong.bean.ImmunityBean;
import com.mirodex.qudong.bean.LatLngDetail;
import com.mirodex.qudong.bean.PlatformBean;
import com.mirodex.qudong.bean.RunShowData;
import com.mirodex.qudong.bean.SleepBean;
import com.mirodex.qudong.bean.StepBean;
import com.mirodex.qudong.bean.TemperatureBean;
import com.mirodex.qudong.bean.UserInfo;
import com.mirodex.qudong.bean.WaterClockBean;
import com.mirodex.qudong.bean.WeatherBean;

import java.util.Map;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.d.a;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * One DAO per entity, all built over the db handle given to the super constructor. Each DAO below
 * has a matching config field, constructor line, registration line and clear() line; adding an
 * entity needs all four.
 */
public class DaoSession extends c_2 {

    private final a heartRateBeanDaoConfig;
    private final a waterClockBeanDaoConfig;
    private final a weatherBeanDaoConfig;
    private final a platformBeanDaoConfig;
    private final a runShowDataDaoConfig;
    private final a immunityBeanDaoConfig;
    private final a bloodPressBeanDaoConfig;
    private final a temperatureBeanDaoConfig;
    private final a deviceInfoBeanDaoConfig;
    private final a latLngDetailDaoConfig;
    private final a sleepBeanDaoConfig;
    private final a gpsRunDetailDaoConfig;
    private final a userInfoDaoConfig;
    private final a stepBeanDaoConfig;
    private final a alarmBeanDaoConfig;

    private final HeartRateBeanDao heartRateBeanDao;
    private final WaterClockBeanDao waterClockBeanDao;
    private final WeatherBeanDao weatherBeanDao;
    private final PlatformBeanDao platformBeanDao;
    private final RunShowDataDao runShowDataDao;
    private final ImmunityBeanDao immunityBeanDao;
    private final BloodPressBeanDao bloodPressBeanDao;
    private final TemperatureBeanDao temperatureBeanDao;
    private final DeviceInfoBeanDao deviceInfoBeanDao;
    private final LatLngDetailDao latLngDetailDao;
    private final SleepBeanDao sleepBeanDao;
    private final GpsRunDetailDao gpsRunDetailDao;
    private final UserInfoDao userInfoDao;
    private final StepBeanDao stepBeanDao;
    private final AlarmBeanDao alarmBeanDao;

    /**
     * Every DAO class used below must be a key in daoConfigMap. Map.get returns null for a missing
     * key, so the chained call throws NullPointerException and no session is built. The same scope
     * type is applied to every config.
     */
    public DaoSession(org.greenrobot.greendao.c.a db, IdentityScopeType type, Map<Class<? extends a_2<?, ?>>, a>
            daoConfigMap) {
        super(db);

        // All configs are fetched and given the scope type before any DAO is constructed, because
        // the DAO constructors below receive these finished configs.
        heartRateBeanDaoConfig = daoConfigMap.get(HeartRateBeanDao.class).a();
        heartRateBeanDaoConfig.a(type);

        waterClockBeanDaoConfig = daoConfigMap.get(WaterClockBeanDao.class).a();
        waterClockBeanDaoConfig.a(type);

        weatherBeanDaoConfig = daoConfigMap.get(WeatherBeanDao.class).a();
        weatherBeanDaoConfig.a(type);

        platformBeanDaoConfig = daoConfigMap.get(PlatformBeanDao.class).a();
        platformBeanDaoConfig.a(type);

        runShowDataDaoConfig = daoConfigMap.get(RunShowDataDao.class).a();
        runShowDataDaoConfig.a(type);

        immunityBeanDaoConfig = daoConfigMap.get(ImmunityBeanDao.class).a();
        immunityBeanDaoConfig.a(type);

        bloodPressBeanDaoConfig = daoConfigMap.get(BloodPressBeanDao.class).a();
        bloodPressBeanDaoConfig.a(type);

        temperatureBeanDaoConfig = daoConfigMap.get(TemperatureBeanDao.class).a();
        temperatureBeanDaoConfig.a(type);

        deviceInfoBeanDaoConfig = daoConfigMap.get(DeviceInfoBeanDao.class).a();
        deviceInfoBeanDaoConfig.a(type);

        latLngDetailDaoConfig = daoConfigMap.get(LatLngDetailDao.class).a();
        latLngDetailDaoConfig.a(type);

        sleepBeanDaoConfig = daoConfigMap.get(SleepBeanDao.class).a();
        sleepBeanDaoConfig.a(type);

        gpsRunDetailDaoConfig = daoConfigMap.get(GpsRunDetailDao.class).a();
        gpsRunDetailDaoConfig.a(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).a();
        userInfoDaoConfig.a(type);

        stepBeanDaoConfig = daoConfigMap.get(StepBeanDao.class).a();
        stepBeanDaoConfig.a(type);

        alarmBeanDaoConfig = daoConfigMap.get(AlarmBeanDao.class).a();
        alarmBeanDaoConfig.a(type);

        // Each DAO receives this session while it is still being built. DAO fields assigned after
        // a given line are still null when that DAO is constructed.
        heartRateBeanDao = new HeartRateBeanDao(heartRateBeanDaoConfig, this);
        waterClockBeanDao = new WaterClockBeanDao(waterClockBeanDaoConfig, this);
        weatherBeanDao = new WeatherBeanDao(weatherBeanDaoConfig, this);
        platformBeanDao = new PlatformBeanDao(platformBeanDaoConfig, this);
        runShowDataDao = new RunShowDataDao(runShowDataDaoConfig, this);
        immunityBeanDao = new ImmunityBeanDao(immunityBeanDaoConfig, this);
        bloodPressBeanDao = new BloodPressBeanDao(bloodPressBeanDaoConfig, this);
        temperatureBeanDao = new TemperatureBeanDao(temperatureBeanDaoConfig, this);
        deviceInfoBeanDao = new DeviceInfoBeanDao(deviceInfoBeanDaoConfig, this);
        latLngDetailDao = new LatLngDetailDao(latLngDetailDaoConfig, this);
        sleepBeanDao = new SleepBeanDao(sleepBeanDaoConfig, this);
        gpsRunDetailDao = new GpsRunDetailDao(gpsRunDetailDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        stepBeanDao = new StepBeanDao(stepBeanDaoConfig, this);
        alarmBeanDao = new AlarmBeanDao(alarmBeanDaoConfig, this);

        // Registration is keyed by entity class, not DAO class, so an entity's class is enough to
        // reach its DAO. The order matches the lists above but carries no meaning of its own.
        registerDao(HeartRateBean.class, heartRateBeanDao);
        registerDao(WaterClockBean.class, waterClockBeanDao);
        registerDao(WeatherBean.class, weatherBeanDao);
        registerDao(PlatformBean.class, platformBeanDao);
        registerDao(RunShowData.class, runShowDataDao);
        registerDao(ImmunityBean.class, immunityBeanDao);
        registerDao(BloodPressBean.class, bloodPressBeanDao);
        registerDao(TemperatureBean.class, temperatureBeanDao);
        registerDao(DeviceInfoBean.class, deviceInfoBeanDao);
        registerDao(LatLngDetail.class, latLngDetailDao);
        registerDao(SleepBean.class, sleepBeanDao);
        registerDao(GpsRunDetail.class, gpsRunDetailDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(StepBean.class, stepBeanDao);
        registerDao(AlarmBean.class, alarmBeanDao);
    }
    
    /**
     * Calls c() on the fifteen configs this session holds and touches nothing else. A config
     * missing from this list is skipped.
     */
    public void clear() {
        heartRateBeanDaoConfig.c();
        waterClockBeanDaoConfig.c();
        weatherBeanDaoConfig.c();
        platformBeanDaoConfig.c();
        runShowDataDaoConfig.c();
        immunityBeanDaoConfig.c();
        bloodPressBeanDaoConfig.c();
        temperatureBeanDaoConfig.c();
        deviceInfoBeanDaoConfig.c();
        latLngDetailDaoConfig.c();
        sleepBeanDaoConfig.c();
        gpsRunDetailDaoConfig.c();
        userInfoDaoConfig.c();
        stepBeanDaoConfig.c();
        alarmBeanDaoConfig.c();
    }

    /**
     * Each getter returns the instance built in the constructor. It is the same object on every
     * call and never null once construction has succeeded.
     */
    public HeartRateBeanDao getHeartRateBeanDao() {
        return heartRateBeanDao;
    }

    public WaterClockBeanDao getWaterClockBeanDao() {
        return waterClockBeanDao;
    }

    public WeatherBeanDao getWeatherBeanDao() {
        return weatherBeanDao;
    }

    public PlatformBeanDao getPlatformBeanDao() {
        return platformBeanDao;
    }

    public RunShowDataDao getRunShowDataDao() {
        return runShowDataDao;
    }

    public ImmunityBeanDao getImmunityBeanDao() {
        return immunityBeanDao;
    }

    public BloodPressBeanDao getBloodPressBeanDao() {
        return bloodPressBeanDao;
    }

    public TemperatureBeanDao getTemperatureBeanDao() {
        return temperatureBeanDao;
    }

    public DeviceInfoBeanDao getDeviceInfoBeanDao() {
        return deviceInfoBeanDao;
    }

    public LatLngDetailDao getLatLngDetailDao() {
        return latLngDetailDao;
    }

    public SleepBeanDao getSleepBeanDao() {
        return sleepBeanDao;
    }

    public GpsRunDetailDao getGpsRunDetailDao() {
        return gpsRunDetailDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public StepBeanDao getStepBeanDao() {
        return stepBeanDao;
    }

    public AlarmBeanDao getAlarmBeanDao() {
        return alarmBeanDao;
    }

}
