/*
 * Maps DeviceInfoBean objects to rows of the DEVICE_INFO_BEAN table for greenDAO, keyed by a Long
 * id stored in the _id column. Properties fixes the order of the twelve columns, and createTable,
 * both bindValues methods and both readEntity methods depend on that same order. Statement
 * parameter n holds the property of ordinal n-1, and cursor column offset+n holds ordinal n.
 * Writes pass from entity to statement through bindValues and reads pass from cursor to entity
 * through readEntity. After an insert, updateKeyAfterInsert puts the new row id back on the
 * entity.
 */
package com.mirodex.qudong.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.DeviceInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "DEVICE_INFO_BEAN".
*/
public class DeviceInfoBeanDao extends AbstractDao<DeviceInfoBean, Long> {

    /**
     * The SQL strings below spell the table name out again in quotes, so a rename must change
     * every copy.
     */
    public static final String TABLENAME = "DEVICE_INFO_BEAN";

    /**
     * Properties of entity DeviceInfoBean.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position. It equals the offset added in readEntity
         * and is one less than the bind index: Mac is ordinal 1, cursor column offset+1, bind
         * parameter 2. Id is the only primary key property and maps to column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property ProtocolVersion = new Property(2, String.class, "protocolVersion", false, "PROTOCOL_VERSION");
        public final static Property FuncMask = new Property(3, String.class, "funcMask", false, "FUNC_MASK");
        /**
         * The int and boolean properties match the NOT NULL columns in createTable. They are bound
         * and read without null checks.
         */
        public final static Property MaxAlarm = new Property(4, int.class, "maxAlarm", false, "MAX_ALARM");
        public final static Property MaxWaterAlarm = new Property(5, int.class, "maxWaterAlarm", false, "MAX_WATER_ALARM");
        public final static Property SupportCloseNotify = new Property(6, boolean.class, "supportCloseNotify", false, "SUPPORT_CLOSE_NOTIFY");
        public final static Property DeviceType = new Property(7, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property FotaSupplier = new Property(8, String.class, "fotaSupplier", false, "FOTA_SUPPLIER");
        public final static Property Mid = new Property(9, String.class, "mid", false, "MID");
        public final static Property DeviceModel = new Property(10, String.class, "deviceModel", false, "DEVICE_MODEL");
        public final static Property DeviceVersion = new Property(11, String.class, "deviceVersion", false, "DEVICE_VERSION");
    }


    /**
     * This constructor takes no session. DaoSession uses the two-argument constructor below.
     */
    public DeviceInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // ifNotExists adds the same IF NOT EXISTS clause to both the table and the index, so a
        // call with true on an existing database leaves both in place.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns without NOT NULL accept NULL, which is how null String and Long fields are
        // stored. The boolean is kept as an INTEGER holding 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MAC\" TEXT," + // 1: mac
                "\"PROTOCOL_VERSION\" TEXT," + // 2: protocolVersion
                "\"FUNC_MASK\" TEXT," + // 3: funcMask
                "\"MAX_ALARM\" INTEGER NOT NULL ," + // 4: maxAlarm
                "\"MAX_WATER_ALARM\" INTEGER NOT NULL ," + // 5: maxWaterAlarm
                "\"SUPPORT_CLOSE_NOTIFY\" INTEGER NOT NULL ," + // 6: supportCloseNotify
                "\"DEVICE_TYPE\" TEXT," + // 7: deviceType
                "\"FOTA_SUPPLIER\" TEXT," + // 8: fotaSupplier
                "\"MID\" TEXT," + // 9: mid
                "\"DEVICE_MODEL\" TEXT," + // 10: deviceModel
                "\"DEVICE_VERSION\" TEXT);"); // 11: deviceVersion
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DEVICE_INFO_BEAN__id" +
                " ON \"DEVICE_INFO_BEAN\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes the SQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfoBean entity) {
        // clearBindings runs first because a reused statement would otherwise keep the previous
        // entity's value at any index skipped below for a null field. Cleared parameters are bound
        // as NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
 
        String protocolVersion = entity.getProtocolVersion();
        if (protocolVersion != null) {
            stmt.bindString(3, protocolVersion);
        }
 
        String funcMask = entity.getFuncMask();
        if (funcMask != null) {
            stmt.bindString(4, funcMask);
        }
        // Primitive fields are always bound. The boolean becomes 1 or 0, so true is stored as 1.
        stmt.bindLong(5, entity.getMaxAlarm());
        stmt.bindLong(6, entity.getMaxWaterAlarm());
        stmt.bindLong(7, entity.getSupportCloseNotify() ? 1L: 0L);
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(8, deviceType);
        }
 
        String fotaSupplier = entity.getFotaSupplier();
        if (fotaSupplier != null) {
            stmt.bindString(9, fotaSupplier);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(10, mid);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(11, deviceModel);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(12, deviceVersion);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
 
        String protocolVersion = entity.getProtocolVersion();
        if (protocolVersion != null) {
            stmt.bindString(3, protocolVersion);
        }
 
        String funcMask = entity.getFuncMask();
        if (funcMask != null) {
            stmt.bindString(4, funcMask);
        }
        stmt.bindLong(5, entity.getMaxAlarm());
        stmt.bindLong(6, entity.getMaxWaterAlarm());
        stmt.bindLong(7, entity.getSupportCloseNotify() ? 1L: 0L);
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(8, deviceType);
        }
 
        String fotaSupplier = entity.getFotaSupplier();
        if (fotaSupplier != null) {
            stmt.bindString(9, fotaSupplier);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(10, mid);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(11, deviceModel);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(12, deviceVersion);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from column offset+0, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceInfoBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the same code reads a plain
        // row at offset 0 or columns further along a wider row: at offset 5, mac comes from column
        // 6. The arguments follow the constructor's parameter order, which matches the ordinals.
        DeviceInfoBean entity = new DeviceInfoBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // protocolVersion
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // funcMask
            cursor.getInt(offset + 4), // maxAlarm
            cursor.getInt(offset + 5), // maxWaterAlarm
            cursor.getShort(offset + 6) != 0, // supportCloseNotify
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fotaSupplier
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // deviceModel
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // deviceVersion
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceInfoBean entity, int offset) {
        // Refills an existing entity in place from the same column layout instead of building a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProtocolVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFuncMask(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMaxAlarm(cursor.getInt(offset + 4));
        entity.setMaxWaterAlarm(cursor.getInt(offset + 5));
        // Any non-zero value reads as true, so the stored 1 comes back as true and 0 as false, the
        // same rule used in the constructing readEntity.
        entity.setSupportCloseNotify(cursor.getShort(offset + 6) != 0);
        entity.setDeviceType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFotaSupplier(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceModel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeviceVersion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceInfoBean entity, long rowId) {
        // rowId is the id SQLite gave the new row. If a bean inserted with a null id is given row
        // 7, it then has getId() 7 and hasKey true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceInfoBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceInfoBean entity) {
        // Unlike getKey, this reads the id without a null check, so entity must be non-null. true
        // means only that an id is set, not that a matching row exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks rows of this table as updatable through this DAO.
        return true;
    }
    
}
