/*
 * Maps StepBean objects to rows of the STEP_BEAN SQLite table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the two bindValues methods write an entity's fields
 * into statement parameters, and readEntity and readKey rebuild entities from a cursor. A column's
 * ordinal in Properties is its place in CREATE TABLE and its cursor offset, and its parameter
 * index is one higher. Besides text and int columns, float fields are kept in REAL columns,
 * written with bindDouble and read with getFloat.
 */
package com.mirodex.qudong.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.StepBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "STEP_BEAN".
*/
public class StepBeanDao extends AbstractDao<StepBean, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable repeat as a literal.
     */
    public static final String TABLENAME = "STEP_BEAN";

    /**
     * Properties of entity StepBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Constructor arguments are ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal fixes the column's position in createTable, its read offset and its
         * bind index, which is ordinal + 1.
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
        public final static Property DayStep = new Property(9, int.class, "dayStep", false, "DAY_STEP");
        /**
         * Float properties map to REAL NOT NULL columns, so they are bound and read with no null
         * check.
         */
        public final static Property DayCalories = new Property(10, float.class, "dayCalories", false, "DAY_CALORIES");
        public final static Property DayDistance = new Property(11, float.class, "dayDistance", false, "DAY_DISTANCE");
        public final static Property Counts = new Property(12, String.class, "counts", false, "COUNTS");
        public final static Property Calories = new Property(13, float.class, "calories", false, "CALORIES");
        public final static Property Distance = new Property(14, float.class, "distance", false, "DISTANCE");
        public final static Property CurrentRunTime = new Property(15, String.class, "currentRunTime", false, "CURRENT_RUN_TIME");
        /**
         * Last column: ordinal 16 is read at offset + 16 and bound as parameter 17. A new property
         * must be added at the same place in createTable, both bindValues and both readEntity
         * methods.
         */
        public final static Property GoalRunTime = new Property(16, String.class, "goalRunTime", false, "GOAL_RUN_TIME");
    }


    /**
     * Creates the DAO from its DaoConfig alone, with no DaoSession attached.
     */
    public StepBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant for a DAO owned by a DaoSession, which is passed on to the base class.
     */
    public StepBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Reused for the index statement too, so with ifNotExists true a call on an existing
        // schema changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Int and float fields map to NOT NULL columns and text fields to columns that allow NULL.
        // The unique index that follows on TIME makes SQLite reject a second row with the same
        // non-null TIME.
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"MAC\" TEXT," + // 1: mac
                "\"TIME\" TEXT," + // 2: time
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"MONTH\" INTEGER NOT NULL ," + // 4: month
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"DATE\" TEXT," + // 6: date
                "\"HOUR\" INTEGER NOT NULL ," + // 7: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 8: minute
                "\"DAY_STEP\" INTEGER NOT NULL ," + // 9: dayStep
                "\"DAY_CALORIES\" REAL NOT NULL ," + // 10: dayCalories
                "\"DAY_DISTANCE\" REAL NOT NULL ," + // 11: dayDistance
                "\"COUNTS\" TEXT," + // 12: counts
                "\"CALORIES\" REAL NOT NULL ," + // 13: calories
                "\"DISTANCE\" REAL NOT NULL ," + // 14: distance
                "\"CURRENT_RUN_TIME\" TEXT," + // 15: currentRunTime
                "\"GOAL_RUN_TIME\" TEXT);"); // 16: goalRunTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_STEP_BEAN_TIME ON \"STEP_BEAN\"" +
                " (\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false this fails when the table is absent; SQLite drops the TIME index
        // with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, StepBean entity) {
        // Null fields are skipped below, so clearing first leaves their parameters NULL instead of
        // carrying over values from the previous entity bound to this statement.
        stmt.clearBindings();
 
        // Left unbound when null, so an INSERT gets NULL for the AUTOINCREMENT key and SQLite
        // assigns the row id that updateKeyAfterInsert then stores.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
 
        // Because of the unique TIME index, a time already held by another row makes an INSERT
        // without replace fail.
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
        stmt.bindLong(10, entity.getDayStep());
        // bindDouble widens the float exactly: 0.1f becomes 0.10000000149011612, and getFloat in
        // readEntity narrows it back to 0.1f, so a stored value comes back unchanged.
        stmt.bindDouble(11, entity.getDayCalories());
        stmt.bindDouble(12, entity.getDayDistance());
 
        String counts = entity.getCounts();
        if (counts != null) {
            stmt.bindString(13, counts);
        }
        stmt.bindDouble(14, entity.getCalories());
        stmt.bindDouble(15, entity.getDistance());
 
        String currentRunTime = entity.getCurrentRunTime();
        if (currentRunTime != null) {
            stmt.bindString(16, currentRunTime);
        }
 
        String goalRunTime = entity.getGoalRunTime();
        if (goalRunTime != null) {
            stmt.bindString(17, goalRunTime);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StepBean entity) {
        // Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; keep the two
        // identical so both statement paths store the same row.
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
        stmt.bindLong(10, entity.getDayStep());
        stmt.bindDouble(11, entity.getDayCalories());
        stmt.bindDouble(12, entity.getDayDistance());
 
        String counts = entity.getCounts();
        if (counts != null) {
            stmt.bindString(13, counts);
        }
        stmt.bindDouble(14, entity.getCalories());
        stmt.bindDouble(15, entity.getDistance());
 
        String currentRunTime = entity.getCurrentRunTime();
        if (currentRunTime != null) {
            stmt.bindString(16, currentRunTime);
        }
 
        String goalRunTime = entity.getGoalRunTime();
        if (goalRunTime != null) {
            stmt.bindString(17, goalRunTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null for a NULL key instead of
        // calling getLong on it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StepBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row starting at column offset; with offset 0, DAY_STEP is
        // column 9 and GOAL_RUN_TIME column 16. Only key and text columns are checked for NULL,
        // because the int and REAL columns are declared NOT NULL.
        StepBean entity = new StepBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.getInt(offset + 3), // year
            cursor.getInt(offset + 4), // month
            cursor.getInt(offset + 5), // day
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
            cursor.getInt(offset + 7), // hour
            cursor.getInt(offset + 8), // minute
            cursor.getInt(offset + 9), // dayStep
            cursor.getFloat(offset + 10), // dayCalories
            cursor.getFloat(offset + 11), // dayDistance
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // counts
            cursor.getFloat(offset + 13), // calories
            cursor.getFloat(offset + 14), // distance
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // currentRunTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // goalRunTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StepBean entity, int offset) {
        // Refreshes an existing entity in place with the same offsets and null checks as the
        // readEntity above; the two must change together.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setMonth(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHour(cursor.getInt(offset + 7));
        entity.setMinute(cursor.getInt(offset + 8));
        entity.setDayStep(cursor.getInt(offset + 9));
        entity.setDayCalories(cursor.getFloat(offset + 10));
        entity.setDayDistance(cursor.getFloat(offset + 11));
        entity.setCounts(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCalories(cursor.getFloat(offset + 13));
        entity.setDistance(cursor.getFloat(offset + 14));
        entity.setCurrentRunTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGoalRunTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StepBean entity, long rowId) {
        // Writes the SQLite-assigned row id into _id and returns it as the key, so later getKey
        // and hasKey calls see the inserted row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StepBean entity) {
        // Returns null both for a null entity and for an entity whose _id is unset.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(StepBean entity) {
        // Dereferences entity, so a null argument throws NullPointerException, unlike getKey.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that StepBean instances may be written to, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
}
