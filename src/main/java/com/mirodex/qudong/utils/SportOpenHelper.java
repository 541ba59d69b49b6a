/*
 * Opens the greenDAO database through DaoMaster.OpenHelper. When the schema version rises, it runs
 * MigrationHelper over the fifteen DAO classes listed in onUpgrade, so their rows survive the new
 * table layout.
 */
package com.mirodex.qudong.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.mirodex.qudong.bean.greendao.AlarmBeanDao;
import com.mirodex.qudong.bean.greendao.BloodPressBeanDao;
import com.mirodex.qudong.bean.greendao.DaoMaster;
import com.mirodex.qudong.bean.greendao.DeviceInfoBeanDao;
import com.mirodex.qudong.bean.greendao.GpsRunDetailDao;
import com.mirodex.qudong.bean.greendao.HeartRateBeanDao;
import com.mirodex.qudong.bean.greendao.ImmunityBeanDao;
import com.mirodex.qudong.bean.greendao.LatLngDetailDao;
import com.mirodex.qudong.bean.greendao.PlatformBeanDao;
import com.mirodex.qudong.bean.greendao.RunShowDataDao;
import com.mirodex.qudong.bean.greendao.SleepBeanDao;
import com.mirodex.qudong.bean.greendao.StepBeanDao;
import com.mirodex.qudong.bean.greendao.TemperatureBeanDao;
import com.mirodex.qudong.bean.greendao.UserInfoDao;
import com.mirodex.qudong.bean.greendao.WaterClockBeanDao;
import com.mirodex.qudong.bean.greendao.WeatherBeanDao;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's database. A new install gets every table; an upgrade to a newer schema version
 * keeps the rows of every table (MigrationHelper copies the columns the old and new tables share).
 */
public class SportOpenHelper extends DaoMaster.OpenHelper {

    public SportOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // name is the database file name; a null factory uses the default cursors.
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // MigrationHelper copies each listed table aside, recreates the tables from the new schema
        // and copies back the columns both layouts share, so data in a dropped column is not kept.
        // The version numbers are not consulted: every upgrade migrates the same list, and a table
        // whose DAO is not passed is not carried over by this call.
        MigrationHelper.migrate(db,
                HeartRateBeanDao.class,
                WaterClockBeanDao.class,
                WeatherBeanDao.class,
                PlatformBeanDao.class,
                RunShowDataDao.class,
                ImmunityBeanDao.class,
                BloodPressBeanDao.class,
                TemperatureBeanDao.class,
                DeviceInfoBeanDao.class,
                LatLngDetailDao.class,
                SleepBeanDao.class,
                GpsRunDetailDao.class,
                UserInfoDao.class,
                StepBeanDao.class,
                AlarmBeanDao.class);
    }
}
