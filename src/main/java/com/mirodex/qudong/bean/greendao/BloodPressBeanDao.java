/*
 * Maps BloodPressBean readings to rows of BLOOD_PRESS_BEAN for greenDAO: createTable builds the
 * table, the bindValues overloads fill insert and update statements, and the readEntity forms
 * rebuild objects from cursor rows. Property ordinals, the createTable column order, bind indexes
 * (ordinal plus one) and cursor offsets all name the same column and must move together. TIME has
 * a unique index, so an insert repeating a TIME fails unless it replaces the old row.
 */
package com.mirodex.qudong.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.BloodPressBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLOOD_PRESS_BEAN". A re-synced TIME replaces its row.
 */
public class BloodPressBeanDao extends AbstractDao<BloodPressBean, Long> {

    public static final String TABLENAME = "BLOOD_PRESS_BEAN";

    /**
     * Properties of entity BloodPressBean, mapped to their column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        /**
         * Year through systolic are primitive ints, so they always have a value and the table
         * declares them NOT NULL.
         */
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property Diastolic = new Property(7, int.class, "diastolic", false, "DIASTOLIC");
        public final static Property Systolic = new Property(8, int.class, "systolic", false, "SYSTOLIC");
    }


    public BloodPressBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes both statements harmless on a database that already has them;
        // without it they throw there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLOOD_PRESS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"TIME\" TEXT," + // 1: time
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"DIASTOLIC\" INTEGER NOT NULL ," + // 7: diastolic
                "\"SYSTOLIC\" INTEGER NOT NULL);"); // 8: systolic
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BLOOD_PRESS_BEAN_TIME ON \"BLOOD_PRESS_BEAN\"" +
                " (\"TIME\" ASC);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodPressBean entity) {
        // The statement is reused, so leftover bindings must go; otherwise a null time would be
        // written with the previous reading's value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null id leaves SQL NULL in the AUTOINCREMENT key, which makes SQLite pick the next id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String time = entity.getTime();
        // A null time is stored as NULL, and SQLite lets any number of NULLs share a unique index.
        if (time != null) {
            stmt.bindString(2, time);
        }
        // The int fields need no null checks; each widens to long for bindLong, and SQL parameters
        // count from 1.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getDiastolic());
        stmt.bindLong(9, entity.getSystolic());
    }

    /**
     * Same binding for a raw Android SQLiteStatement; greenDAO uses whichever matches the
     * statement it holds, so both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodPressBean entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getDiastolic());
        stmt.bindLong(9, entity.getSystolic());
    }

    /**
     * offset is where this entity's columns begin in the cursor row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BloodPressBean readEntity(Cursor cursor, int offset) {
        // The int columns are NOT NULL, so getInt reads them directly; only the id and time are
        // tested for NULL.
        BloodPressBean entity = new BloodPressBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
                cursor.getInt(offset + 2), // year
                cursor.getInt(offset + 3), // month
                cursor.getInt(offset + 4), // day
                cursor.getInt(offset + 5), // hour
                cursor.getInt(offset + 6), // minute
                cursor.getInt(offset + 7), // diastolic
                cursor.getInt(offset + 8) // systolic
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance rather than allocating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, BloodPressBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setDiastolic(cursor.getInt(offset + 7));
        entity.setSystolic(cursor.getInt(offset + 8));
    }

    /**
     * The rowid SQLite returns equals _id for an INTEGER PRIMARY KEY, so the entity now carries
     * its real key.
     */
    @Override
    protected final Long updateKeyAfterInsert(BloodPressBean entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * Null for a null entity and for one that has no id yet.
     */
    @Override
    public Long getKey(BloodPressBean entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * True whenever an id is set, by an insert or by the caller.
     */
    @Override
    public boolean hasKey(BloodPressBean entity) {
        return entity.get_id() != null;
    }

    /**
     * Lets greenDAO store the new key into the entity after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
