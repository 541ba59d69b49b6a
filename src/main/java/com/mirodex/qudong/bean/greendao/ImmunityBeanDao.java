/*
 * Maps ImmunityBean objects to rows of the IMMUNITY_BEAN SQLite table for greenDAO's AbstractDao,
 * which runs the queries and calls back into this class. createTable and dropTable manage the
 * schema. The two bindValues overloads write an entity's fields into a prepared statement by
 * 1-based parameter index, and the two readEntity overloads read a cursor row back by 0-based
 * column offset. The key is the nullable Long _id: after an insert, updateKeyAfterInsert stores
 * the row id that SQLite assigned, and getKey and hasKey read it back. Column order must match
 * across the Properties ordinals, the CREATE statement, the bind indices and the cursor offsets.
 */
package com.mirodex.qudong.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.ImmunityBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * 免疫力
 */
public class ImmunityBeanDao extends AbstractDao<ImmunityBean, Long> {

    /**
     * Name used by the DAO's statements; it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "IMMUNITY_BEAN";

    /**
     * Properties of entity ImmunityBean, with their column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the cursor offset used in readEntity and is one less than the bind index, so
         * _id at ordinal 0 binds at 1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property Year = new Property(4, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(5, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(6, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(7, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(8, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(9, int.class, "second", false, "SECOND");
        public final static Property Immunity = new Property(10, int.class, "immunity", false, "IMMUNITY");
        public final static Property AvgImmunity = new Property(11, int.class, "avgImmunity", false, "AVG_IMMUNITY");
        public final static Property HightImmunity = new Property(12, int.class, "hightImmunity", false, "HIGHT_IMMUNITY");
        public final static Property LowImmunity = new Property(13, int.class, "lowImmunity", false, "LOW_IMMUNITY");
        public final static Property AlarmNumber = new Property(14, int.class, "alarmNumber", false, "ALARM_NUMBER");
    }


    public ImmunityBeanDao(DaoConfig config) {
        super(config);
    }

    public ImmunityBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table statement and the index statement skip an existing
        // object instead of failing; with false, a second call throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A row inserted with a NULL _id gets a fresh id from SQLite, and AUTOINCREMENT stops the
        // ids of deleted rows from being reused. The unique index created next on TIME makes a
        // second row with an equal time string fail to insert, but rows whose time is NULL are not
        // blocked by it.
        db.execSQL("CREATE TABLE " + constraint + "\"IMMUNITY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"MAC\" TEXT," + // 1: mac
                "\"TIME\" TEXT," + // 2: time
                "\"DATE\" TEXT," + // 3: date
                "\"YEAR\" INTEGER NOT NULL ," + // 4: year
                "\"MONTH\" INTEGER NOT NULL ," + // 5: month
                "\"DAY\" INTEGER NOT NULL ," + // 6: day
                "\"HOUR\" INTEGER NOT NULL ," + // 7: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 8: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 9: second
                "\"IMMUNITY\" INTEGER NOT NULL ," + // 10: immunity
                "\"AVG_IMMUNITY\" INTEGER NOT NULL ," + // 11: avgImmunity
                "\"HIGHT_IMMUNITY\" INTEGER NOT NULL ," + // 12: hightImmunity
                "\"LOW_IMMUNITY\" INTEGER NOT NULL ," + // 13: lowImmunity
                "\"ALARM_NUMBER\" INTEGER NOT NULL );"); // 14: alarmNumber
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_IMMUNITY_BEAN_TIME ON \"IMMUNITY_BEAN\"" +
                " (\"TIME\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws. Dropping the table also removes
        // its TIME index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMMUNITY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImmunityBean entity) {
        // Statements are reused across entities, so clearing first leaves every parameter skipped
        // below as NULL. Without it, a null mac, time or date would keep the previous entity's
        // value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null _id leaves parameter 1 NULL, so SQLite assigns the key on insert.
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

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns, at ordinal
        // plus one: year at ordinal 4 binds at 5, and alarmNumber at 14 binds at 15.
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMinute());
        stmt.bindLong(10, entity.getSecond());
        stmt.bindLong(11, entity.getImmunity());
        stmt.bindLong(12, entity.getAvgImmunity());
        stmt.bindLong(13, entity.getHightImmunity());
        stmt.bindLong(14, entity.getLowImmunity());
        stmt.bindLong(15, entity.getAlarmNumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImmunityBean entity) {
        // Same bindings for a raw Android SQLiteStatement; any column change must be made in both
        // overloads.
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

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMinute());
        stmt.bindLong(10, entity.getSecond());
        stmt.bindLong(11, entity.getImmunity());
        stmt.bindLong(12, entity.getAvgImmunity());
        stmt.bindLong(13, entity.getHightImmunity());
        stmt.bindLong(14, entity.getLowImmunity());
        stmt.bindLong(15, entity.getAlarmNumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // itself; a NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImmunityBean readEntity(Cursor cursor, int offset) {
        // The text columns and _id check isNull so that SQL NULL becomes Java null. The primitive
        // columns are read directly because the schema forbids NULL there. With offset 3, _id
        // comes from column 3 and alarmNumber from column 17.
        ImmunityBean entity = new ImmunityBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
                cursor.getInt(offset + 4), // year
                cursor.getInt(offset + 5), // month
                cursor.getInt(offset + 6), // day
                cursor.getInt(offset + 7), // hour
                cursor.getInt(offset + 8), // minute
                cursor.getInt(offset + 9), // second
                cursor.getInt(offset + 10), // immunity
                cursor.getInt(offset + 11), // avgImmunity
                cursor.getInt(offset + 12), // hightImmunity
                cursor.getInt(offset + 13), // lowImmunity
                cursor.getInt(offset + 14) // alarmNumber
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImmunityBean entity, int offset) {
        // Overwrites every field of an existing object from the same offsets, so a held instance
        // can be refreshed instead of replaced.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setYear(cursor.getInt(offset + 4));
        entity.setMonth(cursor.getInt(offset + 5));
        entity.setDay(cursor.getInt(offset + 6));
        entity.setHour(cursor.getInt(offset + 7));
        entity.setMinute(cursor.getInt(offset + 8));
        entity.setSecond(cursor.getInt(offset + 9));
        entity.setImmunity(cursor.getInt(offset + 10));
        entity.setAvgImmunity(cursor.getInt(offset + 11));
        entity.setHightImmunity(cursor.getInt(offset + 12));
        entity.setLowImmunity(cursor.getInt(offset + 13));
        entity.setAlarmNumber(cursor.getInt(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(ImmunityBean entity, long rowId) {
        // An entity inserted with _id null that became row 7 now reports get_id() 7, so hasKey
        // turns true for it.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImmunityBean entity) {
        // Accepts null, unlike hasKey, which dereferences its argument.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImmunityBean entity) {
        // True for any non-null _id, whether or not a row with that id still exists.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
