/*
 * Converts BleDeviceEntity objects to and from rows of a 14-column table. createTable and
 * dropTable manage the table, the two bindValues methods fill insert and update statements by bind
 * index, and the two readEntity methods rebuild entities from a cursor at a given offset. One
 * column order is shared by Properties, the CREATE statement, the binds and the reads, so any
 * column change must be made in all four. After an insert, updateKeyAfterInsert writes the new row
 * id back into the entity.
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
 * greenDAO mapping of BleDeviceEntity to the BLE_DEVICE_ENTITY table.
 * Keyed by the Long in _id; a null id on insert lets SQLite assign the row id.
 */
public class BleDeviceEntityDao extends AbstractDao<BleDeviceEntity, Long> {

    /**
     * The same name is written out literally in createTable and dropTable; all three must agree.
     */
    public static final String TABLENAME = "BLE_DEVICE_ENTITY";

    /**
     * The first argument is the column ordinal: the cursor offset in readEntity, one less than the
     * bind index in bindValues.
     */
    public static class Properties {
        /**
         * Only Id has true as its fourth argument, which marks it as the primary key; its column
         * is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User = new Property(1, String.class, "user", false, "USER");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Password = new Property(4, String.class, "password", false, "PASSWORD");
        /**
         * The primitive types here (int, long) correspond to NOT NULL columns in createTable and
         * are read without null checks.
         */
        public final static Property UserType = new Property(5, int.class, "userType", false, "user_type");
        /**
         * DeviceId is a String, but its column is NOT NULL UNIQUE, so each device id can appear in
         * at most one row.
         */
        public final static Property DeviceId = new Property(6, String.class, "deviceId", false, "device_id");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property DeviceType = new Property(8, int.class, "deviceType", false, "device_type");
        public final static Property InitState = new Property(9, int.class, "initState", false, "init_state");
        public final static Property Rssi = new Property(10, int.class, "rssi", false, "RSSI");
        /**
         * Stored as a BLOB and read back as byte[], or null when the column is NULL.
         */
        public final static Property Sec = new Property(11, byte[].class, "sec", false, "SEC");
        /**
         * The only long property; like the int columns, it is bound with bindLong and read with
         * getLong.
         */
        public final static Property UpdateTime = new Property(12, long.class, "updateTime", false, "update_time");
        public final static Property Battery = new Property(13, int.class, "battery", false, "BATTERY");
    }

    /**
     * Builds the DAO without a session.
     */
    public BleDeviceEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form passes the DaoSession to the base class along with the config.
     */
    public BleDeviceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, an existing table is left as it is.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With the prefix empty, creating over an existing table raises an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so an insert that leaves _id NULL
        // gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"BLE_DEVICE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER\" TEXT," + // 1: user
                "\"UID\" TEXT," + // 2: uid
                "\"PHONE\" TEXT," + // 3: phone
                "\"PASSWORD\" TEXT," + // 4: password
                "\"user_type\" INTEGER NOT NULL ," + // 5: userType
                "\"device_id\" TEXT NOT NULL UNIQUE ," + // 6: deviceId
                "\"NAME\" TEXT," + // 7: name
                "\"device_type\" INTEGER NOT NULL ," + // 8: deviceType
                "\"init_state\" INTEGER NOT NULL ," + // 9: initState
                "\"RSSI\" INTEGER NOT NULL ," + // 10: rssi
                "\"SEC\" BLOB," + // 11: sec
                "\"update_time\" INTEGER NOT NULL ," + // 12: updateTime
                "\"BATTERY\" INTEGER NOT NULL );"); // 13: battery
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLE_DEVICE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BleDeviceEntity entity) {
        // Clears earlier bindings first, because null fields below are skipped and would otherwise
        // keep the previous entity's values.
        stmt.clearBindings();

        // Bind indexes are one above the Property ordinals: id goes to 1 and battery, ordinal 13,
        // goes to 14.
        Long id = entity.getId();
        // A null id is left unbound and so goes in as NULL, letting SQLite choose the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(2, user);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }
        // Primitive fields are always bound; nullable fields are bound only when they are
        // non-null.
        stmt.bindLong(6, entity.getUserType());
        // deviceId is bound without a null check to match its NOT NULL column; bindString throws
        // IllegalArgumentException for a null value.
        stmt.bindString(7, entity.getDeviceId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        stmt.bindLong(9, entity.getDeviceType());
        stmt.bindLong(10, entity.getInitState());
        stmt.bindLong(11, entity.getRssi());

        byte[] sec = entity.getSec();
        // A null sec is left unbound, so SEC is stored as NULL.
        if (sec != null) {
            stmt.bindBlob(12, sec);
        }
        stmt.bindLong(13, entity.getUpdateTime());
        stmt.bindLong(14, entity.getBattery());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BleDeviceEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(2, user);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }
        stmt.bindLong(6, entity.getUserType());
        stmt.bindString(7, entity.getDeviceId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        stmt.bindLong(9, entity.getDeviceType());
        stmt.bindLong(10, entity.getInitState());
        stmt.bindLong(11, entity.getRssi());

        byte[] sec = entity.getSec();
        if (sec != null) {
            stmt.bindBlob(12, sec);
        }
        stmt.bindLong(13, entity.getUpdateTime());
        stmt.bindLong(14, entity.getBattery());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL _id becomes null rather than the 0 that getLong would
        // return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BleDeviceEntity readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column ordinals, with offset + n reading column n,
        // so the constructor's parameter order must match the table. deviceId and the primitive
        // columns are read without isNull checks because their columns are NOT NULL.
        BleDeviceEntity entity = new BleDeviceEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // password
            cursor.getInt(offset + 5), // userType
            cursor.getString(offset + 6), // deviceId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.getInt(offset + 8), // deviceType
            cursor.getInt(offset + 9), // initState
            cursor.getInt(offset + 10), // rssi
            cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11), // sec
            cursor.getLong(offset + 12), // updateTime
            cursor.getInt(offset + 13) // battery
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BleDeviceEntity entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructor
        // form above; a column change must be edited in both.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Primitive and deviceId columns are read without isNull checks because the schema
        // declares them NOT NULL.
        entity.setUserType(cursor.getInt(offset + 5));
        entity.setDeviceId(cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeviceType(cursor.getInt(offset + 8));
        entity.setInitState(cursor.getInt(offset + 9));
        entity.setRssi(cursor.getInt(offset + 10));
        // A NULL SEC gives a null array rather than an empty one.
        entity.setSec(cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11));
        entity.setUpdateTime(cursor.getLong(offset + 12));
        entity.setBattery(cursor.getInt(offset + 13));
    }

    @Override
    public final Long updateKeyAfterInsert(BleDeviceEntity entity, long rowId) {
        // Copies the SQLite row id into the entity, so it now holds the key it was stored under.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BleDeviceEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BleDeviceEntity entity) {
        // Unlike getKey, this dereferences the entity, so a null entity throws; true means an id
        // is already set.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Allows stored entities to be updated through this DAO.
        return true;
    }

}
