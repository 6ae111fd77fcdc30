/*
 * Maps GatewayDeviceEntity's twenty fields to the GATEWAY_DEVICE_ENTITY table for greenDAO.
 * AbstractDao calls bindValues to fill insert and update statements, readEntity and readKey to
 * turn cursor rows into objects, and updateKeyAfterInsert to copy the new row id into the object.
 * Column position links them all: Properties ordinals, bind indexes one higher, cursor offsets and
 * createTable's column order must agree, so a column added or moved has to change in each. The
 * schema forces a user and a device id on every row and allows each device id once.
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
 * greenDAO mapping of GatewayDeviceEntity to the GATEWAY_DEVICE_ENTITY table.
 * Keyed by the Long in _id; a null id on insert lets SQLite assign the row id.
 */
public class GatewayDeviceEntityDao extends AbstractDao<GatewayDeviceEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "GATEWAY_DEVICE_ENTITY";

    /**
     * The first argument is the column ordinal: the cursor offset in readEntity, one less than the
     * bind index in bindValues.
     */
    public static class Properties {
        /**
         * The only property marked as primary key (fourth argument true); it maps to the _id
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User = new Property(1, String.class, "user", false, "USER");
        /**
         * Several columns use snake_case names such as device_id and local_ip while the Java names
         * stay camelCase; queries written by hand must use the column names.
         */
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "device_id");
        public final static Property Version = new Property(3, String.class, "version", false, "VERSION");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Sn = new Property(5, String.class, "sn", false, "SN");
        public final static Property Mac = new Property(6, String.class, "mac", false, "MAC");
        public final static Property LocalIp = new Property(7, long.class, "localIp", false, "local_ip");
        public final static Property WanIp = new Property(8, long.class, "wanIp", false, "wan_ip");
        public final static Property Type = new Property(9, String.class, "type", false, "TYPE");
        public final static Property Online = new Property(10, int.class, "online", false, "ONLINE");
        public final static Property Time = new Property(11, long.class, "time", false, "TIME");
        public final static Property HbDomain = new Property(12, String.class, "hbDomain", false, "hb_domain");
        public final static Property HbServer = new Property(13, long.class, "hbServer", false, "hb_server");
        public final static Property HbPort = new Property(14, int.class, "hbPort", false, "hb_port");
        public final static Property OpenStatus = new Property(15, int.class, "openStatus", false, "open_status");
        /**
         * The Java type is float while the column is REAL; the bind and read code converts between
         * them.
         */
        public final static Property Zone = new Property(16, float.class, "zone", false, "ZONE");
        public final static Property Region = new Property(17, String.class, "region", false, "REGION");
        public final static Property Secret = new Property(18, String.class, "secret", false, "SECRET");
        public final static Property MqttOnline = new Property(19, int.class, "mqttOnline", false, "mqtt_online");
    }

    public GatewayDeviceEntityDao(DaoConfig config) {
        super(config);
    }

    public GatewayDeviceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, an existing table is left as it is.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Reference fields that may be null become nullable TEXT, primitives become NOT NULL
        // INTEGER or REAL. device_id is UNIQUE, so a plain insert of a second row with the same
        // device id fails with a constraint error, whereas SQLite's INSERT OR REPLACE deletes the
        // older row first.
        db.execSQL("CREATE TABLE " + constraint + "\"GATEWAY_DEVICE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER\" TEXT NOT NULL ," + // 1: user
                "\"device_id\" TEXT NOT NULL UNIQUE ," + // 2: deviceId
                "\"VERSION\" TEXT," + // 3: version
                "\"NAME\" TEXT," + // 4: name
                "\"SN\" TEXT," + // 5: sn
                "\"MAC\" TEXT," + // 6: mac
                "\"local_ip\" INTEGER NOT NULL ," + // 7: localIp
                "\"wan_ip\" INTEGER NOT NULL ," + // 8: wanIp
                "\"TYPE\" TEXT," + // 9: type
                "\"ONLINE\" INTEGER NOT NULL ," + // 10: online
                "\"TIME\" INTEGER NOT NULL ," + // 11: time
                "\"hb_domain\" TEXT," + // 12: hbDomain
                "\"hb_server\" INTEGER NOT NULL ," + // 13: hbServer
                "\"hb_port\" INTEGER NOT NULL ," + // 14: hbPort
                "\"open_status\" INTEGER NOT NULL ," + // 15: openStatus
                "\"ZONE\" REAL NOT NULL ," + // 16: zone
                "\"REGION\" TEXT," + // 17: region
                "\"SECRET\" TEXT," + // 18: secret
                "\"mqtt_online\" INTEGER NOT NULL );"); // 19: mqttOnline
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GATEWAY_DEVICE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GatewayDeviceEntity entity) {
        // Statements are reused, so without clearing, a null version on this entity would keep the
        // version bound for the previous one; clearing makes every unbound index NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 NULL, so SQLite assigns the row id for the INTEGER PRIMARY
            // KEY.
            stmt.bindLong(1, id);
        }
        // user and deviceId are bound without a null check; their columns are NOT NULL, so both
        // must be set before insert or update.
        stmt.bindString(2, entity.getUser());
        stmt.bindString(3, entity.getDeviceId());

        String version = entity.getVersion();
        if (version != null) {
            // Each nullable string is left unbound when null and so stored as NULL.
            stmt.bindString(4, version);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(6, sn);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }
        // localIp and wanIp are bound as the long values unchanged.
        stmt.bindLong(8, entity.getLocalIp());
        stmt.bindLong(9, entity.getWanIp());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
        // The int fields online, hbPort, openStatus and mqttOnline widen to long for binding and
        // always have a value.
        stmt.bindLong(11, entity.getOnline());
        stmt.bindLong(12, entity.getTime());

        String hbDomain = entity.getHbDomain();
        if (hbDomain != null) {
            stmt.bindString(13, hbDomain);
        }
        stmt.bindLong(14, entity.getHbServer());
        stmt.bindLong(15, entity.getHbPort());
        stmt.bindLong(16, entity.getOpenStatus());
        // zone widens from float to double here and getFloat narrows it on read; every float
        // survives that round trip, so 8.25f comes back as 8.25f.
        stmt.bindDouble(17, entity.getZone());

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(18, region);
        }

        String secret = entity.getSecret();
        if (secret != null) {
            stmt.bindString(19, secret);
        }
        // Index 20 is the last parameter and matches mqtt_online, whose ordinal is 19.
        stmt.bindLong(20, entity.getMqttOnline());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, GatewayDeviceEntity entity) {
        // Mirrors the DatabaseStatement overload index for index; a change to one has to be made
        // to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUser());
        stmt.bindString(3, entity.getDeviceId());

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(4, version);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(6, sn);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }
        stmt.bindLong(8, entity.getLocalIp());
        stmt.bindLong(9, entity.getWanIp());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
        stmt.bindLong(11, entity.getOnline());
        stmt.bindLong(12, entity.getTime());

        String hbDomain = entity.getHbDomain();
        if (hbDomain != null) {
            stmt.bindString(13, hbDomain);
        }
        stmt.bindLong(14, entity.getHbServer());
        stmt.bindLong(15, entity.getHbPort());
        stmt.bindLong(16, entity.getOpenStatus());
        stmt.bindDouble(17, entity.getZone());

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(18, region);
        }

        String secret = entity.getSecret();
        if (secret != null) {
            stmt.bindString(19, secret);
        }
        stmt.bindLong(20, entity.getMqttOnline());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GatewayDeviceEntity readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns are read at positions 0 to 19; with offset 10, mqttOnline is
        // read at 29. user and deviceId skip the isNull check because the schema keeps them
        // non-null, and primitive columns are read directly.
        GatewayDeviceEntity entity = new GatewayDeviceEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // user
            cursor.getString(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // version
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sn
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mac
            cursor.getLong(offset + 7), // localIp
            cursor.getLong(offset + 8), // wanIp
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // type
            cursor.getInt(offset + 10), // online
            cursor.getLong(offset + 11), // time
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // hbDomain
            cursor.getLong(offset + 13), // hbServer
            cursor.getInt(offset + 14), // hbPort
            cursor.getInt(offset + 15), // openStatus
            cursor.getFloat(offset + 16), // zone
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // region
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // secret
            cursor.getInt(offset + 19) // mqttOnline
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GatewayDeviceEntity entity, int offset) {
        // Refills an existing object in place, using the same offsets and null handling as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser(cursor.getString(offset + 1));
        entity.setDeviceId(cursor.getString(offset + 2));
        entity.setVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMac(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocalIp(cursor.getLong(offset + 7));
        entity.setWanIp(cursor.getLong(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOnline(cursor.getInt(offset + 10));
        entity.setTime(cursor.getLong(offset + 11));
        entity.setHbDomain(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHbServer(cursor.getLong(offset + 13));
        entity.setHbPort(cursor.getInt(offset + 14));
        entity.setOpenStatus(cursor.getInt(offset + 15));
        entity.setZone(cursor.getFloat(offset + 16));
        entity.setRegion(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSecret(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMqttOnline(cursor.getInt(offset + 19));
    }

    @Override
    public final Long updateKeyAfterInsert(GatewayDeviceEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes find
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GatewayDeviceEntity entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GatewayDeviceEntity entity) {
        // greenDAO's save chooses update when this is true and insert otherwise; unlike getKey, it
        // needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
