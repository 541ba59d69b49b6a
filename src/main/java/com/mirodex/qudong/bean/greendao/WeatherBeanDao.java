/*
 * Maps WeatherBean objects to rows of the WEATHER_BEAN SQLite table for greenDAO's AbstractDao,
 * which calls createTable during schema setup and the bind, read and key hooks while inserting,
 * updating and loading. The eight columns keep one order across the Properties ordinals,
 * createTable, the 1-based positions in bindValues and the offsets in readEntity, so a new field
 * has to go in the same place in all four. utcTime and weatherType are primitives in NOT NULL
 * columns, while id and the text fields may be null and are stored as SQL NULL. The Long id is
 * taken from the SQLite row id after an insert.
 */
package com.mirodex.qudong.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.WeatherBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

public class WeatherBeanDao extends AbstractDao<WeatherBean, Long> {

    /**
     * Also spelled out literally in the SQL of createTable and dropTable, so all three have to
     * change together.
     */
    public static final String TABLENAME = "WEATHER_BEAN";

    /**
     * Properties of entity WeatherBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        /**
         * Primitive long and int can't be null, which is why their columns are NOT NULL and
         * bindValues binds them without a null check.
         */
        public final static Property UtcTime = new Property(2, long.class, "utcTime", false, "UTC_TIME");
        public final static Property WeatherType = new Property(3, int.class, "weatherType", false, "WEATHER_TYPE");
        public final static Property CurrentTemperature = new Property(4, String.class, "currentTemperature", false, "CURRENT_TEMPERATURE");
        public final static Property LowTemperature = new Property(5, String.class, "lowTemperature", false, "LOW_TEMPERATURE");
        public final static Property HightTemperature = new Property(6, String.class, "hightTemperature", false, "HIGHT_TEMPERATURE");
        public final static Property Address = new Property(7, String.class, "address", false, "ADDRESS");
    }


    public WeatherBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WeatherBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals, because readEntity reads columns by
        // position rather than by name.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MAC\" TEXT," + // 1: mac
                "\"UTC_TIME\" INTEGER NOT NULL ," + // 2: utcTime
                "\"WEATHER_TYPE\" INTEGER NOT NULL ," + // 3: weatherType
                "\"CURRENT_TEMPERATURE\" TEXT," + // 4: currentTemperature
                "\"LOW_TEMPERATURE\" TEXT," + // 5: lowTemperature
                "\"HIGHT_TEMPERATURE\" TEXT," + // 6: hightTemperature
                "\"ADDRESS\" TEXT);"); // 7: address
        // The index statement takes the same IF NOT EXISTS prefix as the table, so a repeated call
        // with ifNotExists true doesn't fail on the index either.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WEATHER_BEAN__id ON \"WEATHER_BEAN\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherBean entity) {
        // Required because the String fields below are bound only when non-null; without clearing,
        // a null field could keep a value from an earlier entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Position 1 is ordinal 0 plus one; leaving a null id unbound inserts NULL into the
            // INTEGER PRIMARY KEY column, so SQLite assigns the row id.
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
        // Bound on every call, so an unset time is stored as 0 rather than NULL.
        stmt.bindLong(3, entity.getUtcTime());
        // The int is widened to long for bindLong; readEntity reads it back with getInt.
        stmt.bindLong(4, entity.getWeatherType());
 
        String currentTemperature = entity.getCurrentTemperature();
        if (currentTemperature != null) {
            stmt.bindString(5, currentTemperature);
        }
 
        String lowTemperature = entity.getLowTemperature();
        if (lowTemperature != null) {
            stmt.bindString(6, lowTemperature);
        }
 
        String hightTemperature = entity.getHightTemperature();
        if (hightTemperature != null) {
            stmt.bindString(7, hightTemperature);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherBean entity) {
        // Mirror of the DatabaseStatement version for the platform statement type; both must bind
        // the same positions in the same way.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
        stmt.bindLong(3, entity.getUtcTime());
        stmt.bindLong(4, entity.getWeatherType());
 
        String currentTemperature = entity.getCurrentTemperature();
        if (currentTemperature != null) {
            stmt.bindString(5, currentTemperature);
        }
 
        String lowTemperature = entity.getLowTemperature();
        if (lowTemperature != null) {
            stmt.bindString(6, lowTemperature);
        }
 
        String hightTemperature = entity.getHightTemperature();
        if (hightTemperature != null) {
            stmt.bindString(7, hightTemperature);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WeatherBean readEntity(Cursor cursor, int offset) {
        // With offset 0, mac comes from column 1, utcTime from column 2 and address from column 7;
        // utcTime and weatherType are read directly with no isNull check, while the nullable
        // columns map NULL to null.
        WeatherBean entity = new WeatherBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.getLong(offset + 2), // utcTime
            cursor.getInt(offset + 3), // weatherType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // currentTemperature
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lowTemperature
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // hightTemperature
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // address
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WeatherBean entity, int offset) {
        // Refreshes an existing object in place, setting every field, including null for NULL
        // columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUtcTime(cursor.getLong(offset + 2));
        entity.setWeatherType(cursor.getInt(offset + 3));
        entity.setCurrentTemperature(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLowTemperature(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHightTemperature(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WeatherBean entity, long rowId) {
        // The entity takes the row id SQLite gave the insert, so it has a key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WeatherBean entity) {
        // Null input gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WeatherBean entity) {
        // True only once id has been set, for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update entities of this type in place.
        return true;
    }
    
}
