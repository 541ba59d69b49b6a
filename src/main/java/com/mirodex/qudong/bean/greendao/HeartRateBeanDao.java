/*
 * Stores HeartRateBean objects in the HEART_RATE_BEAN SQLite table through greenDAO's AbstractDao,
 * with the same flow as the other DAO in this package. createTable sets up the table and a unique
 * index on TIME, and bindValues writes an entity's 15 fields into statement slots. readEntity and
 * readKey read the fields back by column position, and updateKeyAfterInsert copies the new row id
 * into the _id field. Positions, bind indexes and cursor offsets all follow the order of the
 * Properties list, so a field that is added or moved has to change in every method together.
 */
package com.mirodex.qudong.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.HeartRateBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * Keyed by the entity's Long _id field, which is stored in the column also named "_id".
 */
public class HeartRateBeanDao extends AbstractDao<HeartRateBean, Long> {

    public static final String TABLENAME = "HEART_RATE_BEAN";

    /**
     * Properties of entity HeartRateBean, mapped to their column names.
     */
    public static class Properties {
        /**
         * Unlike the other fields, the key Property keeps _id as its Java name. Its position 0
         * means it is read at offset + 0 and bound at index 1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property Year = new Property(3, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(4, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(5, int.class, "day", false, "DAY");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        public final static Property Hour = new Property(7, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(8, int.class, "minute", false, "MINUTE");
        public final static Property Heartbeat = new Property(9, int.class, "heartbeat", false, "HEARTBEAT");
        public final static Property Data = new Property(10, String.class, "data", false, "DATA");
        public final static Property AlarmCount = new Property(11, String.class, "alarmCount", false, "ALARM_COUNT");
        public final static Property AvgHeartRate = new Property(12, int.class, "avgHeartRate", false, "AVG_HEART_RATE");
        public final static Property HightHeartRate = new Property(13, int.class, "hightHeartRate", false, "HIGHT_HEART_RATE");
        public final static Property LowHeartRate = new Property(14, int.class, "lowHeartRate", false, "LOW_HEART_RATE");
    }


    public HeartRateBeanDao(DaoConfig config) {
        super(config);
    }

    public HeartRateBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Applied to both CREATE statements, so calling with true a second time leaves the
        // existing table and index unchanged.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TIME is the only column with a unique index, so SQLite rejects a second row with an
        // equal non-null TIME. The int fields from year through lowHeartRate are NOT NULL, while
        // the String fields may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HEART_RATE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"MAC\" TEXT," + // 1: mac
                "\"TIME\" TEXT," + // 2: time
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"MONTH\" INTEGER NOT NULL ," + // 4: month
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"DATE\" TEXT," + // 6: date
                "\"HOUR\" INTEGER NOT NULL ," + // 7: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 8: minute
                "\"HEARTBEAT\" INTEGER NOT NULL ," + // 9: heartbeat
                "\"DATA\" TEXT," + // 10: data
                "\"ALARM_COUNT\" TEXT," + // 11: alarmCount
                "\"AVG_HEART_RATE\" INTEGER NOT NULL ," + // 12: avgHeartRate
                "\"HIGHT_HEART_RATE\" INTEGER NOT NULL ," + // 13: hightHeartRate
                "\"LOW_HEART_RATE\" INTEGER NOT NULL );"); // 14: lowHeartRate
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_HEART_RATE_BEAN_TIME ON \"HEART_RATE_BEAN\"" +
                " (\"TIME\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // SQLite drops the TIME index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEART_RATE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds for greenDAO's DatabaseStatement, placing each value at its Property position plus
     * one; e.g. year (position 3) goes to index 4 and lowHeartRate (position 14) to index 15.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartRateBean entity) {
        // Without this clear, a null String field would keep the value from an earlier binding in
        // its slot rather than NULL.
        stmt.clearBindings();

        // Leaving slot 1 unbound when _id is null lets SQLite assign the id on insert.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        // year, month and day are primitive ints, so they are always bound, and their columns
        // refuse NULL.
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMinute());
        stmt.bindLong(10, entity.getHeartbeat());

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(11, data);
        }

        String alarmCount = entity.getAlarmCount();
        if (alarmCount != null) {
            stmt.bindString(12, alarmCount);
        }
        stmt.bindLong(13, entity.getAvgHeartRate());
        stmt.bindLong(14, entity.getHightHeartRate());
        stmt.bindLong(15, entity.getLowHeartRate());
    }

    /**
     * Must bind exactly as the DatabaseStatement overload above does, only on an Android
     * SQLiteStatement; a change to one needs the same change to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartRateBean entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMinute());
        stmt.bindLong(10, entity.getHeartbeat());

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(11, data);
        }

        String alarmCount = entity.getAlarmCount();
        if (alarmCount != null) {
            stmt.bindString(12, alarmCount);
        }
        stmt.bindLong(13, entity.getAvgHeartRate());
        stmt.bindLong(14, entity.getHightHeartRate());
        stmt.bindLong(15, entity.getLowHeartRate());
    }

    /**
     * Returns the _id at the start of this entity's columns, or null if it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Constructs a HeartRateBean from the columns in Property order, starting at offset. The key
     * and the nullable String columns go through isNull, while the NOT NULL int columns are read
     * directly.
     */
    @Override
    public HeartRateBean readEntity(Cursor cursor, int offset) {
        HeartRateBean entity = new HeartRateBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
                cursor.getInt(offset + 3), // year
                cursor.getInt(offset + 4), // month
                cursor.getInt(offset + 5), // day
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
                cursor.getInt(offset + 7), // hour
                cursor.getInt(offset + 8), // minute
                cursor.getInt(offset + 9), // heartbeat
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // data
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // alarmCount
                cursor.getInt(offset + 12), // avgHeartRate
                cursor.getInt(offset + 13), // hightHeartRate
                cursor.getInt(offset + 14) // lowHeartRate
        );
        return entity;
    }

    /**
     * Fills an existing HeartRateBean from the row in place, using the same offsets as the
     * constructing version.
     */
    @Override
    public void readEntity(Cursor cursor, HeartRateBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setMonth(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHour(cursor.getInt(offset + 7));
        entity.setMinute(cursor.getInt(offset + 8));
        entity.setHeartbeat(cursor.getInt(offset + 9));
        entity.setData(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAlarmCount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAvgHeartRate(cursor.getInt(offset + 12));
        entity.setHightHeartRate(cursor.getInt(offset + 13));
        entity.setLowHeartRate(cursor.getInt(offset + 14));
    }

    /**
     * Writes the SQLite row id back into _id; because _id is the INTEGER PRIMARY KEY, the two are
     * the same value.
     */
    @Override
    protected final Long updateKeyAfterInsert(HeartRateBean entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * Yields null for a null entity, or for one that was never inserted and never given an id.
     */
    @Override
    public Long getKey(HeartRateBean entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * Tells the base class whether this entity already has an _id.
     */
    @Override
    public boolean hasKey(HeartRateBean entity) {
        return entity.get_id() != null;
    }

    /**
     * Lets the base class update and refresh HeartRateBean rows in place by _id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
