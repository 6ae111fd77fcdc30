/*
 * Maps SettingInfoEntity objects to rows of the SETTING_INFO_ENTITY table for greenDAO. A
 * property's ordinal fixes its column in the CREATE statement, its bind index (ordinal plus one),
 * and its cursor offset in readEntity, so these must change together. After an insert,
 * updateKeyAfterInsert receives the new row id and stores it as the entity's key. hasKey and
 * getKey then tell stored entities from new ones.
 */
package com.braderix.yripc.greendao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "SETTING_INFO_ENTITY" (columns _id, USER, UUID, DATA). */
public class SettingInfoEntityDao extends AbstractDao<SettingInfoEntity, Long> {

    public static final String TABLENAME = "SETTING_INFO_ENTITY";

    /**
     * The ordinals 0 to 3 match the column order. Id is the primary key property and maps to the
     * _id column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User = new Property(1, String.class, "user", false, "USER");
        public final static Property Uuid = new Property(2, String.class, "uuid", false, "UUID");
        public final static Property Data = new Property(3, String.class, "data", false, "DATA");
    }

    public SettingInfoEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this constructor, which ties the DAO to the session that owns it.
     */
    public SettingInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, generated ids keep growing and are not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"SETTING_INFO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER\" TEXT," +
                "\"UUID\" TEXT," +
                "\"DATA\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SETTING_INFO_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SettingInfoEntity entity) {
        // The statement is reused for many entities, so old bindings are cleared first. A null
        // field is then left unbound and stored as NULL: uuid null gives a row whose UUID is NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // When id is null, _id stays unbound and SQLite assigns the next row id.
        if (id != null) stmt.bindLong(1, id);
        if (entity.getUser() != null) stmt.bindString(2, entity.getUser());
        if (entity.getUuid() != null) stmt.bindString(3, entity.getUuid());
        if (entity.getData() != null) stmt.bindString(4, entity.getData());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SettingInfoEntity entity) {
        // This overload does the same binding for a platform statement. Both overloads must stay
        // in step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        if (entity.getUser() != null) stmt.bindString(2, entity.getUser());
        if (entity.getUuid() != null) stmt.bindString(3, entity.getUuid());
        if (entity.getData() != null) stmt.bindString(4, entity.getData());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column. A NULL _id gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SettingInfoEntity readEntity(Cursor cursor, int offset) {
        // The four columns are read from offset onward, so a query may put them after other
        // columns. With offset 3, _id is read at 3 and DATA at 6.
        return new SettingInfoEntity(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, SettingInfoEntity entity, int offset) {
        // This updates an existing object from the row, setting all four fields, NULLs included.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUser(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SettingInfoEntity entity, long rowId) {
        // The row id from the insert becomes the entity's key. The first insert into a new table
        // gives id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SettingInfoEntity entity) {
        // A null entity gives a null key instead of throwing. hasKey below expects a non-null
        // entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SettingInfoEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows of this table to be updated through the DAO.
        return true;
    }
}
