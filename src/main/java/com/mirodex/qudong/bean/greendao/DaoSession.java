/*
 * Builds one greenDAO session over a database, holding one configuration and one DAO for each of
 * fifteen entity tables. The constructor works in a fixed order: it takes each DAO's config from
 * the shared map and sets its identity scope, then builds each DAO from that config and this
 * session, then registers each DAO under its entity class. The config fields stay paired with
 * their DAOs, so clear() empties the same identity caches the DAOs use. The getters hand out the
 * DAOs built once in the constructor.
 */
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

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * A session is tied to the Database passed in. A second session built from the same map clones its
 * own configs and so gets its own caches.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session clones of the configs in daoConfigMap. Each one carries the identity
     * scope set in the constructor and is the same object its DAO was built with, which is why
     * clear() works through these fields.
     */
    private final DaoConfig heartRateBeanDaoConfig;
    private final DaoConfig waterClockBeanDaoConfig;
    private final DaoConfig weatherBeanDaoConfig;
    private final DaoConfig platformBeanDaoConfig;
    private final DaoConfig runShowDataDaoConfig;
    private final DaoConfig immunityBeanDaoConfig;
    private final DaoConfig bloodPressBeanDaoConfig;
    private final DaoConfig temperatureBeanDaoConfig;
    private final DaoConfig deviceInfoBeanDaoConfig;
    private final DaoConfig latLngDetailDaoConfig;
    private final DaoConfig sleepBeanDaoConfig;
    private final DaoConfig gpsRunDetailDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig stepBeanDaoConfig;
    private final DaoConfig alarmBeanDaoConfig;

    /**
     * One DAO per entity table. Each is built once in the constructor and, being final, never
     * replaced.
     */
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
     * daoConfigMap must hold an entry for each of the fifteen DAO classes. A missing key makes get
     * return null, and the clone() call that follows then throws NullPointerException before the
     * session can be used. type decides how each config's identity scope is set up.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // super(db) has to come first, so the database is set on the session before any DAO is
        // built against it.
        super(db);

        // Cloning before initIdentityScope gives this session its own config and scope. The entry
        // in the shared map is left for other sessions to clone.
        heartRateBeanDaoConfig = daoConfigMap.get(HeartRateBeanDao.class).clone();
        heartRateBeanDaoConfig.initIdentityScope(type);

        waterClockBeanDaoConfig = daoConfigMap.get(WaterClockBeanDao.class).clone();
        waterClockBeanDaoConfig.initIdentityScope(type);

        weatherBeanDaoConfig = daoConfigMap.get(WeatherBeanDao.class).clone();
        weatherBeanDaoConfig.initIdentityScope(type);

        platformBeanDaoConfig = daoConfigMap.get(PlatformBeanDao.class).clone();
        platformBeanDaoConfig.initIdentityScope(type);

        runShowDataDaoConfig = daoConfigMap.get(RunShowDataDao.class).clone();
        runShowDataDaoConfig.initIdentityScope(type);

        immunityBeanDaoConfig = daoConfigMap.get(ImmunityBeanDao.class).clone();
        immunityBeanDaoConfig.initIdentityScope(type);

        bloodPressBeanDaoConfig = daoConfigMap.get(BloodPressBeanDao.class).clone();
        bloodPressBeanDaoConfig.initIdentityScope(type);

        temperatureBeanDaoConfig = daoConfigMap.get(TemperatureBeanDao.class).clone();
        temperatureBeanDaoConfig.initIdentityScope(type);

        deviceInfoBeanDaoConfig = daoConfigMap.get(DeviceInfoBeanDao.class).clone();
        deviceInfoBeanDaoConfig.initIdentityScope(type);

        latLngDetailDaoConfig = daoConfigMap.get(LatLngDetailDao.class).clone();
        latLngDetailDaoConfig.initIdentityScope(type);

        sleepBeanDaoConfig = daoConfigMap.get(SleepBeanDao.class).clone();
        sleepBeanDaoConfig.initIdentityScope(type);

        gpsRunDetailDaoConfig = daoConfigMap.get(GpsRunDetailDao.class).clone();
        gpsRunDetailDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        stepBeanDaoConfig = daoConfigMap.get(StepBeanDao.class).clone();
        stepBeanDaoConfig.initIdentityScope(type);

        alarmBeanDaoConfig = daoConfigMap.get(AlarmBeanDao.class).clone();
        alarmBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, because each DAO takes its config
        // in its constructor. Passing this links each DAO to the session that owns it.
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

        // Registering maps each entity class to its DAO, so the generic entity methods inherited
        // from AbstractDaoSession can find the right DAO for an object. An entity class not
        // registered here has no DAO in this session.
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
     * Calls clearIdentityScope() on the fifteen configs this session holds and touches nothing else. A config
     * missing from this list is skipped.
     */
    public void clear() {
        // Each call empties one table's identity cache. Entities loaded afterwards are built again
        // from the database instead of being returned as the cached instances.
        heartRateBeanDaoConfig.clearIdentityScope();
        waterClockBeanDaoConfig.clearIdentityScope();
        weatherBeanDaoConfig.clearIdentityScope();
        platformBeanDaoConfig.clearIdentityScope();
        runShowDataDaoConfig.clearIdentityScope();
        immunityBeanDaoConfig.clearIdentityScope();
        bloodPressBeanDaoConfig.clearIdentityScope();
        temperatureBeanDaoConfig.clearIdentityScope();
        deviceInfoBeanDaoConfig.clearIdentityScope();
        latLngDetailDaoConfig.clearIdentityScope();
        sleepBeanDaoConfig.clearIdentityScope();
        gpsRunDetailDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        stepBeanDaoConfig.clearIdentityScope();
        alarmBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO made in the constructor, so repeated calls share one
     * instance and its identity cache.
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

    /**
     * Like the getters above, this returns the constructor's instance. AlarmBean is the last of
     * the fifteen entity classes registered.
     */
    public AlarmBeanDao getAlarmBeanDao() {
        return alarmBeanDao;
    }

}
