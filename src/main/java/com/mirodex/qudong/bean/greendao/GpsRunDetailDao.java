/*
 * Maps GpsRunDetail objects to rows of the GPS_RUN_DETAIL SQLite table through greenDAO's
 * AbstractDao, which calls the hooks here when it inserts, updates, loads or deletes rows. The
 * static createTable and dropTable methods create or remove the table and its unique SPORT_TIME
 * index, and the table must exist before any other call touches it. On writes, a bindValues
 * overload copies the entity's 21 fields into statement slots. On reads, readKey and the
 * readEntity methods pull the fields back from cursor columns in the same order. After an insert,
 * updateKeyAfterInsert writes the new row id into the entity, so getKey can later find the row for
 * updates and deletes.
 */
package com.mirodex.qudong.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.GpsRunDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * Long is the key type; it is read from and written to the latLngId field, which is stored in the
 * "_id" column.
 */
public class GpsRunDetailDao extends AbstractDao<GpsRunDetail, Long> {

    /**
     * This constant matches the quoted table name in every SQL string below, so a rename has to
     * change all of them together.
     */
    public static final String TABLENAME = "GPS_RUN_DETAIL";

    /**
     * Properties of entity GpsRunDetail, mapped to their column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position. It must match the cursor offset
         * in readEntity and be one less than the bind index in bindValues; e.g. Distance is
         * position 3, read at offset + 3 and bound at index 4. Only LatLngId is flagged as the
         * primary key.
         */
        public final static Property LatLngId = new Property(0, Long.class, "latLngId", true, "_id");
        public final static Property SportTime = new Property(1, String.class, "sportTime", false, "SPORT_TIME");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property Distance = new Property(3, long.class, "distance", false, "DISTANCE");
        public final static Property Altitude = new Property(4, String.class, "altitude", false, "ALTITUDE");
        public final static Property Speed = new Property(5, String.class, "speed", false, "SPEED");
        public final static Property CurrentSpeed = new Property(6, String.class, "currentSpeed", false, "CURRENT_SPEED");
        public final static Property MapType = new Property(7, int.class, "mapType", false, "MAP_TYPE");
        public final static Property LocationType = new Property(8, int.class, "locationType", false, "LOCATION_TYPE");
        public final static Property SportType = new Property(9, int.class, "sportType", false, "SPORT_TYPE");
        public final static Property Calorie = new Property(10, String.class, "calorie", false, "CALORIE");
        public final static Property RunTime = new Property(11, String.class, "runTime", false, "RUN_TIME");
        public final static Property RunLng = new Property(12, String.class, "runLng", false, "RUN_LNG");
        public final static Property RunLat = new Property(13, String.class, "runLat", false, "RUN_LAT");
        public final static Property HeartRate = new Property(14, int.class, "heartRate", false, "HEART_RATE");
        public final static Property Step = new Property(15, int.class, "step", false, "STEP");
        public final static Property DeviceType = new Property(16, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property PauseNumber = new Property(17, int.class, "pauseNumber", false, "PAUSE_NUMBER");
        public final static Property ArrayLng = new Property(18, String.class, "arrayLng", false, "ARRAY_LNG");
        public final static Property ArrayLat = new Property(19, String.class, "arrayLat", false, "ARRAY_LAT");
        public final static Property LocationStr = new Property(20, String.class, "locationStr", false, "LOCATION_STR");
    }


    /**
     * Used when no DaoSession is supplied; the DaoConfig carries the database and table metadata
     * the base class works on.
     */
    public GpsRunDetailDao(DaoConfig config) {
        super(config);
    }

    /**
     * This session variant lets the base class tie the DAO to the given DaoSession.
     */
    public GpsRunDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes on both the table statement and the index statement, so calling
        // with true on an existing database runs both as no-ops instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Java primitive fields (distance, mapType, heartRate and the like) become INTEGER NOT
        // NULL, while String fields and the Long key are nullable. _id is an INTEGER PRIMARY KEY,
        // so SQLite uses it as the row id and, with AUTOINCREMENT, does not hand out an earlier id
        // again. The unique index rejects a second row with an equal non-null SPORT_TIME.
        db.execSQL("CREATE TABLE " + constraint + "\"GPS_RUN_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: latLngId
                "\"SPORT_TIME\" TEXT," + // 1: sportTime
                "\"MAC\" TEXT," + // 2: mac
                "\"DISTANCE\" INTEGER NOT NULL ," + // 3: distance
                "\"ALTITUDE\" TEXT," + // 4: altitude
                "\"SPEED\" TEXT," + // 5: speed
                "\"CURRENT_SPEED\" TEXT," + // 6: currentSpeed
                "\"MAP_TYPE\" INTEGER NOT NULL ," + // 7: mapType
                "\"LOCATION_TYPE\" INTEGER NOT NULL ," + // 8: locationType
                "\"SPORT_TYPE\" INTEGER NOT NULL ," + // 9: sportType
                "\"CALORIE\" TEXT," + // 10: calorie
                "\"RUN_TIME\" TEXT," + // 11: runTime
                "\"RUN_LNG\" TEXT," + // 12: runLng
                "\"RUN_LAT\" TEXT," + // 13: runLat
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 14: heartRate
                "\"STEP\" INTEGER NOT NULL ," + // 15: step
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 16: deviceType
                "\"PAUSE_NUMBER\" INTEGER NOT NULL ," + // 17: pauseNumber
                "\"ARRAY_LNG\" TEXT," + // 18: arrayLng
                "\"ARRAY_LAT\" TEXT," + // 19: arrayLat
                "\"LOCATION_STR\" TEXT);"); // 20: locationStr
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GPS_RUN_DETAIL_SPORT_TIME ON \"GPS_RUN_DETAIL\"" +
                " (\"SPORT_TIME\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // SQLite drops the table's SPORT_TIME index together with the table; with ifExists false,
        // a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GPS_RUN_DETAIL\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement for an insert or update. Bind indexes are 1-based, so
     * each field goes at its Property position plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GpsRunDetail entity) {
        // A null field is simply not bound, so without this clear a statement bound again would
        // keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();

        // A null id leaves slot 1 unbound, so the insert stores NULL in _id and SQLite picks a
        // fresh id, which updateKeyAfterInsert then copies back.
        Long latLngId = entity.getLatLngId();
        if (latLngId != null) {
            stmt.bindLong(1, latLngId);
        }

        String sportTime = entity.getSportTime();
        if (sportTime != null) {
            stmt.bindString(2, sportTime);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
        // Primitive getters cannot return null, so these fields are bound unconditionally,
        // matching the NOT NULL columns.
        stmt.bindLong(4, entity.getDistance());

        String altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindString(5, altitude);
        }

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(6, speed);
        }

        String currentSpeed = entity.getCurrentSpeed();
        if (currentSpeed != null) {
            stmt.bindString(7, currentSpeed);
        }
        stmt.bindLong(8, entity.getMapType());
        stmt.bindLong(9, entity.getLocationType());
        stmt.bindLong(10, entity.getSportType());

        String calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindString(11, calorie);
        }

        String runTime = entity.getRunTime();
        if (runTime != null) {
            stmt.bindString(12, runTime);
        }

        String runLng = entity.getRunLng();
        if (runLng != null) {
            stmt.bindString(13, runLng);
        }

        String runLat = entity.getRunLat();
        if (runLat != null) {
            stmt.bindString(14, runLat);
        }
        stmt.bindLong(15, entity.getHeartRate());
        stmt.bindLong(16, entity.getStep());
        stmt.bindLong(17, entity.getDeviceType());
        stmt.bindLong(18, entity.getPauseNumber());

        String arrayLng = entity.getArrayLng();
        if (arrayLng != null) {
            stmt.bindString(19, arrayLng);
        }

        String arrayLat = entity.getArrayLat();
        if (arrayLat != null) {
            stmt.bindString(20, arrayLat);
        }

        String locationStr = entity.getLocationStr();
        if (locationStr != null) {
            stmt.bindString(21, locationStr);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but on a raw Android SQLiteStatement.
     * Both overloads must keep the same order and indexes, or rows written through one of them
     * would read back shifted.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GpsRunDetail entity) {
        stmt.clearBindings();

        Long latLngId = entity.getLatLngId();
        if (latLngId != null) {
            stmt.bindLong(1, latLngId);
        }

        String sportTime = entity.getSportTime();
        if (sportTime != null) {
            stmt.bindString(2, sportTime);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
        stmt.bindLong(4, entity.getDistance());

        String altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindString(5, altitude);
        }

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(6, speed);
        }

        String currentSpeed = entity.getCurrentSpeed();
        if (currentSpeed != null) {
            stmt.bindString(7, currentSpeed);
        }
        stmt.bindLong(8, entity.getMapType());
        stmt.bindLong(9, entity.getLocationType());
        stmt.bindLong(10, entity.getSportType());

        String calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindString(11, calorie);
        }

        String runTime = entity.getRunTime();
        if (runTime != null) {
            stmt.bindString(12, runTime);
        }

        String runLng = entity.getRunLng();
        if (runLng != null) {
            stmt.bindString(13, runLng);
        }

        String runLat = entity.getRunLat();
        if (runLat != null) {
            stmt.bindString(14, runLat);
        }
        stmt.bindLong(15, entity.getHeartRate());
        stmt.bindLong(16, entity.getStep());
        stmt.bindLong(17, entity.getDeviceType());
        stmt.bindLong(18, entity.getPauseNumber());

        String arrayLng = entity.getArrayLng();
        if (arrayLng != null) {
            stmt.bindString(19, arrayLng);
        }

        String arrayLat = entity.getArrayLat();
        if (arrayLat != null) {
            stmt.bindString(20, arrayLat);
        }

        String locationStr = entity.getLocationStr();
        if (locationStr != null) {
            stmt.bindString(21, locationStr);
        }
    }

    /**
     * Reads only the primary key from the first column of this entity's block and returns null
     * when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from one cursor row, where offset is the column at which this entity's
     * columns start. With offset 0, sportTime comes from column 1; with five other columns ahead
     * of it in the row (offset 5), it comes from column 6.
     */
    @Override
    public GpsRunDetail readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, so NULL stays null rather than becoming
        // a default. The primitive columns are read directly, since the table declares them NOT
        // NULL.
        GpsRunDetail entity = new GpsRunDetail( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // latLngId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sportTime
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
                cursor.getLong(offset + 3), // distance
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // altitude
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // speed
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // currentSpeed
                cursor.getInt(offset + 7), // mapType
                cursor.getInt(offset + 8), // locationType
                cursor.getInt(offset + 9), // sportType
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // calorie
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // runTime
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // runLng
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // runLat
                cursor.getInt(offset + 14), // heartRate
                cursor.getInt(offset + 15), // step
                cursor.getInt(offset + 16), // deviceType
                cursor.getInt(offset + 17), // pauseNumber
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // arrayLng
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // arrayLat
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // locationStr
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, using the same offsets as the
     * constructing version, so an object already in memory is refreshed in place.
     */
    @Override
    public void readEntity(Cursor cursor, GpsRunDetail entity, int offset) {
        entity.setLatLngId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSportTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDistance(cursor.getLong(offset + 3));
        entity.setAltitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSpeed(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCurrentSpeed(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMapType(cursor.getInt(offset + 7));
        entity.setLocationType(cursor.getInt(offset + 8));
        entity.setSportType(cursor.getInt(offset + 9));
        entity.setCalorie(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRunTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRunLng(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRunLat(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHeartRate(cursor.getInt(offset + 14));
        entity.setStep(cursor.getInt(offset + 15));
        entity.setDeviceType(cursor.getInt(offset + 16));
        entity.setPauseNumber(cursor.getInt(offset + 17));
        entity.setArrayLng(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setArrayLat(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLocationStr(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    /**
     * rowId is the id SQLite assigned to the inserted row. Because _id is the INTEGER PRIMARY KEY,
     * this equals the _id value, so setting it makes the in-memory entity match its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(GpsRunDetail entity, long rowId) {
        entity.setLatLngId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted, since latLngId stays null
     * until the caller or updateKeyAfterInsert sets it.
     */
    @Override
    public Long getKey(GpsRunDetail entity) {
        if (entity != null) {
            return entity.getLatLngId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity carries an id, whether set by the caller or written back after an
     * insert.
     */
    @Override
    public boolean hasKey(GpsRunDetail entity) {
        return entity.getLatLngId() != null;
    }

    /**
     * Returning true lets the base class update and refresh rows of this table in place, keyed by
     * latLngId.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
