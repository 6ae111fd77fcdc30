/*
 * Maps DeviceGuideEntity to a five-column table through greenDAO: the id, two optional strings and
 * two int columns. AbstractDao calls bindValues when writing, readEntity and readKey when reading
 * cursors, and updateKeyAfterInsert after an insert. The ordinals in Properties, the parameter
 * indexes in bindValues, the cursor offsets in readEntity and the column order in createTable all
 * describe one order, so a new column must be added to all four at the same position.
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
 * greenDAO mapping of DeviceGuideEntity to the DEVICE_GUIDE_ENTITY table.
 * Keyed by the Long in _id; a null id on insert lets SQLite assign the row id.
 */
public class DeviceGuideEntityDao extends AbstractDao<DeviceGuideEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "DEVICE_GUIDE_ENTITY";

    /**
     * The first argument is the column ordinal: the cursor offset in readEntity, one less than the
     * bind index in bindValues.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property Used = new Property(3, int.class, "used", false, "USED");
        /**
         * Its column name is lower case with an underscore, unlike the other columns, so SQL
         * written by hand must use talk_used.
         */
        public final static Property TalkUsed = new Property(4, int.class, "talkUsed", false, "talk_used");
    }

    public DeviceGuideEntityDao(DaoConfig config) {
        super(config);
    }

    public DeviceGuideEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, an existing table is left as it is.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The nullable columns hold the reference-typed fields; USED and talk_used are NOT NULL
        // because their Java fields are primitive ints, which bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_GUIDE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"ACCOUNT\" TEXT," + // 2: account
                "\"USED\" INTEGER NOT NULL ," + // 3: used
                "\"talk_used\" INTEGER NOT NULL );"); // 4: talkUsed
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_GUIDE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DeviceGuideEntity entity) {
        // Statements are reused, so without this an entity with a null uuid would keep the uuid
        // bound for the previous entity; after one with uuid "a", the next with null uuid would be
        // written with "a".
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        // A null string is simply left unbound, which after clearBindings stores NULL.
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
        // The int values widen to long for binding; being primitives, they have no null case.
        stmt.bindLong(4, entity.getUsed());
        stmt.bindLong(5, entity.getTalkUsed());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DeviceGuideEntity entity) {
        // Mirrors the DatabaseStatement overload with the same indexes; a change to one has to be
        // made to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
        stmt.bindLong(4, entity.getUsed());
        stmt.bindLong(5, entity.getTalkUsed());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the given offset, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceGuideEntity readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start anywhere in a wider cursor; with offset 3, id is
        // column 3 and talkUsed column 7. The key and string columns are null-checked, while the
        // NOT NULL int columns are read directly.
        DeviceGuideEntity entity = new DeviceGuideEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account
            cursor.getInt(offset + 3), // used
            cursor.getInt(offset + 4) // talkUsed
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceGuideEntity entity, int offset) {
        // Refills an existing object in place, reading the same offsets as the constructing
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsed(cursor.getInt(offset + 3));
        entity.setTalkUsed(cursor.getInt(offset + 4));
    }

    @Override
    public final Long updateKeyAfterInsert(DeviceGuideEntity entity, long rowId) {
        // rowId comes from SQLite after the insert; storing it makes hasKey true, so later updates
        // and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceGuideEntity entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceGuideEntity entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
