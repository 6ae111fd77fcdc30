/*
 * Maps BleApDeviceEntity to the SQLite table BLE_AP_DEVICE_ENTITY for the greenDAO library, which
 * calls these overrides. createTable and dropTable manage the schema, and the two bindValues
 * methods copy an entity into a prepared statement. readKey and the readEntity methods turn a
 * cursor row back into a key or an entity. Properties, the CREATE TABLE text, the bind indexes and
 * the cursor offsets all follow one column order, from id at 0 to bleDeviceId at 26, and must
 * change together. After an insert, the library hands the new row id to updateKeyAfterInsert,
 * which stores it in the entity.
 */
package com.dorbevo.sdk.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BleApDeviceEntityDao extends AbstractDao<BleApDeviceEntity, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable spell out in their SQL,
     * since they do not use this constant.
     */
    public static final String TABLENAME = "BLE_AP_DEVICE_ENTITY";

    /**
     * Each Property gives the column's ordinal, Java type, field name, whether it is the primary
     * key, and its column name. The ordinal is both the cursor offset used in readEntity and one
     * less than the bind index used in bindValues. Column names mix upper case and snake case, so
     * raw SQL must use these exact spellings.
     */
    public static class Properties {
        /**
         * The only key column, named _id; being an INTEGER PRIMARY KEY, it is SQLite's row id for
         * the table.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User = new Property(1, String.class, "user", false, "USER");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "device_id");
        public final static Property Version = new Property(3, String.class, "version", false, "VERSION");
        public final static Property Model = new Property(4, String.class, "model", false, "MODEL");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Account = new Property(6, String.class, "account", false, "ACCOUNT");
        public final static Property UpgradeState = new Property(7, int.class, "upgradeState", false, "upgrade_state");
        public final static Property Sort = new Property(8, int.class, "sort", false, "SORT");
        public final static Property Puuid = new Property(9, String.class, "puuid", false, "PUUID");
        public final static Property WifiLevel = new Property(10, int.class, "wifiLevel", false, "wifi_level");
        public final static Property BatteryLevel = new Property(11, int.class, "batteryLevel", false, "battery_level");
        public final static Property Uid = new Property(12, String.class, "uid", false, "UID");
        public final static Property Sn = new Property(13, String.class, "sn", false, "SN");
        public final static Property Mac = new Property(14, String.class, "mac", false, "MAC");
        public final static Property Online = new Property(15, int.class, "online", false, "ONLINE");
        public final static Property Time = new Property(16, long.class, "time", false, "TIME");
        public final static Property HbServer = new Property(17, long.class, "hbServer", false, "hb_server");
        public final static Property HbPort = new Property(18, int.class, "hbPort", false, "hb_port");
        public final static Property OpenStatus = new Property(19, int.class, "openStatus", false, "open_status");
        public final static Property Zone = new Property(20, float.class, "zone", false, "ZONE");
        public final static Property Region = new Property(21, String.class, "region", false, "REGION");
        public final static Property Secret = new Property(22, String.class, "secret", false, "SECRET");
        public final static Property Ssid = new Property(23, String.class, "ssid", false, "SSID");
        public final static Property Password = new Property(24, String.class, "password", false, "PASSWORD");
        public final static Property DeviceType = new Property(25, int.class, "deviceType", false, "device_type");
        public final static Property BleDeviceId = new Property(26, String.class, "bleDeviceId", false, "ble_device_id");
    }

    public BleApDeviceEntityDao(DaoConfig config) {
        super(config);
    }

    public BleApDeviceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Builds the table in Properties order. With ifNotExists true, IF NOT EXISTS is added, so a
     * call on an existing table does nothing instead of failing. The columns for the primitive
     * fields and for device_id are NOT NULL. device_id is also UNIQUE, so SQLite rejects a plain
     * insert of a second row with an equal deviceId.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLE_AP_DEVICE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"USER\" TEXT," +
                "\"device_id\" TEXT NOT NULL UNIQUE ," +
                "\"VERSION\" TEXT," +
                "\"MODEL\" TEXT," +
                "\"NAME\" TEXT," +
                "\"ACCOUNT\" TEXT," +
                "\"upgrade_state\" INTEGER NOT NULL ," +
                "\"SORT\" INTEGER NOT NULL ," +
                "\"PUUID\" TEXT," +
                "\"wifi_level\" INTEGER NOT NULL ," +
                "\"battery_level\" INTEGER NOT NULL ," +
                "\"UID\" TEXT," +
                "\"SN\" TEXT," +
                "\"MAC\" TEXT," +
                "\"ONLINE\" INTEGER NOT NULL ," +
                "\"TIME\" INTEGER NOT NULL ," +
                "\"hb_server\" INTEGER NOT NULL ," +
                "\"hb_port\" INTEGER NOT NULL ," +
                "\"open_status\" INTEGER NOT NULL ," +
                "\"ZONE\" REAL NOT NULL ," +
                "\"REGION\" TEXT," +
                "\"SECRET\" TEXT," +
                "\"SSID\" TEXT," +
                "\"PASSWORD\" TEXT," +
                "\"device_type\" INTEGER NOT NULL ," +
                "\"ble_device_id\" TEXT);");
    }

    /**
     * With ifExists false, dropping a missing table raises an SQL error; with true it does
     * nothing. Every stored row is lost.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLE_AP_DEVICE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field into the statement at index ordinal + 1, because SQLite parameters count
     * from 1; for example deviceId, ordinal 2, goes to index 3. A statement is reused across
     * entities, so clearBindings runs first. A null nullable field is then left unbound and
     * written as NULL, rather than keeping the previous entity's value.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, BleApDeviceEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays NULL, so on insert SQLite assigns a new row id, which comes back
            // through updateKeyAfterInsert.
            stmt.bindLong(1, id);
        }
 
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(2, user);
        }
        // No null check here, so deviceId must be set before binding, and its NOT NULL column
        // would refuse NULL anyway.
        stmt.bindString(3, entity.getDeviceId());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(4, version);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(5, model);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(7, account);
        }
        // Primitive fields are always bound, so their NOT NULL columns always receive a number.
        stmt.bindLong(8, entity.getUpgradeState());
        stmt.bindLong(9, entity.getSort());
 
        String puuid = entity.getPuuid();
        if (puuid != null) {
            stmt.bindString(10, puuid);
        }
        stmt.bindLong(11, entity.getWifiLevel());
        stmt.bindLong(12, entity.getBatteryLevel());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(13, uid);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(14, sn);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(15, mac);
        }
        stmt.bindLong(16, entity.getOnline());
        stmt.bindLong(17, entity.getTime());
        stmt.bindLong(18, entity.getHbServer());
        stmt.bindLong(19, entity.getHbPort());
        stmt.bindLong(20, entity.getOpenStatus());
        // The float zone is widened to double for the REAL column.
        stmt.bindDouble(21, entity.getZone());
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(22, region);
        }
 
        String secret = entity.getSecret();
        if (secret != null) {
            stmt.bindString(23, secret);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(24, ssid);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(25, password);
        }
        stmt.bindLong(26, entity.getDeviceType());
 
        String bleDeviceId = entity.getBleDeviceId();
        if (bleDeviceId != null) {
            stmt.bindString(27, bleDeviceId);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for a raw Android SQLiteStatement. Both
     * bodies must be kept identical whenever a column is added, removed or moved.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BleApDeviceEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(2, user);
        }
        stmt.bindString(3, entity.getDeviceId());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(4, version);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(5, model);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(7, account);
        }
        stmt.bindLong(8, entity.getUpgradeState());
        stmt.bindLong(9, entity.getSort());
 
        String puuid = entity.getPuuid();
        if (puuid != null) {
            stmt.bindString(10, puuid);
        }
        stmt.bindLong(11, entity.getWifiLevel());
        stmt.bindLong(12, entity.getBatteryLevel());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(13, uid);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(14, sn);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(15, mac);
        }
        stmt.bindLong(16, entity.getOnline());
        stmt.bindLong(17, entity.getTime());
        stmt.bindLong(18, entity.getHbServer());
        stmt.bindLong(19, entity.getHbPort());
        stmt.bindLong(20, entity.getOpenStatus());
        stmt.bindDouble(21, entity.getZone());
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(22, region);
        }
 
        String secret = entity.getSecret();
        if (secret != null) {
            stmt.bindString(23, secret);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(24, ssid);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(25, password);
        }
        stmt.bindLong(26, entity.getDeviceType());
 
        String bleDeviceId = entity.getBleDeviceId();
        if (bleDeviceId != null) {
            stmt.bindString(27, bleDeviceId);
        }
    }

    /**
     * Reads the key from the first column of the entity's range. offset is where this entity's
     * columns begin in the row, which is 0 for a query on this table alone. A NULL _id gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the 27 columns starting at offset, passing them in constructor
     * order, so column offset + n belongs to the property with ordinal n. Nullable columns are
     * checked with isNull so that null, not a default, reaches the entity. deviceId and the
     * primitive columns are read directly because the schema declares them NOT NULL.
     */
    @Override
    public BleApDeviceEntity readEntity(Cursor cursor, int offset) {
        BleApDeviceEntity entity = new BleApDeviceEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user
            cursor.getString(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // version
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // model
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // account
            cursor.getInt(offset + 7), // upgradeState
            cursor.getInt(offset + 8), // sort
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // puuid
            cursor.getInt(offset + 10), // wifiLevel
            cursor.getInt(offset + 11), // batteryLevel
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // uid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sn
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // mac
            cursor.getInt(offset + 15), // online
            cursor.getLong(offset + 16), // time
            cursor.getLong(offset + 17), // hbServer
            cursor.getInt(offset + 18), // hbPort
            cursor.getInt(offset + 19), // openStatus
            cursor.getFloat(offset + 20), // zone
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // region
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // secret
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // ssid
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // password
            cursor.getInt(offset + 25), // deviceType
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // bleDeviceId
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row at offset, in the same order as
     * the constructor form, so an entity object can be refreshed in place.
     */
    @Override
    public void readEntity(Cursor cursor, BleApDeviceEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.getString(offset + 2));
        entity.setVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAccount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpgradeState(cursor.getInt(offset + 7));
        entity.setSort(cursor.getInt(offset + 8));
        entity.setPuuid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWifiLevel(cursor.getInt(offset + 10));
        entity.setBatteryLevel(cursor.getInt(offset + 11));
        entity.setUid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSn(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMac(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOnline(cursor.getInt(offset + 15));
        entity.setTime(cursor.getLong(offset + 16));
        entity.setHbServer(cursor.getLong(offset + 17));
        entity.setHbPort(cursor.getInt(offset + 18));
        entity.setOpenStatus(cursor.getInt(offset + 19));
        entity.setZone(cursor.getFloat(offset + 20));
        entity.setRegion(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSecret(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSsid(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPassword(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDeviceType(cursor.getInt(offset + 25));
        entity.setBleDeviceId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
    /**
     * Called after an insert with the SQLite row id. Because _id is an INTEGER PRIMARY KEY, that
     * row id is the key, so it is stored in the entity and returned. For example, an entity
     * inserted with a null id into a table whose largest _id is 4 usually gets 5.
     */
    @Override
    public final Long updateKeyAfterInsert(BleApDeviceEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(BleApDeviceEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so entity must not be null. The result is true once
     * the entity carries an id.
     */
    @Override
    public boolean hasKey(BleApDeviceEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true, telling the library that entities of this type may be updated.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
