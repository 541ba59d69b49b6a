/*
 * Persists RunShowData objects in the RUN_SHOW_DATA table through greenDAO's AbstractDao, using an
 * auto-assigned Long _id as the key. The static createTable and dropTable methods manage the
 * schema. The bindValues pair writes fields into statement parameters, and readEntity and readKey
 * read them back from a cursor. Every method depends on the same thirteen-column order given by
 * the Properties ordinals: ordinal n is read at offset + n and bound at parameter n + 1. Float
 * fields are stored as REAL and int fields as INTEGER, both NOT NULL, while the three time fields
 * are nullable text.
 */
package com.mirodex.qudong.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.RunShowData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "RUN_SHOW_DATA".
*/
public class RunShowDataDao extends AbstractDao<RunShowData, Long> {

    public static final String TABLENAME = "RUN_SHOW_DATA";

    /**
     * Properties of entity RunShowData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key; a null value marks an entity that has not been inserted
         * yet.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Best_step = new Property(1, int.class, "best_step", false, "BEST_STEP");
        public final static Property Best_step_time = new Property(2, String.class, "best_step_time", false, "BEST_STEP_TIME");
        /**
         * This float property maps to a REAL column: the value is widened to double when bound and
         * narrowed back with getFloat when read.
         */
        public final static Property Best_distance = new Property(3, float.class, "best_distance", false, "BEST_DISTANCE");
        public final static Property Best_distance_time = new Property(4, String.class, "best_distance_time", false, "BEST_DISTANCE_TIME");
        public final static Property Best_caluries = new Property(5, float.class, "best_caluries", false, "BEST_CALURIES");
        public final static Property Best_caluries_time = new Property(6, String.class, "best_caluries_time", false, "BEST_CALURIES_TIME");
        public final static Property Avg_step = new Property(7, int.class, "avg_step", false, "AVG_STEP");
        /**
         * Stored as INTEGER, so the value is a whole number, whereas the best and week distance
         * columns hold REAL.
         */
        public final static Property Avg_distance = new Property(8, int.class, "avg_distance", false, "AVG_DISTANCE");
        public final static Property Avg_kaluries = new Property(9, int.class, "avg_kaluries", false, "AVG_KALURIES");
        public final static Property Week_step = new Property(10, int.class, "week_step", false, "WEEK_STEP");
        public final static Property Week_distances = new Property(11, float.class, "week_distances", false, "WEEK_DISTANCES");
        public final static Property Week_caluries = new Property(12, float.class, "week_caluries", false, "WEEK_CALURIES");
    }

    ;

    public RunShowDataDao(DaoConfig config) {
        super(config);
    }

    public RunShowDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, createTable on an existing table does nothing instead of
        // throwing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns follow ordinal order, and no index other than the primary key is created.
        db.execSQL("CREATE TABLE " + constraint + "\"RUN_SHOW_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"BEST_STEP\" INTEGER NOT NULL ," + // 1: best_step
                "\"BEST_STEP_TIME\" TEXT," + // 2: best_step_time
                "\"BEST_DISTANCE\" REAL NOT NULL ," + // 3: best_distance
                "\"BEST_DISTANCE_TIME\" TEXT," + // 4: best_distance_time
                "\"BEST_CALURIES\" REAL NOT NULL ," + // 5: best_caluries
                "\"BEST_CALURIES_TIME\" TEXT," + // 6: best_caluries_time
                "\"AVG_STEP\" INTEGER NOT NULL ," + // 7: avg_step
                "\"AVG_DISTANCE\" INTEGER NOT NULL ," + // 8: avg_distance
                "\"AVG_KALURIES\" INTEGER NOT NULL ," + // 9: avg_kaluries
                "\"WEEK_STEP\" INTEGER NOT NULL ," + // 10: week_step
                "\"WEEK_DISTANCES\" REAL NOT NULL ," + // 11: week_distances
                "\"WEEK_CALURIES\" REAL NOT NULL );"); // 12: week_caluries
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUN_SHOW_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RunShowData entity) {
        // The statement is reused between entities, so bindings are cleared first; otherwise a
        // null time string would keep the previous entity's value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // Primitive ints are bound unconditionally, matching their NOT NULL columns; an unset
        // field is stored as 0.
        stmt.bindLong(2, entity.getBest_step());

        String best_step_time = entity.getBest_step_time();
        if (best_step_time != null) {
            stmt.bindString(3, best_step_time);
        }
        // Example: a best_distance of 1.1f is bound as the double 1.100000023841858, and getFloat
        // reads it back as 1.1f, so float values round-trip exactly.
        stmt.bindDouble(4, entity.getBest_distance());

        String best_distance_time = entity.getBest_distance_time();
        if (best_distance_time != null) {
            stmt.bindString(5, best_distance_time);
        }
        stmt.bindDouble(6, entity.getBest_caluries());

        String best_caluries_time = entity.getBest_caluries_time();
        if (best_caluries_time != null) {
            stmt.bindString(7, best_caluries_time);
        }
        stmt.bindLong(8, entity.getAvg_step());
        stmt.bindLong(9, entity.getAvg_distance());
        stmt.bindLong(10, entity.getAvg_kaluries());
        stmt.bindLong(11, entity.getWeek_step());
        stmt.bindDouble(12, entity.getWeek_distances());
        stmt.bindDouble(13, entity.getWeek_caluries());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RunShowData entity) {
        // Mirrors the DatabaseStatement overload parameter for parameter. Both overloads must stay
        // in step, or rows written through the two statement types will differ.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getBest_step());

        String best_step_time = entity.getBest_step_time();
        if (best_step_time != null) {
            stmt.bindString(3, best_step_time);
        }
        stmt.bindDouble(4, entity.getBest_distance());

        String best_distance_time = entity.getBest_distance_time();
        if (best_distance_time != null) {
            stmt.bindString(5, best_distance_time);
        }
        stmt.bindDouble(6, entity.getBest_caluries());

        String best_caluries_time = entity.getBest_caluries_time();
        if (best_caluries_time != null) {
            stmt.bindString(7, best_caluries_time);
        }
        stmt.bindLong(8, entity.getAvg_step());
        stmt.bindLong(9, entity.getAvg_distance());
        stmt.bindLong(10, entity.getAvg_kaluries());
        stmt.bindLong(11, entity.getWeek_step());
        stmt.bindDouble(12, entity.getWeek_distances());
        stmt.bindDouble(13, entity.getWeek_caluries());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at the offset; returns null when it is NULL, without building
        // an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public RunShowData readEntity(Cursor cursor, int offset) {
        // Example: with offset 5, week_caluries (ordinal 12) is read from cursor index 17. Only
        // the time strings and the id get isNull checks, since the other columns are NOT NULL.
        RunShowData entity = new RunShowData(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.getInt(offset + 1), // best_step
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // best_step_time
                cursor.getFloat(offset + 3), // best_distance
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // best_distance_time
                cursor.getFloat(offset + 5), // best_caluries
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // best_caluries_time
                cursor.getInt(offset + 7), // avg_step
                cursor.getInt(offset + 8), // avg_distance
                cursor.getInt(offset + 9), // avg_kaluries
                cursor.getInt(offset + 10), // week_step
                cursor.getFloat(offset + 11), // week_distances
                cursor.getFloat(offset + 12) // week_caluries
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RunShowData entity, int offset) {
        // Refreshes an existing instance field by field, in the same order as the constructor
        // path.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBest_step(cursor.getInt(offset + 1));
        entity.setBest_step_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBest_distance(cursor.getFloat(offset + 3));
        entity.setBest_distance_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBest_caluries(cursor.getFloat(offset + 5));
        entity.setBest_caluries_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvg_step(cursor.getInt(offset + 7));
        entity.setAvg_distance(cursor.getInt(offset + 8));
        entity.setAvg_kaluries(cursor.getInt(offset + 9));
        entity.setWeek_step(cursor.getInt(offset + 10));
        entity.setWeek_distances(cursor.getFloat(offset + 11));
        entity.setWeek_caluries(cursor.getFloat(offset + 12));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(RunShowData entity, long rowId) {
        // Copies the id SQLite assigned on insert back into the entity, so later update or delete
        // calls find this row.
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(RunShowData entity) {
        // Returns null for a null entity as well as for one without an id.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RunShowData entity) {
        // A non-null id means the row exists or was assigned by the caller; greenDAO's save uses
        // this check to pick update over insert.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base DAO modify instances in place, as updateKeyAfterInsert and the
        // in-place readEntity do.
        return true;
    }

}
