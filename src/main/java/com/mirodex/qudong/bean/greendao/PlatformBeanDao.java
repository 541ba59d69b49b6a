/*
 * Maps PlatformBean objects to rows of the PLATFORM_BEAN table through greenDAO's AbstractDao,
 * keyed by a nullable Long _id. createTable and dropTable manage the schema. The two bindValues
 * overloads copy an entity's fields into the 1-based parameters of an insert or update statement.
 * The readEntity and readKey methods rebuild fields from a cursor, starting at a given column
 * offset. All of them rely on one column order, fixed by the ordinals in Properties: ordinal n is
 * read from cursor column offset + n and bound to statement parameter n + 1. After an insert, the
 * base class passes the new row id to updateKeyAfterInsert, which writes it back into the entity.
 */
package com.mirodex.qudong.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.PlatformBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "PLATFORM_BEAN".
*/
public class PlatformBeanDao extends AbstractDao<PlatformBean, Long> {

    /**
     * Table name string; it must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PLATFORM_BEAN";

    /**
     * Properties of entity PlatformBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes this the only key column; the Long type
         * lets an unsaved entity carry null until the database assigns an id.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Platform = new Property(1, String.class, "platform", false, "PLATFORM");
        public final static Property Version = new Property(2, String.class, "version", false, "VERSION");
        public final static Property IsHasStep = new Property(3, int.class, "isHasStep", false, "IS_HAS_STEP");
        public final static Property IsHasSleep = new Property(4, int.class, "isHasSleep", false, "IS_HAS_SLEEP");
        public final static Property LongSit = new Property(5, int.class, "longSit", false, "LONG_SIT");
        public final static Property HeartRate = new Property(6, int.class, "heartRate", false, "HEART_RATE");
        public final static Property StepHistory = new Property(7, int.class, "stepHistory", false, "STEP_HISTORY");
        public final static Property SleepHistory = new Property(8, int.class, "sleepHistory", false, "SLEEP_HISTORY");
        public final static Property ScreenType = new Property(9, int.class, "screenType", false, "SCREEN_TYPE");
        public final static Property ScrrenWeight = new Property(10, int.class, "scrrenWeight", false, "SCRREN_WEIGHT");
        public final static Property ScrrenHeight = new Property(11, int.class, "scrrenHeight", false, "SCRREN_HEIGHT");
        /**
         * BT_MAC carries a unique index, so an equality query on this property can match at most
         * one row.
         */
        public final static Property BtMac = new Property(12, String.class, "btMac", false, "BT_MAC");
        public final static Property VersionName = new Property(13, String.class, "versionName", false, "VERSION_NAME");
    }

    ;

    public PlatformBeanDao(DaoConfig config) {
        super(config);
    }

    public PlatformBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the same prefix guards both the table and its index, so calling
        // createTable on an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are declared in ordinal order, and the int fields are NOT NULL because the
        // entity holds them as primitives, while the String and Long columns allow NULL. A second
        // statement then adds a unique index on BT_MAC: inserting another row with the same
        // non-null btMac fails, while SQLite still allows several rows with a NULL btMac.
        db.execSQL("CREATE TABLE " + constraint + "\"PLATFORM_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"PLATFORM\" TEXT," + // 1: platform
                "\"VERSION\" TEXT," + // 2: version
                "\"IS_HAS_STEP\" INTEGER NOT NULL ," + // 3: isHasStep
                "\"IS_HAS_SLEEP\" INTEGER NOT NULL ," + // 4: isHasSleep
                "\"LONG_SIT\" INTEGER NOT NULL ," + // 5: longSit
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 6: heartRate
                "\"STEP_HISTORY\" INTEGER NOT NULL ," + // 7: stepHistory
                "\"SLEEP_HISTORY\" INTEGER NOT NULL ," + // 8: sleepHistory
                "\"SCREEN_TYPE\" INTEGER NOT NULL ," + // 9: screenType
                "\"SCRREN_WEIGHT\" INTEGER NOT NULL ," + // 10: scrrenWeight
                "\"SCRREN_HEIGHT\" INTEGER NOT NULL ," + // 11: scrrenHeight
                "\"BT_MAC\" TEXT," + // 12: btMac
                "\"VERSION_NAME\" TEXT);"); // 13: versionName
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PLATFORM_BEAN_BT_MAC" +
                " ON \"PLATFORM_BEAN\"" +
                " (\"BT_MAC\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLATFORM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlatformBean entity) {
        // Statements are reused across entities, so clearing first makes a skipped null field bind
        // as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            // When _id is null, parameter 1 stays NULL, so the AUTOINCREMENT column assigns a
            // fresh id on insert.
            stmt.bindLong(1, _id);
        }

        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(2, platform);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
        // Primitive ints are bound unconditionally, so an unset field is stored as 0, not NULL.
        // Parameters 4 to 12 correspond to ordinals 3 to 11 plus one.
        stmt.bindLong(4, entity.getIsHasStep());
        stmt.bindLong(5, entity.getIsHasSleep());
        stmt.bindLong(6, entity.getLongSit());
        stmt.bindLong(7, entity.getHeartRate());
        stmt.bindLong(8, entity.getStepHistory());
        stmt.bindLong(9, entity.getSleepHistory());
        stmt.bindLong(10, entity.getScreenType());
        stmt.bindLong(11, entity.getScrrenWeight());
        stmt.bindLong(12, entity.getScrrenHeight());

        String btMac = entity.getBtMac();
        if (btMac != null) {
            stmt.bindString(13, btMac);
        }

        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(14, versionName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlatformBean entity) {
        // Binds exactly like the DatabaseStatement overload but on a platform SQLiteStatement.
        // Both overloads must be changed together, or rows written through one path will differ
        // from rows written through the other.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(2, platform);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
        stmt.bindLong(4, entity.getIsHasStep());
        stmt.bindLong(5, entity.getIsHasSleep());
        stmt.bindLong(6, entity.getLongSit());
        stmt.bindLong(7, entity.getHeartRate());
        stmt.bindLong(8, entity.getStepHistory());
        stmt.bindLong(9, entity.getSleepHistory());
        stmt.bindLong(10, entity.getScreenType());
        stmt.bindLong(11, entity.getScrrenWeight());
        stmt.bindLong(12, entity.getScrrenHeight());

        String btMac = entity.getBtMac();
        if (btMac != null) {
            stmt.bindString(13, btMac);
        }

        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(14, versionName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so the id is available without building an entity; returns
        // null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PlatformBean readEntity(Cursor cursor, int offset) {
        // Example: with offset 2, this entity's columns start at cursor index 2, so btMac (ordinal
        // 12) is read from index 14. The isNull checks turn SQL NULL into Java null for object
        // fields.
        PlatformBean entity = new PlatformBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // platform
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // version
                cursor.getInt(offset + 3), // isHasStep
                cursor.getInt(offset + 4), // isHasSleep
                cursor.getInt(offset + 5), // longSit
                cursor.getInt(offset + 6), // heartRate
                cursor.getInt(offset + 7), // stepHistory
                cursor.getInt(offset + 8), // sleepHistory
                cursor.getInt(offset + 9), // screenType
                cursor.getInt(offset + 10), // scrrenWeight
                cursor.getInt(offset + 11), // scrrenHeight
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // btMac
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // versionName
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PlatformBean entity, int offset) {
        // Overwrites every field of an existing instance in the same column order as the
        // constructor path, so a stale entity can be refreshed without allocating a new one.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlatform(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsHasStep(cursor.getInt(offset + 3));
        entity.setIsHasSleep(cursor.getInt(offset + 4));
        entity.setLongSit(cursor.getInt(offset + 5));
        entity.setHeartRate(cursor.getInt(offset + 6));
        entity.setStepHistory(cursor.getInt(offset + 7));
        entity.setSleepHistory(cursor.getInt(offset + 8));
        entity.setScreenType(cursor.getInt(offset + 9));
        entity.setScrrenWeight(cursor.getInt(offset + 10));
        entity.setScrrenHeight(cursor.getInt(offset + 11));
        entity.setBtMac(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVersionName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(PlatformBean entity, long rowId) {
        // rowId is the id SQLite returned for the insert; storing it lets later update or delete
        // calls find the row.
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PlatformBean entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlatformBean entity) {
        // True once the entity has an id, whether set by the caller or by updateKeyAfterInsert;
        // greenDAO's save uses this check to choose between update and insert.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares that entity instances may be changed in place, which
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }

}
