/*
 * Maps LatLngDetail objects to rows of the LAT_LNG_DETAIL SQLite table for greenDAO's AbstractDao,
 * which runs the queries and calls back into this class. createTable and dropTable manage the
 * schema. The bindValues overloads write an entity into a statement by 1-based parameter index,
 * and the readEntity overloads read a cursor row back by 0-based offset taken from the Properties
 * ordinals. No column is a primary key, so the key type is Void: readKey, getKey and
 * updateKeyAfterInsert return null, and hasKey returns false. Column order must stay identical
 * across Properties, CREATE TABLE, the binds and the reads.
 */
package com.mirodex.qudong.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.LatLngDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

public class LatLngDetailDao extends AbstractDao<LatLngDetail, Void> {

    /**
     * Name used by the DAO's statements; it must equal the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "LAT_LNG_DETAIL";

    /**
     * Properties of entity LatLngDetail, with their column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 26 and equal the cursor offsets, with the bind index one higher;
         * for example, altitude at 26 binds at 27. Every property, timestamp included, has the
         * primary-key flag false, so the DAO has no key column.
         */
        public final static Property Timestamp = new Property(0, long.class, "timestamp", false, "TIMESTAMP");
        /**
         * The only nullable number: a Long read back through an isNull check, while every other
         * numeric field is a primitive stored NOT NULL.
         */
        public final static Property LatLngId = new Property(1, Long.class, "latLngId", false, "LAT_LNG_ID");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(7, int.class, "second", false, "SECOND");
        public final static Property MapType = new Property(8, int.class, "mapType", false, "MAP_TYPE");
        public final static Property HeartRate = new Property(9, int.class, "heartRate", false, "HEART_RATE");
        public final static Property TotalStep = new Property(10, int.class, "totalStep", false, "TOTAL_STEP");
        public final static Property TotalDistance = new Property(11, double.class, "totalDistance", false, "TOTAL_DISTANCE");
        public final static Property TotalTime = new Property(12, double.class, "totalTime", false, "TOTAL_TIME");
        /**
         * totalCalorie and avgPace are kept as TEXT, so SQL ordering on them compares strings, and
         * "10" sorts before "9".
         */
        public final static Property TotalCalorie = new Property(13, String.class, "totalCalorie", false, "TOTAL_CALORIE");
        public final static Property AvgPace = new Property(14, String.class, "avgPace", false, "AVG_PACE");
        public final static Property RecordId = new Property(15, String.class, "recordId", false, "RECORD_ID");
        /**
         * endTime, duration and locationTime are longs in INTEGER columns, bound with bindLong and
         * read with getLong, so values beyond int range survive the round trip.
         */
        public final static Property EndTime = new Property(16, long.class, "endTime", false, "END_TIME");
        public final static Property Duration = new Property(17, long.class, "duration", false, "DURATION");
        public final static Property ItemDistance = new Property(18, double.class, "itemDistance", false, "ITEM_DISTANCE");
        public final static Property Distance = new Property(19, double.class, "distance", false, "DISTANCE");
        public final static Property LocationTime = new Property(20, long.class, "locationTime", false, "LOCATION_TIME");
        public final static Property Longitude = new Property(21, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(22, double.class, "latitude", false, "LATITUDE");
        public final static Property LocationType = new Property(23, int.class, "locationType", false, "LOCATION_TYPE");
        public final static Property City = new Property(24, String.class, "city", false, "CITY");
        /**
         * speed is a Java float in a REAL column. It is bound through bindDouble and read with
         * getFloat, and the float-to-double-to-float round trip returns the same value.
         */
        public final static Property Speed = new Property(25, float.class, "speed", false, "SPEED");
        public final static Property Altitude = new Property(26, double.class, "altitude", false, "ALTITUDE");
    }


    public LatLngDetailDao(DaoConfig config) {
        super(config);
    }

    public LatLngDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table statement and the index statement skip an existing
        // object instead of failing; with false, a second call throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared PRIMARY KEY, so SQLite's implicit rowid is the only row id, and
        // this DAO never reads it. The unique index created next on TIMESTAMP rejects a second row
        // with an equal timestamp: two points both stamped 1000 cannot both be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"LAT_LNG_DETAIL\" (" +
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 0: timestamp
                "\"LAT_LNG_ID\" INTEGER," + // 1: latLngId
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 7: second
                "\"MAP_TYPE\" INTEGER NOT NULL ," + // 8: mapType
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 9: heartRate
                "\"TOTAL_STEP\" INTEGER NOT NULL ," + // 10: totalStep
                "\"TOTAL_DISTANCE\" REAL NOT NULL ," + // 11: totalDistance
                "\"TOTAL_TIME\" REAL NOT NULL ," + // 12: totalTime
                "\"TOTAL_CALORIE\" TEXT," + // 13: totalCalorie
                "\"AVG_PACE\" TEXT," + // 14: avgPace
                "\"RECORD_ID\" TEXT," + // 15: recordId
                "\"END_TIME\" INTEGER NOT NULL ," + // 16: endTime
                "\"DURATION\" INTEGER NOT NULL ," + // 17: duration
                "\"ITEM_DISTANCE\" REAL NOT NULL ," + // 18: itemDistance
                "\"DISTANCE\" REAL NOT NULL ," + // 19: distance
                "\"LOCATION_TIME\" INTEGER NOT NULL ," + // 20: locationTime
                "\"LONGITUDE\" REAL NOT NULL ," + // 21: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 22: latitude
                "\"LOCATION_TYPE\" INTEGER NOT NULL ," + // 23: locationType
                "\"CITY\" TEXT," + // 24: city
                "\"SPEED\" REAL NOT NULL ," + // 25: speed
                "\"ALTITUDE\" REAL NOT NULL );"); // 26: altitude
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LAT_LNG_DETAIL_TIMESTAMP ON \"LAT_LNG_DETAIL\"" +
                " (\"TIMESTAMP\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws. Dropping the table also removes
        // its TIMESTAMP index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAT_LNG_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LatLngDetail entity) {
        // Statements are reused across entities, so clearing first leaves every parameter skipped
        // below as NULL. Without it, a null latLngId, text field or city would keep the previous
        // entity's value.
        stmt.clearBindings();
        // timestamp is a primitive long and is always bound, so every row takes part in the unique
        // index.
        stmt.bindLong(1, entity.getTimestamp());

        Long latLngId = entity.getLatLngId();
        // A null latLngId leaves parameter 2 NULL; it is the one numeric column allowed to be
        // empty.
        if (latLngId != null) {
            stmt.bindLong(2, latLngId);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getMapType());
        stmt.bindLong(10, entity.getHeartRate());
        stmt.bindLong(11, entity.getTotalStep());
        // Double fields use bindDouble to match their REAL columns, while the int and long fields
        // around them use bindLong.
        stmt.bindDouble(12, entity.getTotalDistance());
        stmt.bindDouble(13, entity.getTotalTime());

        // Each of the three text fields is bound only when non-null, so a null one stays NULL from
        // the clearBindings call.
        String totalCalorie = entity.getTotalCalorie();
        if (totalCalorie != null) {
            stmt.bindString(14, totalCalorie);
        }

        String avgPace = entity.getAvgPace();
        if (avgPace != null) {
            stmt.bindString(15, avgPace);
        }

        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(16, recordId);
        }
        // From here on, indices 17 to 27 line up with ordinals 16 to 26.
        stmt.bindLong(17, entity.getEndTime());
        stmt.bindLong(18, entity.getDuration());
        stmt.bindDouble(19, entity.getItemDistance());
        stmt.bindDouble(20, entity.getDistance());
        stmt.bindLong(21, entity.getLocationTime());
        stmt.bindDouble(22, entity.getLongitude());
        stmt.bindDouble(23, entity.getLatitude());
        stmt.bindLong(24, entity.getLocationType());

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(25, city);
        }
        // The float speed widens to double for binding; altitude, at ordinal 26, is the last
        // parameter, 27.
        stmt.bindDouble(26, entity.getSpeed());
        stmt.bindDouble(27, entity.getAltitude());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LatLngDetail entity) {
        // Same bindings for a raw Android SQLiteStatement; any column change must be made in both
        // overloads.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTimestamp());

        Long latLngId = entity.getLatLngId();
        if (latLngId != null) {
            stmt.bindLong(2, latLngId);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getMapType());
        stmt.bindLong(10, entity.getHeartRate());
        stmt.bindLong(11, entity.getTotalStep());
        stmt.bindDouble(12, entity.getTotalDistance());
        stmt.bindDouble(13, entity.getTotalTime());

        String totalCalorie = entity.getTotalCalorie();
        if (totalCalorie != null) {
            stmt.bindString(14, totalCalorie);
        }

        String avgPace = entity.getAvgPace();
        if (avgPace != null) {
            stmt.bindString(15, avgPace);
        }

        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(16, recordId);
        }
        stmt.bindLong(17, entity.getEndTime());
        stmt.bindLong(18, entity.getDuration());
        stmt.bindDouble(19, entity.getItemDistance());
        stmt.bindDouble(20, entity.getDistance());
        stmt.bindLong(21, entity.getLocationTime());
        stmt.bindDouble(22, entity.getLongitude());
        stmt.bindDouble(23, entity.getLatitude());
        stmt.bindLong(24, entity.getLocationType());

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(25, city);
        }
        stmt.bindDouble(26, entity.getSpeed());
        stmt.bindDouble(27, entity.getAltitude());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null because the table has no key column; the cursor is not touched.
        return null;
    }

    @Override
    public LatLngDetail readEntity(Cursor cursor, int offset) {
        // Builds the entity through the all-fields constructor in ordinal order. latLngId,
        // totalCalorie, avgPace, recordId and city check isNull so that SQL NULL becomes Java
        // null; the rest are read directly because their columns are NOT NULL. With offset 5,
        // timestamp comes from column 5 and altitude from column 31.
        LatLngDetail entity = new LatLngDetail(
                cursor.getLong(offset + 0), // timestamp
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // latLngId
                cursor.getInt(offset + 2), // year
                cursor.getInt(offset + 3), // month
                cursor.getInt(offset + 4), // day
                cursor.getInt(offset + 5), // hour
                cursor.getInt(offset + 6), // minute
                cursor.getInt(offset + 7), // second
                cursor.getInt(offset + 8), // mapType
                cursor.getInt(offset + 9), // heartRate
                cursor.getInt(offset + 10), // totalStep
                cursor.getDouble(offset + 11), // totalDistance
                cursor.getDouble(offset + 12), // totalTime
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // totalCalorie
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // avgPace
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // recordId
                cursor.getLong(offset + 16), // endTime
                cursor.getLong(offset + 17), // duration
                cursor.getDouble(offset + 18), // itemDistance
                cursor.getDouble(offset + 19), // distance
                cursor.getLong(offset + 20), // locationTime
                cursor.getDouble(offset + 21), // longitude
                cursor.getDouble(offset + 22), // latitude
                cursor.getInt(offset + 23), // locationType
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // city
                cursor.getFloat(offset + 25), // speed
                cursor.getDouble(offset + 26) // altitude
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LatLngDetail entity, int offset) {
        // Overwrites every field of an existing object from the same offsets, so a held instance
        // can be refreshed instead of replaced.
        entity.setTimestamp(cursor.getLong(offset + 0));
        entity.setLatLngId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setSecond(cursor.getInt(offset + 7));
        entity.setMapType(cursor.getInt(offset + 8));
        entity.setHeartRate(cursor.getInt(offset + 9));
        entity.setTotalStep(cursor.getInt(offset + 10));
        entity.setTotalDistance(cursor.getDouble(offset + 11));
        entity.setTotalTime(cursor.getDouble(offset + 12));
        entity.setTotalCalorie(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAvgPace(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRecordId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEndTime(cursor.getLong(offset + 16));
        entity.setDuration(cursor.getLong(offset + 17));
        entity.setItemDistance(cursor.getDouble(offset + 18));
        entity.setDistance(cursor.getDouble(offset + 19));
        entity.setLocationTime(cursor.getLong(offset + 20));
        entity.setLongitude(cursor.getDouble(offset + 21));
        entity.setLatitude(cursor.getDouble(offset + 22));
        entity.setLocationType(cursor.getInt(offset + 23));
        // city is the last nullable field; like the other text fields, it checks isNull before
        // reading.
        entity.setCity(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSpeed(cursor.getFloat(offset + 25));
        entity.setAltitude(cursor.getDouble(offset + 26));
    }

    /**
     * The row id SQLite reports for the insert is dropped and the entity is left unchanged, so a
     * row stored as rowid 12 keeps no trace of 12 in the object.
     */
    @Override
    protected final Void updateKeyAfterInsert(LatLngDetail entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(LatLngDetail entity) {
        // Returns null for any argument, null included, since there is no key field to read.
        return null;
    }

    @Override
    public boolean hasKey(LatLngDetail entity) {
        // False for every entity, so greenDAO's save always treats it as new and inserts rather
        // than updates.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
