/*
 * Maps SleepBean objects to rows of the SLEEP_BEAN SQLite table for greenDAO's AbstractDao, which
 * calls the methods here during inserts, updates and queries. createTable and dropTable build or
 * remove the schema. The two bindValues methods write an entity's fields into a prepared
 * statement, and readEntity and readKey read them back from a cursor. All of them rely on one
 * column order: a property's ordinal in Properties is its place in CREATE TABLE and its cursor
 * offset, and one less than its statement parameter index. After an insert, updateKeyAfterInsert
 * stores the new row id in the entity.
 */
package com.mirodex.qudong.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.SleepBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

//睡眠数据的方法类，用于保存睡眠数据到数据库
public class SleepBeanDao extends AbstractDao<SleepBean, Long>{
    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as a literal
     * instead of using this constant.
     */
    public static final String TABLENAME = "SLEEP_BEAN";
    /**
     * Properties of entity SleepBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name,
         * and _id is the one flagged as key. The ordinal must equal the column's place in
         * createTable, because readEntity reads column offset + ordinal and bindValues binds
         * parameter ordinal + 1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        /**
         * Properties of primitive int type map to INTEGER NOT NULL columns, so they are bound and
         * read without a null check; String properties map to TEXT columns that allow NULL.
         */
        public final static Property Year = new Property(3, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(4, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(5, int.class, "day", false, "DAY");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        public final static Property Hour = new Property(7, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(8, int.class, "minute", false, "MINUTE");
        public final static Property StartTimes = new Property(9, String.class, "startTimes", false, "START_TIMES");
        public final static Property EndTimes = new Property(10, String.class, "endTimes", false, "END_TIMES");
        public final static Property DeepSleep = new Property(11, String.class, "deepSleep", false, "DEEP_SLEEP");
        public final static Property DeepSleepHour = new Property(12, int.class, "deepSleepHour", false, "DEEP_SLEEP_HOUR");
        public final static Property DeepSleepMinute = new Property(13, int.class, "deepSleepMinute", false, "DEEP_SLEEP_MINUTE");
        public final static Property LightSleep = new Property(14, String.class, "lightSleep", false, "LIGHT_SLEEP");
        public final static Property LightSleepHour = new Property(15, int.class, "lightSleepHour", false, "LIGHT_SLEEP_HOUR");
        public final static Property LightSleepMinute = new Property(16, int.class, "lightSleepMinute", false, "LIGHT_SLEEP_MINUTE");
        public final static Property TotalSleep = new Property(17, String.class, "totalSleep", false, "TOTAL_SLEEP");
        public final static Property TotalSleepHour = new Property(18, int.class, "totalSleepHour", false, "TOTAL_SLEEP_HOUR");
        public final static Property TotalSleepMinute = new Property(19, int.class, "totalSleepMinute", false, "TOTAL_SLEEP_MINUTE");
        /**
         * Last column: ordinal 20 is read at offset + 20 and bound as parameter 21. A new property
         * would take ordinal 21 and must be added at the same position in createTable, both
         * bindValues and both readEntity methods.
         */
        public final static Property SleepType = new Property(20, String.class, "sleepType", false, "SLEEP_TYPE");
    }


    /**
     * Creates the DAO from its DaoConfig alone, with no DaoSession attached.
     */
    public SleepBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Variant for a DAO owned by a DaoSession, which is passed on to the base class.
     */
    public SleepBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes on both the table statement and the index statement. With
        // ifNotExists true, a call on an existing schema changes nothing; with false, either
        // statement fails if its object already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The int fields map to NOT NULL columns and the text fields to columns that allow NULL.
        // The unique index created next on TIME makes SQLite reject a second row with the same
        // non-null TIME, while rows whose TIME is NULL do not conflict.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"MAC\" TEXT," + // 1: mac
                "\"TIME\" TEXT," + // 2: time
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"MONTH\" INTEGER NOT NULL ," + // 4: month
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"DATE\" TEXT," + // 6: date
                "\"HOUR\" INTEGER NOT NULL ," + // 7: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 8: minute
                "\"START_TIMES\" TEXT," + // 9: startTimes
                "\"END_TIMES\" TEXT," + // 10: endTimes
                "\"DEEP_SLEEP\" TEXT," + // 11: deepSleep
                "\"DEEP_SLEEP_HOUR\" INTEGER NOT NULL ," + // 12: deepSleepHour
                "\"DEEP_SLEEP_MINUTE\" INTEGER NOT NULL ," + // 13: deepSleepMinute
                "\"LIGHT_SLEEP\" TEXT," + // 14: lightSleep
                "\"LIGHT_SLEEP_HOUR\" INTEGER NOT NULL ," + // 15: lightSleepHour
                "\"LIGHT_SLEEP_MINUTE\" INTEGER NOT NULL ," + // 16: lightSleepMinute
                "\"TOTAL_SLEEP\" TEXT," + // 17: totalSleep
                "\"TOTAL_SLEEP_HOUR\" INTEGER NOT NULL ," + // 18: totalSleepHour
                "\"TOTAL_SLEEP_MINUTE\" INTEGER NOT NULL ," + // 19: totalSleepMinute
                "\"SLEEP_TYPE\" TEXT);"); // 20: sleepType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SLEEP_BEAN_TIME ON \"SLEEP_BEAN\"" +
                " (\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false this fails when the table is absent; SQLite drops the TIME index
        // together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, SleepBean entity) {
        // Null strings and a null _id are skipped below instead of being bound, so clearing first
        // resets every parameter to NULL. Without this, a reused statement would keep the previous
        // entity's value for any field that is null now.
        stmt.clearBindings();

        // A null _id stays unbound, so an INSERT puts NULL into the INTEGER PRIMARY KEY
        // AUTOINCREMENT column and SQLite assigns a new row id, which then reaches the entity
        // through updateKeyAfterInsert.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        // TIME is covered by the unique index, so binding a time that another row already holds
        // makes an INSERT without replace fail with a constraint error.
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        // An int field can never be null, so each is bound as a long with no check, matching its
        // NOT NULL column.
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMinute());

        String startTimes = entity.getStartTimes();
        if (startTimes != null) {
            stmt.bindString(10, startTimes);
        }

        String endTimes = entity.getEndTimes();
        if (endTimes != null) {
            stmt.bindString(11, endTimes);
        }

        String deepSleep = entity.getDeepSleep();
        if (deepSleep != null) {
            stmt.bindString(12, deepSleep);
        }
        stmt.bindLong(13, entity.getDeepSleepHour());
        stmt.bindLong(14, entity.getDeepSleepMinute());

        String lightSleep = entity.getLightSleep();
        if (lightSleep != null) {
            stmt.bindString(15, lightSleep);
        }
        stmt.bindLong(16, entity.getLightSleepHour());
        stmt.bindLong(17, entity.getLightSleepMinute());

        String totalSleep = entity.getTotalSleep();
        if (totalSleep != null) {
            stmt.bindString(18, totalSleep);
        }
        stmt.bindLong(19, entity.getTotalSleepHour());
        stmt.bindLong(20, entity.getTotalSleepMinute());

        String sleepType = entity.getSleepType();
        if (sleepType != null) {
            // Parameter 21 is the highest, so the statement being bound must list the 21 columns
            // in Properties order.
            stmt.bindString(21, sleepType);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepBean entity) {
        // Makes the same bindings as the DatabaseStatement overload above, but for a raw Android
        // SQLiteStatement. Change both together, or the two statement paths would store different
        // rows.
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

        String startTimes = entity.getStartTimes();
        if (startTimes != null) {
            stmt.bindString(10, startTimes);
        }

        String endTimes = entity.getEndTimes();
        if (endTimes != null) {
            stmt.bindString(11, endTimes);
        }

        String deepSleep = entity.getDeepSleep();
        if (deepSleep != null) {
            stmt.bindString(12, deepSleep);
        }
        stmt.bindLong(13, entity.getDeepSleepHour());
        stmt.bindLong(14, entity.getDeepSleepMinute());

        String lightSleep = entity.getLightSleep();
        if (lightSleep != null) {
            stmt.bindString(15, lightSleep);
        }
        stmt.bindLong(16, entity.getLightSleepHour());
        stmt.bindLong(17, entity.getLightSleepMinute());

        String totalSleep = entity.getTotalSleep();
        if (totalSleep != null) {
            stmt.bindString(18, totalSleep);
        }
        stmt.bindLong(19, entity.getTotalSleepHour());
        stmt.bindLong(20, entity.getTotalSleepMinute());

        String sleepType = entity.getSleepType();
        if (sleepType != null) {
            stmt.bindString(21, sleepType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key from column offset + 0 and returns null for a NULL key
        // instead of calling getLong on it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SleepBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row, starting at column offset so its columns can follow
        // other columns in the same cursor; with offset 0, TIME is column 2 and SLEEP_TYPE column
        // 20. Key and text columns are checked for NULL, and int columns use getInt directly
        // because the schema declares them NOT NULL.
        SleepBean entity = new SleepBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
                cursor.getInt(offset + 3), // year
                cursor.getInt(offset + 4), // month
                cursor.getInt(offset + 5), // day
                cursor.isNull(offset + 6)? null : cursor.getString(offset + 6), // date
                cursor.getInt(offset + 7), // hour
                cursor.getInt(offset + 8), // minute
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // startTimes
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // endTimes
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // deepSleep
                cursor.getInt(offset + 12), // deepSleepHour
                cursor.getInt(offset + 13), // deepSleepMinute
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // lightSleep
                cursor.getInt(offset + 15), // lightSleepHour
                cursor.getInt(offset + 16), // lightSleepMinute
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // totalSleep
                cursor.getInt(offset + 18), // totalSleepHour
                cursor.getInt(offset + 19), // totalSleepMinute
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // sleepType
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SleepBean entity, int offset) {
        // Overwrites every field of an existing entity from the row, with the same offsets and
        // null checks as the readEntity above; the two must stay in step.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setMonth(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHour(cursor.getInt(offset + 7));
        entity.setMinute(cursor.getInt(offset + 8));
        entity.setStartTimes(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEndTimes(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeepSleep(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeepSleepHour(cursor.getInt(offset + 12));
        entity.setDeepSleepMinute(cursor.getInt(offset + 13));
        entity.setLightSleep(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLightSleepHour(cursor.getInt(offset + 15));
        entity.setLightSleepMinute(cursor.getInt(offset + 16));
        entity.setTotalSleep(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTotalSleepHour(cursor.getInt(offset + 18));
        entity.setTotalSleepMinute(cursor.getInt(offset + 19));
        entity.setSleepType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SleepBean entity, long rowId) {
        // Stores the row id SQLite assigned as the entity's _id and returns it as the key, so
        // getKey and hasKey see the inserted row from then on.
        entity.set_id(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SleepBean entity) {
        // Returns null both for a null entity and for an entity whose _id is unset.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SleepBean entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException.
        // The result is true once _id is set, for example by updateKeyAfterInsert.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that SleepBean instances may be written to, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }

}
