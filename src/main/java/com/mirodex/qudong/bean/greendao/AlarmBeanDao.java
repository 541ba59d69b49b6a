/*
 * Maps AlarmBean objects to rows of ALARM_BEAN for greenDAO, which calls these methods itself:
 * createTable builds the table, bindValues copies an entity into a prepared statement, readKey and
 * readEntity rebuild a key or an entity from a cursor row, and updateKeyAfterInsert stores the new
 * row id. The Property ordinal, the createTable column order, the bind index (ordinal plus one)
 * and the cursor offset all name the same column, so a new field must go in the same place in
 * each. A plain insert of a TITLE already present breaks the unique index; an insert-or-replace
 * deletes the old row first.
 */
package com.mirodex.qudong.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.AlarmBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ALARM_BEAN". The title is the alarm time "HH:mm" and is unique: saving an alarm
 * with the same title replaces it.
 */
public class AlarmBeanDao extends AbstractDao<AlarmBean, Long> {

    public static final String TABLENAME = "ALARM_BEAN";

    /**
     * Properties of entity AlarmBean, mapped to their column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and in the cursor; the field names
         * feed greenDAO's query builder and the column names its SQL.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property StartHour = new Property(2, String.class, "startHour", false, "START_HOUR");
        public final static Property StartMinute = new Property(3, String.class, "startMinute", false, "START_MINUTE");
        public final static Property Lable = new Property(4, String.class, "lable", false, "LABLE");
        public final static Property Ring = new Property(5, String.class, "ring", false, "RING");
        public final static Property BellType = new Property(6, String.class, "bellType", false, "BELL_TYPE");
        /**
         * A primitive boolean, so it never holds null and its column is declared NOT NULL.
         */
        public final static Property IsChecked = new Property(7, boolean.class, "isChecked", false, "IS_CHECKED");
        public final static Property RepeatDays = new Property(8, String.class, "repeatDays", false, "REPEAT_DAYS");
    }


    public AlarmBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists both statements do nothing on a database that already has the table and
        // index; without it they fail there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"TITLE\" TEXT," + // 1: title
                "\"START_HOUR\" TEXT," + // 2: startHour
                "\"START_MINUTE\" TEXT," + // 3: startMinute
                "\"LABLE\" TEXT," + // 4: lable
                "\"RING\" TEXT," + // 5: ring
                "\"BELL_TYPE\" TEXT," + // 6: bellType
                "\"IS_CHECKED\" INTEGER NOT NULL ," + // 7: isChecked
                "\"REPEAT_DAYS\" TEXT);"); // 8: repeatDays
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ALARM_BEAN_TITLE ON \"ALARM_BEAN\"" +
                " (\"TITLE\" ASC);");
    }

    /**
     * Binds for greenDAO's Database wrapper; the SQLiteStatement overload below must stay
     * identical, since greenDAO uses whichever matches the statement it holds.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmBean entity) {
        // Statements are reused from entity to entity, so old bindings are cleared first;
        // otherwise a null field would be written with the previous entity's value instead of
        // NULL.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null id stays unbound, so SQL NULL reaches the AUTOINCREMENT key and SQLite assigns
        // the next id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String title = entity.getTitle();
        // A null title is stored as NULL; SQLite counts NULLs as distinct in a unique index, so
        // several untitled alarms can coexist.
        if (title != null) {
            stmt.bindString(2, title);
        }

        String startHour = entity.getStartHour();
        if (startHour != null) {
            stmt.bindString(3, startHour);
        }

        String startMinute = entity.getStartMinute();
        if (startMinute != null) {
            stmt.bindString(4, startMinute);
        }

        String lable = entity.getLable();
        if (lable != null) {
            stmt.bindString(5, lable);
        }

        String ring = entity.getRing();
        if (ring != null) {
            stmt.bindString(6, ring);
        }

        String bellType = entity.getBellType();
        if (bellType != null) {
            stmt.bindString(7, bellType);
        }
        // Written as 1 or 0 because the column is INTEGER NOT NULL; readEntity turns it back with
        // a nonzero test.
        stmt.bindLong(8, entity.getIsChecked() ? 1L : 0L);

        String repeatDays = entity.getRepeatDays();
        if (repeatDays != null) {
            stmt.bindString(9, repeatDays);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmBean entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String startHour = entity.getStartHour();
        if (startHour != null) {
            stmt.bindString(3, startHour);
        }

        String startMinute = entity.getStartMinute();
        if (startMinute != null) {
            stmt.bindString(4, startMinute);
        }

        String lable = entity.getLable();
        if (lable != null) {
            stmt.bindString(5, lable);
        }

        String ring = entity.getRing();
        if (ring != null) {
            stmt.bindString(6, ring);
        }

        String bellType = entity.getBellType();
        if (bellType != null) {
            stmt.bindString(7, bellType);
        }
        stmt.bindLong(8, entity.getIsChecked() ? 1L : 0L);

        String repeatDays = entity.getRepeatDays();
        if (repeatDays != null) {
            stmt.bindString(9, repeatDays);
        }
    }

    /**
     * offset shifts every read when this entity's columns do not start the row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AlarmBean readEntity(Cursor cursor, int offset) {
        // Builds a fresh AlarmBean in constructor-argument order; the isNull test on column 0
        // keeps a missing id as null instead of the 0 that getLong would give.
        AlarmBean entity = new AlarmBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startHour
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startMinute
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lable
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ring
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bellType
                cursor.getShort(offset + 7) != 0, // isChecked
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // repeatDays
        );
        return entity;
    }

    /**
     * Refills an instance the caller already holds, with the same column mapping, instead of
     * creating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, AlarmBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartHour(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartMinute(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLable(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRing(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBellType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsChecked(cursor.getShort(offset + 7) != 0);
        entity.setRepeatDays(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * SQLite returns the new rowid, which equals _id because that column is the INTEGER PRIMARY
     * KEY; storing it lets later updates and deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(AlarmBean entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * Null both for a null entity and for one with no id yet.
     */
    @Override
    public Long getKey(AlarmBean entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * True whenever an id is set, whether by an insert or by the caller.
     */
    @Override
    public boolean hasKey(AlarmBean entity) {
        return entity.get_id() != null;
    }

    /**
     * True so greenDAO writes the new key into the entity after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
