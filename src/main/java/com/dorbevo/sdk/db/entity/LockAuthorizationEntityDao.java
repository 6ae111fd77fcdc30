/*
 * Lets greenDAO store LockAuthorizationEntity rows, which hold nothing but a key. createTable and
 * dropTable manage the table. bindValues copies an entity into a prepared insert or update
 * statement. readKey and both readEntity forms turn a cursor row back into a key or an object.
 * updateKeyAfterInsert puts the new row id on the entity, and getKey and hasKey let the base class
 * tell stored entities from new ones.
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
 * greenDAO mapping of LockAuthorizationEntity to the LOCK_AUTHORIZATION_ENTITY table.
 * Keyed by the Long in _id; a null id on insert lets SQLite assign the row id.
 */
public class LockAuthorizationEntityDao extends AbstractDao<LockAuthorizationEntity, Long> {

    public static final String TABLENAME = "LOCK_AUTHORIZATION_ENTITY";

    /**
     * The first argument is the column ordinal: the cursor offset in readEntity, one less than the
     * bind index in bindValues.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public LockAuthorizationEntityDao(DaoConfig config) {
        super(config);
    }

    public LockAuthorizationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, an existing table is left as it is.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false and the table already there, SQLite rejects the CREATE and
        // execSQL fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, which is what gives an unbound
        // id a fresh value.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCK_AUTHORIZATION_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCK_AUTHORIZATION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LockAuthorizationEntity entity) {
        // Prepared statements are reused between entities, so every parameter is first reset to
        // NULL; without this, an entity with a null id would be written with the previous entity's
        // id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Same binding for a plain Android SQLiteStatement; keep both forms in step when columns
     * change.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, LockAuthorizationEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, nonzero when they follow other
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LockAuthorizationEntity readEntity(Cursor cursor, int offset) {
        LockAuthorizationEntity entity = new LockAuthorizationEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LockAuthorizationEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public final Long updateKeyAfterInsert(LockAuthorizationEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LockAuthorizationEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LockAuthorizationEntity entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
