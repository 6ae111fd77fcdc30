/*
 * Maps DeviceEntity objects to rows of the DEVICE_ENTITY SQLite table through greenDAO's
 * AbstractDao, with a Long primary key held in the _id column. The Properties ordinals fix one
 * column order that every method shares: createTable lays the 41 columns out in that order, both
 * bindValues overloads write field N to statement parameter N+1, and both readEntity overloads
 * read field N from cursor column offset+N. Nullable text columns are bound only when non-null and
 * read back through isNull checks, while primitive columns are always bound and read directly.
 * After an insert without an id, updateKeyAfterInsert stores SQLite's row id in the entity, so
 * later getKey and hasKey calls see it.
 */
package com.dorbevo.sdk.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DeviceEntityDao extends AbstractDao<DeviceEntity, Long> {

    /**
     * createTable and dropTable spell the quoted table name out themselves instead of using this
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "DEVICE_ENTITY";

    /**
     * Properties of entity DeviceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal: the cursor position relative to offset, and one less
         * than the bind parameter index. The fourth marks the primary key, and the last is the
         * column name used in SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * user and deviceId are the only text properties whose columns are NOT NULL; deviceId's
         * column is also UNIQUE, so the table holds at most one row per device id.
         */
        public final static Property User = new Property(1, String.class, "user", false, "USER");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "device_id");
        public final static Property Platform = new Property(3, int.class, "platform", false, "PLATFORM");
        public final static Property Version = new Property(4, String.class, "version", false, "VERSION");
        public final static Property Model = new Property(5, String.class, "model", false, "MODEL");
        /**
         * openCloud and hasSdCard are booleans kept in INTEGER columns as 0 or 1, since SQLite has
         * no boolean type.
         */
        public final static Property OpenCloud = new Property(6, boolean.class, "openCloud", false, "open_cloud");
        public final static Property HasSdCard = new Property(7, boolean.class, "hasSdCard", false, "has_sd_card");
        public final static Property CloudTime = new Property(8, long.class, "cloudTime", false, "cloud_time");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
        public final static Property BindType = new Property(10, int.class, "bindType", false, "bind_type");
        public final static Property Account = new Property(11, String.class, "account", false, "ACCOUNT");
        public final static Property UpgradeState = new Property(12, int.class, "upgradeState", false, "upgrade_state");
        public final static Property Sort = new Property(13, int.class, "sort", false, "SORT");
        /**
         * is_google and is_alexa are plain ints, not booleans, so any stored int value passes
         * through unchanged.
         */
        public final static Property Is_google = new Property(14, int.class, "is_google", false, "IS_GOOGLE");
        public final static Property Is_alexa = new Property(15, int.class, "is_alexa", false, "IS_ALEXA");
        public final static Property Puuid = new Property(16, String.class, "puuid", false, "PUUID");
        public final static Property Wifi_level = new Property(17, int.class, "wifi_level", false, "WIFI_LEVEL");
        public final static Property Battery_level = new Property(18, int.class, "battery_level", false, "BATTERY_LEVEL");
        public final static Property BindId = new Property(19, int.class, "bindId", false, "bind_id");
        public final static Property Nickname = new Property(20, String.class, "nickname", false, "NICKNAME");
        public final static Property Uid = new Property(21, String.class, "uid", false, "UID");
        public final static Property Sn = new Property(22, String.class, "sn", false, "SN");
        public final static Property Mac = new Property(23, String.class, "mac", false, "MAC");
        /**
         * localIp, wanIp and hbServer are long properties in INTEGER columns, bound with bindLong
         * and read with getLong, so their full 64-bit range round-trips.
         */
        public final static Property LocalIp = new Property(24, long.class, "localIp", false, "local_ip");
        public final static Property WanIp = new Property(25, long.class, "wanIp", false, "wan_ip");
        public final static Property Online = new Property(26, int.class, "online", false, "ONLINE");
        public final static Property Time = new Property(27, long.class, "time", false, "TIME");
        public final static Property HbDomain = new Property(28, String.class, "hbDomain", false, "hb_domain");
        public final static Property HbServer = new Property(29, long.class, "hbServer", false, "hb_server");
        public final static Property HbPort = new Property(30, int.class, "hbPort", false, "hb_port");
        public final static Property OpenStatus = new Property(31, int.class, "openStatus", false, "open_status");
        /**
         * zone is the only float property; it lives in a REAL column and passes through a double
         * on the way in.
         */
        public final static Property Zone = new Property(32, float.class, "zone", false, "ZONE");
        public final static Property Region = new Property(33, String.class, "region", false, "REGION");
        public final static Property PModel = new Property(34, String.class, "pModel", false, "p_model");
        public final static Property PVersion = new Property(35, String.class, "pVersion", false, "p_version");
        public final static Property ModelType = new Property(36, int.class, "modelType", false, "model_type");
        public final static Property Secret = new Property(37, String.class, "secret", false, "SECRET");
        public final static Property IsTheft = new Property(38, int.class, "isTheft", false, "is_theft");
        public final static Property IsNotice = new Property(39, int.class, "isNotice", false, "is_notice");
        public final static Property MqttOnline = new Property(40, int.class, "mqttOnline", false, "mqtt_online");
    }


    /**
     * Both constructors hand the configuration to AbstractDao; the second also passes the owning
     * DaoSession to the base class.
     */
    public DeviceEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Properties ordinal order. Among the INTEGER columns only _id may
        // be NULL, and as INTEGER PRIMARY KEY it aliases SQLite's rowid, so a NULL _id on insert
        // gets the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER\" TEXT NOT NULL ," + // 1: user
                "\"device_id\" TEXT NOT NULL UNIQUE ," + // 2: deviceId
                "\"PLATFORM\" INTEGER NOT NULL ," + // 3: platform
                "\"VERSION\" TEXT," + // 4: version
                "\"MODEL\" TEXT," + // 5: model
                "\"open_cloud\" INTEGER NOT NULL ," + // 6: openCloud
                "\"has_sd_card\" INTEGER NOT NULL ," + // 7: hasSdCard
                "\"cloud_time\" INTEGER NOT NULL ," + // 8: cloudTime
                "\"NAME\" TEXT," + // 9: name
                "\"bind_type\" INTEGER NOT NULL ," + // 10: bindType
                "\"ACCOUNT\" TEXT," + // 11: account
                "\"upgrade_state\" INTEGER NOT NULL ," + // 12: upgradeState
                "\"SORT\" INTEGER NOT NULL ," + // 13: sort
                "\"IS_GOOGLE\" INTEGER NOT NULL ," + // 14: is_google
                "\"IS_ALEXA\" INTEGER NOT NULL ," + // 15: is_alexa
                "\"PUUID\" TEXT," + // 16: puuid
                "\"WIFI_LEVEL\" INTEGER NOT NULL ," + // 17: wifi_level
                "\"BATTERY_LEVEL\" INTEGER NOT NULL ," + // 18: battery_level
                "\"bind_id\" INTEGER NOT NULL ," + // 19: bindId
                "\"NICKNAME\" TEXT," + // 20: nickname
                "\"UID\" TEXT," + // 21: uid
                "\"SN\" TEXT," + // 22: sn
                "\"MAC\" TEXT," + // 23: mac
                "\"local_ip\" INTEGER NOT NULL ," + // 24: localIp
                "\"wan_ip\" INTEGER NOT NULL ," + // 25: wanIp
                "\"ONLINE\" INTEGER NOT NULL ," + // 26: online
                "\"TIME\" INTEGER NOT NULL ," + // 27: time
                "\"hb_domain\" TEXT," + // 28: hbDomain
                "\"hb_server\" INTEGER NOT NULL ," + // 29: hbServer
                "\"hb_port\" INTEGER NOT NULL ," + // 30: hbPort
                "\"open_status\" INTEGER NOT NULL ," + // 31: openStatus
                "\"ZONE\" REAL NOT NULL ," + // 32: zone
                "\"REGION\" TEXT," + // 33: region
                "\"p_model\" TEXT," + // 34: pModel
                "\"p_version\" TEXT," + // 35: pVersion
                "\"model_type\" INTEGER NOT NULL ," + // 36: modelType
                "\"SECRET\" TEXT," + // 37: secret
                "\"is_theft\" INTEGER NOT NULL ," + // 38: isTheft
                "\"is_notice\" INTEGER NOT NULL ," + // 39: isNotice
                "\"mqtt_online\" INTEGER NOT NULL );"); // 40: mqttOnline
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQLite error; with true
        // it is skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DeviceEntity entity) {
        // The statement can be reused for many entities. Clearing first makes every parameter
        // skipped below for a null field bind as NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the row id, which
        // updateKeyAfterInsert then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // user and deviceId are bound without a null check, matching their NOT NULL columns;
        // callers must set both before inserting.
        stmt.bindString(2, entity.getUser());
        stmt.bindString(3, entity.getDeviceId());
        // int properties widen to long for bindLong, and readEntity narrows them back with getInt,
        // which keeps every value that started as an int.
        stmt.bindLong(4, entity.getPlatform());
 
        // Each nullable text column follows this pattern: call the getter once, bind only when the
        // result is non-null, and otherwise leave the cleared parameter as NULL.
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(6, model);
        }
        // true binds 1 and false binds 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(7, entity.getOpenCloud() ? 1L: 0L);
        stmt.bindLong(8, entity.getHasSdCard() ? 1L: 0L);
        stmt.bindLong(9, entity.getCloudTime());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
        stmt.bindLong(11, entity.getBindType());
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(12, account);
        }
        stmt.bindLong(13, entity.getUpgradeState());
        stmt.bindLong(14, entity.getSort());
        stmt.bindLong(15, entity.getIs_google());
        stmt.bindLong(16, entity.getIs_alexa());
 
        String puuid = entity.getPuuid();
        if (puuid != null) {
            stmt.bindString(17, puuid);
        }
        stmt.bindLong(18, entity.getWifi_level());
        stmt.bindLong(19, entity.getBattery_level());
        stmt.bindLong(20, entity.getBindId());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(21, nickname);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(22, uid);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(23, sn);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(24, mac);
        }
        stmt.bindLong(25, entity.getLocalIp());
        stmt.bindLong(26, entity.getWanIp());
        stmt.bindLong(27, entity.getOnline());
        stmt.bindLong(28, entity.getTime());
 
        String hbDomain = entity.getHbDomain();
        if (hbDomain != null) {
            stmt.bindString(29, hbDomain);
        }
        stmt.bindLong(30, entity.getHbServer());
        stmt.bindLong(31, entity.getHbPort());
        stmt.bindLong(32, entity.getOpenStatus());
        // The float zone widens to double for binding. Float to double is exact, so getFloat in
        // readEntity returns the same value; for example, 5.5 stays 5.5.
        stmt.bindDouble(33, entity.getZone());
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(34, region);
        }
 
        String pModel = entity.getPModel();
        if (pModel != null) {
            stmt.bindString(35, pModel);
        }
 
        String pVersion = entity.getPVersion();
        if (pVersion != null) {
            stmt.bindString(36, pVersion);
        }
        stmt.bindLong(37, entity.getModelType());
 
        String secret = entity.getSecret();
        if (secret != null) {
            stmt.bindString(38, secret);
        }
        stmt.bindLong(39, entity.getIsTheft());
        stmt.bindLong(40, entity.getIsNotice());
        // The parameter index is always the ordinal plus one: mqttOnline has ordinal 40, so it
        // binds at 41, the last parameter.
        stmt.bindLong(41, entity.getMqttOnline());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DeviceEntity entity) {
        // Same bindings as the DatabaseStatement overload above, but against Android's
        // SQLiteStatement directly. The two must be changed together, or inserts through one path
        // would store columns differently from the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Android's SQLiteStatement.bindString throws IllegalArgumentException for a null value,
        // so a null user or deviceId fails here before reaching SQLite.
        stmt.bindString(2, entity.getUser());
        stmt.bindString(3, entity.getDeviceId());
        stmt.bindLong(4, entity.getPlatform());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(6, model);
        }
        stmt.bindLong(7, entity.getOpenCloud() ? 1L: 0L);
        stmt.bindLong(8, entity.getHasSdCard() ? 1L: 0L);
        stmt.bindLong(9, entity.getCloudTime());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
        stmt.bindLong(11, entity.getBindType());
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(12, account);
        }
        stmt.bindLong(13, entity.getUpgradeState());
        stmt.bindLong(14, entity.getSort());
        stmt.bindLong(15, entity.getIs_google());
        stmt.bindLong(16, entity.getIs_alexa());
 
        String puuid = entity.getPuuid();
        if (puuid != null) {
            stmt.bindString(17, puuid);
        }
        stmt.bindLong(18, entity.getWifi_level());
        stmt.bindLong(19, entity.getBattery_level());
        stmt.bindLong(20, entity.getBindId());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(21, nickname);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(22, uid);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(23, sn);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(24, mac);
        }
        stmt.bindLong(25, entity.getLocalIp());
        stmt.bindLong(26, entity.getWanIp());
        stmt.bindLong(27, entity.getOnline());
        stmt.bindLong(28, entity.getTime());
 
        String hbDomain = entity.getHbDomain();
        if (hbDomain != null) {
            stmt.bindString(29, hbDomain);
        }
        stmt.bindLong(30, entity.getHbServer());
        stmt.bindLong(31, entity.getHbPort());
        stmt.bindLong(32, entity.getOpenStatus());
        stmt.bindDouble(33, entity.getZone());
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(34, region);
        }
 
        String pModel = entity.getPModel();
        if (pModel != null) {
            stmt.bindString(35, pModel);
        }
 
        String pVersion = entity.getPVersion();
        if (pVersion != null) {
            stmt.bindString(36, pVersion);
        }
        stmt.bindLong(37, entity.getModelType());
 
        String secret = entity.getSecret();
        if (secret != null) {
            stmt.bindString(38, secret);
        }
        stmt.bindLong(39, entity.getIsTheft());
        stmt.bindLong(40, entity.getIsNotice());
        stmt.bindLong(41, entity.getMqttOnline());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so offset + 0 is
        // _id; a NULL _id yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceEntity readEntity(Cursor cursor, int offset) {
        // Arguments reach the DeviceEntity constructor by position in ordinal order, so adding a
        // property means shifting every later cursor index and constructor argument together.
        // Nullable text columns go through isNull; user, deviceId and the primitive columns are
        // read directly.
        DeviceEntity entity = new DeviceEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // user
            cursor.getString(offset + 2), // deviceId
            cursor.getInt(offset + 3), // platform
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // version
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // model
            cursor.getShort(offset + 6) != 0, // openCloud
            cursor.getShort(offset + 7) != 0, // hasSdCard
            cursor.getLong(offset + 8), // cloudTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // name
            cursor.getInt(offset + 10), // bindType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // account
            cursor.getInt(offset + 12), // upgradeState
            cursor.getInt(offset + 13), // sort
            cursor.getInt(offset + 14), // is_google
            cursor.getInt(offset + 15), // is_alexa
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // puuid
            cursor.getInt(offset + 17), // wifi_level
            cursor.getInt(offset + 18), // battery_level
            cursor.getInt(offset + 19), // bindId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // nickname
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // uid
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // sn
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // mac
            cursor.getLong(offset + 24), // localIp
            cursor.getLong(offset + 25), // wanIp
            cursor.getInt(offset + 26), // online
            cursor.getLong(offset + 27), // time
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // hbDomain
            cursor.getLong(offset + 29), // hbServer
            cursor.getInt(offset + 30), // hbPort
            cursor.getInt(offset + 31), // openStatus
            cursor.getFloat(offset + 32), // zone
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // region
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // pModel
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // pVersion
            cursor.getInt(offset + 36), // modelType
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // secret
            cursor.getInt(offset + 38), // isTheft
            cursor.getInt(offset + 39), // isNotice
            cursor.getInt(offset + 40) // mqttOnline
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column positions
        // as the constructor-based overload, so the two must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser(cursor.getString(offset + 1));
        entity.setDeviceId(cursor.getString(offset + 2));
        entity.setPlatform(cursor.getInt(offset + 3));
        entity.setVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setModel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero stored value reads as true; for example, 1 gives true and 0 gives false.
        entity.setOpenCloud(cursor.getShort(offset + 6) != 0);
        entity.setHasSdCard(cursor.getShort(offset + 7) != 0);
        entity.setCloudTime(cursor.getLong(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBindType(cursor.getInt(offset + 10));
        entity.setAccount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUpgradeState(cursor.getInt(offset + 12));
        entity.setSort(cursor.getInt(offset + 13));
        entity.setIs_google(cursor.getInt(offset + 14));
        entity.setIs_alexa(cursor.getInt(offset + 15));
        entity.setPuuid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setWifi_level(cursor.getInt(offset + 17));
        entity.setBattery_level(cursor.getInt(offset + 18));
        entity.setBindId(cursor.getInt(offset + 19));
        entity.setNickname(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUid(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSn(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMac(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLocalIp(cursor.getLong(offset + 24));
        entity.setWanIp(cursor.getLong(offset + 25));
        entity.setOnline(cursor.getInt(offset + 26));
        entity.setTime(cursor.getLong(offset + 27));
        entity.setHbDomain(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setHbServer(cursor.getLong(offset + 29));
        entity.setHbPort(cursor.getInt(offset + 30));
        entity.setOpenStatus(cursor.getInt(offset + 31));
        entity.setZone(cursor.getFloat(offset + 32));
        entity.setRegion(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setPModel(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setPVersion(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setModelType(cursor.getInt(offset + 36));
        entity.setSecret(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setIsTheft(cursor.getInt(offset + 38));
        entity.setIsNotice(cursor.getInt(offset + 39));
        entity.setMqttOnline(cursor.getInt(offset + 40));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DeviceEntity entity, long rowId) {
        // rowId is the id SQLite returned for the inserted row. Storing it makes hasKey true and
        // lets later updates and deletes find this row by _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeviceEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DeviceEntity entity) {
        // True once an id is set, whether by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated and refreshed
        // from the database.
        return true;
    }
    
}
