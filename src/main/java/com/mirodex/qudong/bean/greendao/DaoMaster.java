/*
 * Ties the schema's DAO classes to one database: createAllTables runs each DAO's CREATE
 * statements, the constructor registers every DAO class so greenDAO builds one configuration per
 * table, and newSession hands those configurations to a DaoSession that creates the DAOs.
 * OpenHelper runs createAllTables when Android creates the database file, with SCHEMA_VERSION as
 * the database version.
 */
package com.mirodex.qudong.bean.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs of the schema, the same fifteen that DaoSession
 * holds.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helper; raising it makes Android treat an existing
     * database as needing an upgrade instead of onCreate.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call adds one table plus any index it declares; with ifNotExists false, a table
        // already present makes the call throw.
        HeartRateBeanDao.createTable(db, ifNotExists);
        WaterClockBeanDao.createTable(db, ifNotExists);
        WeatherBeanDao.createTable(db, ifNotExists);
        PlatformBeanDao.createTable(db, ifNotExists);
        RunShowDataDao.createTable(db, ifNotExists);
        ImmunityBeanDao.createTable(db, ifNotExists);
        BloodPressBeanDao.createTable(db, ifNotExists);
        TemperatureBeanDao.createTable(db, ifNotExists);
        DeviceInfoBeanDao.createTable(db, ifNotExists);
        LatLngDetailDao.createTable(db, ifNotExists);
        SleepBeanDao.createTable(db, ifNotExists);
        GpsRunDetailDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        StepBeanDao.createTable(db, ifNotExists);
        AlarmBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Wraps the Android database in greenDAO's StandardDatabase so the rest of the code sees only
     * the Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A session can create only the DAOs registered here; this set matches the tables made in
        // createAllTables.
        registerDaoClass(HeartRateBeanDao.class);
        registerDaoClass(WaterClockBeanDao.class);
        registerDaoClass(WeatherBeanDao.class);
        registerDaoClass(PlatformBeanDao.class);
        registerDaoClass(RunShowDataDao.class);
        registerDaoClass(ImmunityBeanDao.class);
        registerDaoClass(BloodPressBeanDao.class);
        registerDaoClass(TemperatureBeanDao.class);
        registerDaoClass(DeviceInfoBeanDao.class);
        registerDaoClass(LatLngDetailDao.class);
        registerDaoClass(SleepBeanDao.class);
        registerDaoClass(GpsRunDetailDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(StepBeanDao.class);
        registerDaoClass(AlarmBeanDao.class);
    }

    /**
     * Session scope caches loaded entities by key, so loading the same row twice in one session
     * returns the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs only for a new database file, so CREATE TABLE without IF NOT EXISTS never meets an
         * existing table here.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** The type of DaoSessionManager's devOpenHelper field, which nothing fills (the app opens SportOpenHelper). */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }
    }

}
