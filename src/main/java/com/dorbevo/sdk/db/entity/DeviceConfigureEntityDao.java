/*
 * Maps DeviceConfigureEntity objects to rows of one SQLite table through greenDAO's AbstractDao.
 * The Properties ordinals, the column order in createTable, the bind positions in both bindValues
 * overloads and the cursor offsets in readEntity all follow one numbering: ordinal n is SQL column
 * n, bind position n + 1 and cursor offset + n. The primary key is the nullable Long id stored in
 * "_id". An insert leaves a null id unbound, and updateKeyAfterInsert then writes the new row id
 * back into the entity. Adding, removing or reordering a field means changing every one of these
 * places together, or values land in the wrong columns.
 */
package com.dorbevo.sdk.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_CONFIGURE_ENTITY".
 */
public class DeviceConfigureEntityDao extends AbstractDao<DeviceConfigureEntity, Long> {

    /**
     * The SQL strings in createTable and dropTable spell this table name out instead of using the
     * constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "DEVICE_CONFIGURE_ENTITY";

    /**
     * Properties of entity DeviceConfigureEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key, and Id is the only property with true there.
         * The first argument is the ordinal shared by every mapping method. For example, DeviceId
         * has ordinal 2, so bindValues binds it at position 3 and readEntity reads it at offset +
         * 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User = new Property(1, String.class, "user", false, "USER");
        /**
         * createTable gives device_id a UNIQUE constraint, so a plain insert of a second entity
         * with the same deviceId fails with a constraint error.
         */
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "device_id");
        public final static Property UpgradeTime = new Property(3, long.class, "upgradeTime", false, "upgrade_time");
        /**
         * This column name is camelCase, unlike its snake_case neighbours, so hand-written SQL
         * must quote it exactly as "ignoreVersion"; queries built from this Property pick it up
         * automatically.
         */
        public final static Property IgnoreVersion = new Property(4, String.class, "ignoreVersion", false, "ignoreVersion");
        /**
         * Boolean properties are stored as INTEGER columns holding 0 or 1, as written by
         * bindValues and decoded by readEntity.
         */
        public final static Property IsActive = new Property(5, boolean.class, "isActive", false, "is_active");
        public final static Property Puuid = new Property(6, String.class, "puuid", false, "PUUID");
        public final static Property Model = new Property(7, String.class, "model", false, "MODEL");
        public final static Property Version = new Property(8, String.class, "version", false, "VERSION");
        public final static Property Sn = new Property(9, String.class, "sn", false, "SN");
        public final static Property Mac = new Property(10, String.class, "mac", false, "MAC");
        /**
         * Primitive int and long properties can never be null, so their columns are declared NOT
         * NULL and are always bound.
         */
        public final static Property BindType = new Property(11, int.class, "bindType", false, "bind_type");
        public final static Property IsNotice = new Property(12, int.class, "isNotice", false, "is_notice");
        public final static Property PModel = new Property(13, String.class, "pModel", false, "p_model");
        public final static Property PVersion = new Property(14, String.class, "pVersion", false, "p_version");
        public final static Property ModelType = new Property(15, int.class, "modelType", false, "model_type");
        public final static Property IsTheft = new Property(16, int.class, "isTheft", false, "is_theft");
        public final static Property StartTime = new Property(17, long.class, "startTime", false, "start_time");
        public final static Property EndTime = new Property(18, long.class, "endTime", false, "end_time");
        public final static Property FileTime = new Property(19, int.class, "fileTime", false, "file_time");
        public final static Property TotalTime = new Property(20, long.class, "totalTime", false, "total_time");
        public final static Property Status = new Property(21, int.class, "status", false, "STATUS");
        public final static Property Owner = new Property(22, String.class, "owner", false, "OWNER");
        public final static Property IsEvent = new Property(23, int.class, "isEvent", false, "is_event");
        public final static Property IsFree = new Property(24, int.class, "isFree", false, "is_free");
        public final static Property Total = new Property(25, int.class, "total", false, "TOTAL");
        public final static Property Free = new Property(26, int.class, "free", false, "FREE");
        public final static Property FormatStatus = new Property(27, int.class, "formatStatus", false, "format_status");
        public final static Property Rotate = new Property(28, boolean.class, "rotate", false, "ROTATE");
        public final static Property AudioRecord = new Property(29, boolean.class, "audioRecord", false, "AUDIO_RECORD");
        public final static Property Led = new Property(30, boolean.class, "led", false, "LED");
        public final static Property LoopRecord = new Property(31, boolean.class, "loopRecord", false, "LOOP_RECORD");
        public final static Property Sleep = new Property(32, boolean.class, "sleep", false, "SLEEP");
        public final static Property Icr = new Property(33, int.class, "icr", false, "ICR");
        public final static Property MotionTracking = new Property(34, boolean.class, "motionTracking", false, "motion_tracking");
        public final static Property BatteryLevel = new Property(35, int.class, "batteryLevel", false, "battery_level");
        public final static Property BatteryStatus = new Property(36, int.class, "batteryStatus", false, "battery_status");
        public final static Property Ai = new Property(37, boolean.class, "ai", false, "AI");
        public final static Property Ir = new Property(38, int.class, "ir", false, "IR");
        public final static Property PirEnable = new Property(39, boolean.class, "pirEnable", false, "pir_enable");
        public final static Property PirDuration = new Property(40, int.class, "pirDuration", false, "pir_duration");
        public final static Property PirSensitivityLevel = new Property(41, int.class, "pirSensitivityLevel", false, "pir_sensitivity_level");
        public final static Property PirDelay = new Property(42, int.class, "pirDelay", false, "pir_delay");
        /**
         * PirSiren holds the highest ordinal, 43, so the table has 44 columns. A new property
         * would take ordinal 44, a column appended after pir_siren, bind position 45 and cursor
         * offset + 44.
         */
        public final static Property PirSiren = new Property(43, boolean.class, "pirSiren", false, "pir_siren");
    }


    /**
     * DaoConfig carries the table metadata that greenDAO derives from this class's Properties;
     * this constructor passes no DaoSession.
     */
    public DeviceConfigureEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but the DaoSession is handed to AbstractDao as well.
     */
    public DeviceConfigureEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the concatenated SQL valid; with false the
        // statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the column an alias of SQLite's rowid, so inserting NULL
        // there lets SQLite assign the key. USER and device_id are the only TEXT columns declared
        // NOT NULL; the other TEXT columns match the String fields that bindValues may leave
        // unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_CONFIGURE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER\" TEXT NOT NULL ," + // 1: user
                "\"device_id\" TEXT NOT NULL UNIQUE ," + // 2: deviceId
                "\"upgrade_time\" INTEGER NOT NULL ," + // 3: upgradeTime
                "\"ignoreVersion\" TEXT," + // 4: ignoreVersion
                "\"is_active\" INTEGER NOT NULL ," + // 5: isActive
                "\"PUUID\" TEXT," + // 6: puuid
                "\"MODEL\" TEXT," + // 7: model
                "\"VERSION\" TEXT," + // 8: version
                "\"SN\" TEXT," + // 9: sn
                "\"MAC\" TEXT," + // 10: mac
                "\"bind_type\" INTEGER NOT NULL ," + // 11: bindType
                "\"is_notice\" INTEGER NOT NULL ," + // 12: isNotice
                "\"p_model\" TEXT," + // 13: pModel
                "\"p_version\" TEXT," + // 14: pVersion
                "\"model_type\" INTEGER NOT NULL ," + // 15: modelType
                "\"is_theft\" INTEGER NOT NULL ," + // 16: isTheft
                "\"start_time\" INTEGER NOT NULL ," + // 17: startTime
                "\"end_time\" INTEGER NOT NULL ," + // 18: endTime
                "\"file_time\" INTEGER NOT NULL ," + // 19: fileTime
                "\"total_time\" INTEGER NOT NULL ," + // 20: totalTime
                "\"STATUS\" INTEGER NOT NULL ," + // 21: status
                "\"OWNER\" TEXT," + // 22: owner
                "\"is_event\" INTEGER NOT NULL ," + // 23: isEvent
                "\"is_free\" INTEGER NOT NULL ," + // 24: isFree
                "\"TOTAL\" INTEGER NOT NULL ," + // 25: total
                "\"FREE\" INTEGER NOT NULL ," + // 26: free
                "\"format_status\" INTEGER NOT NULL ," + // 27: formatStatus
                "\"ROTATE\" INTEGER NOT NULL ," + // 28: rotate
                "\"AUDIO_RECORD\" INTEGER NOT NULL ," + // 29: audioRecord
                "\"LED\" INTEGER NOT NULL ," + // 30: led
                "\"LOOP_RECORD\" INTEGER NOT NULL ," + // 31: loopRecord
                "\"SLEEP\" INTEGER NOT NULL ," + // 32: sleep
                "\"ICR\" INTEGER NOT NULL ," + // 33: icr
                "\"motion_tracking\" INTEGER NOT NULL ," + // 34: motionTracking
                "\"battery_level\" INTEGER NOT NULL ," + // 35: batteryLevel
                "\"battery_status\" INTEGER NOT NULL ," + // 36: batteryStatus
                "\"AI\" INTEGER NOT NULL ," + // 37: ai
                "\"IR\" INTEGER NOT NULL ," + // 38: ir
                "\"pir_enable\" INTEGER NOT NULL ," + // 39: pirEnable
                "\"pir_duration\" INTEGER NOT NULL ," + // 40: pirDuration
                "\"pir_sensitivity_level\" INTEGER NOT NULL ," + // 41: pirSensitivityLevel
                "\"pir_delay\" INTEGER NOT NULL ," + // 42: pirDelay
                "\"pir_siren\" INTEGER NOT NULL );"); // 43: pirSiren
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_CONFIGURE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * This overload targets greenDAO's Database abstraction. The SQLiteStatement overload below
     * repeats it line for line, so both must change together.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DeviceConfigureEntity entity) {
        // Statements are reused across entities, and nullable fields below are skipped when null.
        // Clearing first makes each skipped position NULL; without it, a value bound for the
        // previous entity would be written again.
        stmt.clearBindings();
 
        // A null id is left unbound, so NULL goes into "_id" and SQLite picks a new rowid, which
        // updateKeyAfterInsert then copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // user and deviceId are bound without a null check because their columns are NOT NULL.
        stmt.bindString(2, entity.getUser());
        stmt.bindString(3, entity.getDeviceId());
        stmt.bindLong(4, entity.getUpgradeTime());
 
        String ignoreVersion = entity.getIgnoreVersion();
        if (ignoreVersion != null) {
            stmt.bindString(5, ignoreVersion);
        }
        // true binds 1 and false binds 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(6, entity.getIsActive() ? 1L: 0L);
 
        String puuid = entity.getPuuid();
        if (puuid != null) {
            stmt.bindString(7, puuid);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(8, model);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(9, version);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(10, sn);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(11, mac);
        }
        // int getters widen to long for bindLong, so no value is lost.
        stmt.bindLong(12, entity.getBindType());
        stmt.bindLong(13, entity.getIsNotice());
 
        String pModel = entity.getPModel();
        if (pModel != null) {
            stmt.bindString(14, pModel);
        }
 
        String pVersion = entity.getPVersion();
        if (pVersion != null) {
            stmt.bindString(15, pVersion);
        }
        // Positions 16 to 22 follow ordinals 15 to 21 in order; the three long fields and the int
        // fields all go through bindLong.
        stmt.bindLong(16, entity.getModelType());
        stmt.bindLong(17, entity.getIsTheft());
        stmt.bindLong(18, entity.getStartTime());
        stmt.bindLong(19, entity.getEndTime());
        stmt.bindLong(20, entity.getFileTime());
        stmt.bindLong(21, entity.getTotalTime());
        stmt.bindLong(22, entity.getStatus());
 
        // owner is the last nullable String field; like the others, it stays NULL when not bound.
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(23, owner);
        }
        stmt.bindLong(24, entity.getIsEvent());
        stmt.bindLong(25, entity.getIsFree());
        stmt.bindLong(26, entity.getTotal());
        stmt.bindLong(27, entity.getFree());
        stmt.bindLong(28, entity.getFormatStatus());
        // The boolean group at positions 29 to 33 is encoded the same way as isActive.
        stmt.bindLong(29, entity.getRotate() ? 1L: 0L);
        stmt.bindLong(30, entity.getAudioRecord() ? 1L: 0L);
        stmt.bindLong(31, entity.getLed() ? 1L: 0L);
        stmt.bindLong(32, entity.getLoopRecord() ? 1L: 0L);
        stmt.bindLong(33, entity.getSleep() ? 1L: 0L);
        stmt.bindLong(34, entity.getIcr());
        stmt.bindLong(35, entity.getMotionTracking() ? 1L: 0L);
        stmt.bindLong(36, entity.getBatteryLevel());
        stmt.bindLong(37, entity.getBatteryStatus());
        stmt.bindLong(38, entity.getAi() ? 1L: 0L);
        stmt.bindLong(39, entity.getIr());
        stmt.bindLong(40, entity.getPirEnable() ? 1L: 0L);
        stmt.bindLong(41, entity.getPirDuration());
        stmt.bindLong(42, entity.getPirSensitivityLevel());
        stmt.bindLong(43, entity.getPirDelay());
        // Position 44 is the last placeholder and matches ordinal 43, pir_siren.
        stmt.bindLong(44, entity.getPirSiren() ? 1L: 0L);
    }

    /**
     * This is the Android SQLiteStatement variant. On Android, bindString rejects a null argument,
     * so a null user or deviceId fails here rather than being stored as NULL.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DeviceConfigureEntity entity) {
        stmt.clearBindings();
 
        // As in the overload above, a null id stays unbound so that SQLite assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // No null check here, because both columns are NOT NULL in the schema.
        stmt.bindString(2, entity.getUser());
        stmt.bindString(3, entity.getDeviceId());
        stmt.bindLong(4, entity.getUpgradeTime());
 
        String ignoreVersion = entity.getIgnoreVersion();
        if (ignoreVersion != null) {
            stmt.bindString(5, ignoreVersion);
        }
        // Booleans become 1 or 0 here too, and position 6 matches ordinal 5.
        stmt.bindLong(6, entity.getIsActive() ? 1L: 0L);
 
        String puuid = entity.getPuuid();
        if (puuid != null) {
            stmt.bindString(7, puuid);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(8, model);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(9, version);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(10, sn);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(11, mac);
        }
        // Same position order as the Database overload; any edit there must be repeated here.
        stmt.bindLong(12, entity.getBindType());
        stmt.bindLong(13, entity.getIsNotice());
 
        String pModel = entity.getPModel();
        if (pModel != null) {
            stmt.bindString(14, pModel);
        }
 
        String pVersion = entity.getPVersion();
        if (pVersion != null) {
            stmt.bindString(15, pVersion);
        }
        stmt.bindLong(16, entity.getModelType());
        stmt.bindLong(17, entity.getIsTheft());
        stmt.bindLong(18, entity.getStartTime());
        stmt.bindLong(19, entity.getEndTime());
        stmt.bindLong(20, entity.getFileTime());
        stmt.bindLong(21, entity.getTotalTime());
        stmt.bindLong(22, entity.getStatus());
 
        // Skipped when null; clearBindings above guarantees NULL at position 23.
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(23, owner);
        }
        stmt.bindLong(24, entity.getIsEvent());
        stmt.bindLong(25, entity.getIsFree());
        stmt.bindLong(26, entity.getTotal());
        stmt.bindLong(27, entity.getFree());
        stmt.bindLong(28, entity.getFormatStatus());
        // Positions 29 to 33 carry rotate, audioRecord, led, loopRecord and sleep as 0 or 1.
        stmt.bindLong(29, entity.getRotate() ? 1L: 0L);
        stmt.bindLong(30, entity.getAudioRecord() ? 1L: 0L);
        stmt.bindLong(31, entity.getLed() ? 1L: 0L);
        stmt.bindLong(32, entity.getLoopRecord() ? 1L: 0L);
        stmt.bindLong(33, entity.getSleep() ? 1L: 0L);
        stmt.bindLong(34, entity.getIcr());
        stmt.bindLong(35, entity.getMotionTracking() ? 1L: 0L);
        stmt.bindLong(36, entity.getBatteryLevel());
        stmt.bindLong(37, entity.getBatteryStatus());
        stmt.bindLong(38, entity.getAi() ? 1L: 0L);
        stmt.bindLong(39, entity.getIr());
        stmt.bindLong(40, entity.getPirEnable() ? 1L: 0L);
        stmt.bindLong(41, entity.getPirDuration());
        stmt.bindLong(42, entity.getPirSensitivityLevel());
        stmt.bindLong(43, entity.getPirDelay());
        // Final binding, position 44; the statement's placeholder count must match this.
        stmt.bindLong(44, entity.getPirSiren() ? 1L: 0L);
    }

    /**
     * Reads only the key column at offset + 0 and maps SQL NULL to a null Long instead of
     * getLong's 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceConfigureEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-arguments constructor, passing values in ordinal
        // order, so that constructor's parameter order must match Properties. The offset lets the
        // same method read entity columns that start later in a wider row, as when columns from
        // several tables are selected together. Nullable TEXT columns are checked with isNull; NOT
        // NULL columns are read directly.
        DeviceConfigureEntity entity = new DeviceConfigureEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // user
            cursor.getString(offset + 2), // deviceId
            cursor.getLong(offset + 3), // upgradeTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ignoreVersion
            cursor.getShort(offset + 5) != 0, // isActive
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // puuid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // model
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // version
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sn
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mac
            cursor.getInt(offset + 11), // bindType
            cursor.getInt(offset + 12), // isNotice
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // pModel
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // pVersion
            cursor.getInt(offset + 15), // modelType
            cursor.getInt(offset + 16), // isTheft
            cursor.getLong(offset + 17), // startTime
            cursor.getLong(offset + 18), // endTime
            cursor.getInt(offset + 19), // fileTime
            cursor.getLong(offset + 20), // totalTime
            cursor.getInt(offset + 21), // status
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // owner
            cursor.getInt(offset + 23), // isEvent
            cursor.getInt(offset + 24), // isFree
            cursor.getInt(offset + 25), // total
            cursor.getInt(offset + 26), // free
            cursor.getInt(offset + 27), // formatStatus
            cursor.getShort(offset + 28) != 0, // rotate
            cursor.getShort(offset + 29) != 0, // audioRecord
            cursor.getShort(offset + 30) != 0, // led
            cursor.getShort(offset + 31) != 0, // loopRecord
            cursor.getShort(offset + 32) != 0, // sleep
            cursor.getInt(offset + 33), // icr
            cursor.getShort(offset + 34) != 0, // motionTracking
            cursor.getInt(offset + 35), // batteryLevel
            cursor.getInt(offset + 36), // batteryStatus
            cursor.getShort(offset + 37) != 0, // ai
            cursor.getInt(offset + 38), // ir
            cursor.getShort(offset + 39) != 0, // pirEnable
            cursor.getInt(offset + 40), // pirDuration
            cursor.getInt(offset + 41), // pirSensitivityLevel
            cursor.getInt(offset + 42), // pirDelay
            cursor.getShort(offset + 43) != 0 // pirSiren
        );
        // The new entity is returned unattached; any caching or session attachment happens in
        // AbstractDao's callers.
        return entity;
    }

    /**
     * Overwrites every field of an existing entity in place, for example when reloading it from
     * the database. It follows the same offsets as the constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, DeviceConfigureEntity entity, int offset) {
        // The key is read the same way as in readKey, so a NULL "_id" becomes null instead of 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // user and deviceId are read without isNull because the schema forbids NULL in those
        // columns.
        entity.setUser(cursor.getString(offset + 1));
        entity.setDeviceId(cursor.getString(offset + 2));
        entity.setUpgradeTime(cursor.getLong(offset + 3));
        entity.setIgnoreVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // A stored value such as 1 maps to true, and 0 maps to false; any other non-zero value
        // also reads as true.
        entity.setIsActive(cursor.getShort(offset + 5) != 0);
        entity.setPuuid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setModel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSn(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMac(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBindType(cursor.getInt(offset + 11));
        entity.setIsNotice(cursor.getInt(offset + 12));
        // pModel and pVersion are nullable, so NULL becomes null instead of being passed to
        // getString unchecked.
        entity.setPModel(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPVersion(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setModelType(cursor.getInt(offset + 15));
        entity.setIsTheft(cursor.getInt(offset + 16));
        entity.setStartTime(cursor.getLong(offset + 17));
        entity.setEndTime(cursor.getLong(offset + 18));
        entity.setFileTime(cursor.getInt(offset + 19));
        // totalTime, like startTime and endTime, is read as long; fileTime next to it is read as
        // int.
        entity.setTotalTime(cursor.getLong(offset + 20));
        entity.setStatus(cursor.getInt(offset + 21));
        entity.setOwner(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIsEvent(cursor.getInt(offset + 23));
        entity.setIsFree(cursor.getInt(offset + 24));
        entity.setTotal(cursor.getInt(offset + 25));
        entity.setFree(cursor.getInt(offset + 26));
        entity.setFormatStatus(cursor.getInt(offset + 27));
        // rotate through sleep at offsets 28 to 32 are decoded as booleans in the same way as
        // isActive.
        entity.setRotate(cursor.getShort(offset + 28) != 0);
        entity.setAudioRecord(cursor.getShort(offset + 29) != 0);
        entity.setLed(cursor.getShort(offset + 30) != 0);
        entity.setLoopRecord(cursor.getShort(offset + 31) != 0);
        entity.setSleep(cursor.getShort(offset + 32) != 0);
        entity.setIcr(cursor.getInt(offset + 33));
        entity.setMotionTracking(cursor.getShort(offset + 34) != 0);
        entity.setBatteryLevel(cursor.getInt(offset + 35));
        entity.setBatteryStatus(cursor.getInt(offset + 36));
        entity.setAi(cursor.getShort(offset + 37) != 0);
        entity.setIr(cursor.getInt(offset + 38));
        entity.setPirEnable(cursor.getShort(offset + 39) != 0);
        entity.setPirDuration(cursor.getInt(offset + 40));
        entity.setPirSensitivityLevel(cursor.getInt(offset + 41));
        entity.setPirDelay(cursor.getInt(offset + 42));
        // Offset + 43 is the last column, matching bind position 44 in bindValues.
        entity.setPirSiren(cursor.getShort(offset + 43) != 0);
     }
    
    /**
     * Because "_id" aliases the rowid, the row id returned by the insert is the key. For example,
     * inserting an entity with a null id into an empty table gives rowId 1, and the entity's id
     * becomes 1.
     */
    @Override
    public final Long updateKeyAfterInsert(DeviceConfigureEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * This check makes getKey return null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(DeviceConfigureEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity directly, so a null argument raises
     * NullPointerException. An entity with a null id reports no key, as it does before it is first
     * inserted.
     */
    @Override
    public boolean hasKey(DeviceConfigureEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that entities of this type may be updated and refreshed in
     * place through readEntity(Cursor, entity, offset).
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
