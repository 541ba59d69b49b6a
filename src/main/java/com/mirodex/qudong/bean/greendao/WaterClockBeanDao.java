/*
 * Maps WaterClockBean objects to rows of the WATER_CLOCK_BEAN SQLite table for greenDAO's
 * AbstractDao, which calls these hooks while inserting, updating and loading. Four places follow
 * the same nine-column order: the Properties ordinals, the column list in createTable, the 1-based
 * positions in bindValues and the cursor offsets in readEntity, so adding or moving a field means
 * changing all four together. Null object fields are stored as SQL NULL and read back as null;
 * isChecked is the one column that can't be null and travels as 0 or 1. The nullable Long id is
 * the key, filled in from the SQLite row id after an insert.
 */
package com.mirodex.qudong.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.WaterClockBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

public class WaterClockBeanDao extends AbstractDao<WaterClockBean, Long> {

    /**
     * The same name is also written out inside the SQL of createTable and dropTable, so a rename
     * has to change those strings too.
     */
    public static final String TABLENAME = "WATER_CLOCK_BEAN";

    /**
     * Properties of entity WaterClockBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the table and cursor, counting from 0,
         * and the fourth marks the primary key; the field id is stored in the column _id, while
         * each other field uses its name in upper snake case.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property StartHour = new Property(2, String.class, "startHour", false, "START_HOUR");
        public final static Property StartMinute = new Property(3, String.class, "startMinute", false, "START_MINUTE");
        public final static Property Lable = new Property(4, String.class, "lable", false, "LABLE");
        public final static Property Ring = new Property(5, String.class, "ring", false, "RING");
        public final static Property BellType = new Property(6, String.class, "bellType", false, "BELL_TYPE");
        /**
         * A primitive boolean, so unlike the String fields it never holds null, which matches
         * IS_CHECKED being NOT NULL in createTable.
         */
        public final static Property IsChecked = new Property(7, boolean.class, "isChecked", false, "IS_CHECKED");
        public final static Property RepeatDays = new Property(8, String.class, "repeatDays", false, "REPEAT_DAYS");
    }


    public WaterClockBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WaterClockBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes on both the table statement and the index statement, so with
        // ifNotExists true a second call on an existing database does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WATER_CLOCK_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"START_HOUR\" TEXT," + // 2: startHour
                "\"START_MINUTE\" TEXT," + // 3: startMinute
                "\"LABLE\" TEXT," + // 4: lable
                "\"RING\" TEXT," + // 5: ring
                "\"BELL_TYPE\" TEXT," + // 6: bellType
                "\"IS_CHECKED\" INTEGER NOT NULL ," + // 7: isChecked
                "\"REPEAT_DAYS\" TEXT);"); // 8: repeatDays
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WATER_CLOCK_BEAN__id ON \"WATER_CLOCK_BEAN\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATER_CLOCK_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WaterClockBean entity) {
        // Null fields below are skipped rather than bound, so if this statement was used before, a
        // null title would keep the previous entity's title without this clear instead of becoming
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one more than the Property ordinal. A null id is left
            // unbound, so the insert puts NULL into the INTEGER PRIMARY KEY column and SQLite
            // picks the row id itself.
            stmt.bindLong(1, id);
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
        // Always bound: true is stored as 1 and false as 0.
        stmt.bindLong(8, entity.getIsChecked() ? 1L: 0L);
 
        String repeatDays = entity.getRepeatDays();
        if (repeatDays != null) {
            stmt.bindString(9, repeatDays);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WaterClockBean entity) {
        // Same steps for the platform statement type; the two methods must stay identical or rows
        // would differ depending on which statement type writes them.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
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
        stmt.bindLong(8, entity.getIsChecked() ? 1L: 0L);
 
        String repeatDays = entity.getRepeatDays();
        if (repeatDays != null) {
            stmt.bindString(9, repeatDays);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, the first of this entity's columns, which starts at offset in
        // the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WaterClockBean readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 3, title comes from
        // cursor column 4 and repeatDays from column 11; nullable columns are checked with isNull
        // first, and isChecked becomes true for any nonzero value.
        WaterClockBean entity = new WaterClockBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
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
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WaterClockBean entity, int offset) {
        // Overwrites every field of an existing object, so a NULL column clears the matching field
        // to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartHour(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartMinute(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLable(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRing(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBellType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsChecked(cursor.getShort(offset + 7) != 0);
        entity.setRepeatDays(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WaterClockBean entity, long rowId) {
        // The new row id from the insert becomes the entity's id and is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WaterClockBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WaterClockBean entity) {
        // False while id is null, as it is before a first insert when no id was set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place.
        return true;
    }
    
}
