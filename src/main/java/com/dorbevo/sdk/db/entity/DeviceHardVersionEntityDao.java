/*
 * Maps DeviceHardVersionEntity, which carries nothing but its key, to a table with the single _id
 * column through greenDAO. AbstractDao calls bindValues for writes, readEntity and readKey for
 * reads from cursors, and updateKeyAfterInsert once SQLite has assigned a row id. DaoMaster calls
 * the static createTable and dropTable when it builds or removes the schema.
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
 * greenDAO mapping of DeviceHardVersionEntity to the DEVICE_HARD_VERSION_ENTITY table.
 * Keyed by the Long in _id; a null id on insert lets SQLite assign the row id.
 */
public class DeviceHardVersionEntityDao extends AbstractDao<DeviceHardVersionEntity, Long> {

    /**
     * Must match the name written out in createTable and dropTable; neither SQL string uses this
     * constant.
     */
    public static final String TABLENAME = "DEVICE_HARD_VERSION_ENTITY";

    /**
     * The first argument is the column ordinal: the cursor offset in readEntity, one less than the
     * bind index in bindValues.
     */
    public static class Properties {
        /**
         * Ordinal 0, so the key is bound at index 1 and read at cursor offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public DeviceHardVersionEntityDao(DaoConfig config) {
        super(config);
    }

    public DeviceHardVersionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, an existing table is left as it is.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_HARD_VERSION_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_HARD_VERSION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DeviceHardVersionEntity entity) {
        // The reused statement may still hold the previous entity's id; clearing makes a null id
        // bind as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving index 1 NULL on insert lets SQLite choose the row id for the INTEGER PRIMARY
        // KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DeviceHardVersionEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 2, for example, the key is read from cursor column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceHardVersionEntity readEntity(Cursor cursor, int offset) {
        // A NULL key column becomes a null id rather than 0, which getLong would return.
        DeviceHardVersionEntity entity = new DeviceHardVersionEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceHardVersionEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public final Long updateKeyAfterInsert(DeviceHardVersionEntity entity, long rowId) {
        // Without this the entity would keep a null id after insert and hasKey would stay false.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceHardVersionEntity entity) {
        if (entity != null) {
            // Null-safe, unlike hasKey below.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceHardVersionEntity entity) {
        // Throws on a null entity because getId is called directly.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
