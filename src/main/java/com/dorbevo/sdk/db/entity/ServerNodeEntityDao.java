/*
 * Maps ServerNodeEntity to a nine-column SQLite table for greenDAO. On insert or update,
 * bindValues copies the fields into a reused statement, leaving null text fields as NULL. After an
 * insert, updateKeyAfterInsert writes the assigned row id onto the entity. On read, readKey and
 * the two readEntity forms take columns from the cursor starting at offset, turning NULLs back
 * into null, and the ordinals in Properties fix the order all of these use.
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
 * greenDAO mapping of ServerNodeEntity to the SERVER_NODE_ENTITY table.
 * Keyed by the Long in _id; a null id on insert lets SQLite assign the row id.
 */
public class ServerNodeEntityDao extends AbstractDao<ServerNodeEntity, Long> {

    public static final String TABLENAME = "SERVER_NODE_ENTITY";

    /**
     * The first argument is the column ordinal: the cursor offset in readEntity, one less than the
     * bind index in bindValues.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1, so account binds at index 2 and reads from offset + 1; the other properties
         * follow the same rule.
         */
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Web = new Property(2, String.class, "web", false, "WEB");
        public final static Property P2p = new Property(3, String.class, "p2p", false, "P2P");
        public final static Property S3 = new Property(4, String.class, "s3", false, "S3");
        public final static Property Region = new Property(5, String.class, "region", false, "REGION");
        public final static Property Ss = new Property(6, String.class, "ss", false, "SS");
        public final static Property Ws = new Property(7, String.class, "ws", false, "WS");
        /**
         * Dc is the last ordinal, 8; a new column would take ordinal 9 and bind index 10, and must
         * be added to createTable, both bindValues forms and both readEntity forms.
         */
        public final static Property Dc = new Property(8, String.class, "dc", false, "DC");
    }

    public ServerNodeEntityDao(DaoConfig config) {
        super(config);
    }

    public ServerNodeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, an existing table is left as it is.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS, the CREATE fails when the table is already present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UNIQUE on ACCOUNT makes a plain insert of an account already stored fail, while an
        // INSERT OR REPLACE deletes the old row for that account before adding the new one.
        db.execSQL("CREATE TABLE " + constraint + "\"SERVER_NODE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACCOUNT\" TEXT NOT NULL UNIQUE ," + // 1: account
                "\"WEB\" TEXT," + // 2: web
                "\"P2P\" TEXT," + // 3: p2p
                "\"S3\" TEXT," + // 4: s3
                "\"REGION\" TEXT," + // 5: region
                "\"SS\" TEXT," + // 6: ss
                "\"WS\" TEXT," + // 7: ws
                "\"DC\" TEXT);"); // 8: dc
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVER_NODE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ServerNodeEntity entity) {
        // The statement is reused, so all nine parameters are reset to NULL first; each null field
        // below is then simply skipped and stays NULL instead of keeping the last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check: the account must be set, since the column is NOT NULL.
        stmt.bindString(2, entity.getAccount());

        String web = entity.getWeb();
        if (web != null) {
            stmt.bindString(3, web);
        }

        String p2p = entity.getP2p();
        if (p2p != null) {
            stmt.bindString(4, p2p);
        }

        String s3 = entity.getS3();
        if (s3 != null) {
            stmt.bindString(5, s3);
        }

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(6, region);
        }

        String ss = entity.getSs();
        if (ss != null) {
            stmt.bindString(7, ss);
        }

        String ws = entity.getWs();
        if (ws != null) {
            stmt.bindString(8, ws);
        }

        String dc = entity.getDc();
        if (dc != null) {
            stmt.bindString(9, dc);
        }
    }

    /**
     * Same nine bindings for a plain SQLiteStatement; any change to one form must be made to the
     * other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ServerNodeEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getAccount());

        String web = entity.getWeb();
        if (web != null) {
            stmt.bindString(3, web);
        }

        String p2p = entity.getP2p();
        if (p2p != null) {
            stmt.bindString(4, p2p);
        }

        String s3 = entity.getS3();
        if (s3 != null) {
            stmt.bindString(5, s3);
        }

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(6, region);
        }

        String ss = entity.getSs();
        if (ss != null) {
            stmt.bindString(7, ss);
        }

        String ws = entity.getWs();
        if (ws != null) {
            stmt.bindString(8, ws);
        }

        String dc = entity.getDc();
        if (dc != null) {
            stmt.bindString(9, dc);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, found at offset because the entity's columns may follow
        // others in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ServerNodeEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity in one pass through the full constructor, whose parameter order
        // matches the column ordinals.
        ServerNodeEntity entity = new ServerNodeEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // web
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // p2p
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // s3
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // region
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ss
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ws
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // dc
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ServerNodeEntity entity, int offset) {
        // Refills an existing instance column by column, the path allowed by isEntityUpdateable;
        // every field is overwritten, including those read as null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Read without an isNull check, as the NOT NULL column always has a value.
        entity.setAccount(cursor.getString(offset + 1));
        entity.setWeb(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setP2p(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setS3(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRegion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSs(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWs(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    public final Long updateKeyAfterInsert(ServerNodeEntity entity, long rowId) {
        // Stores SQLite's new row id on the entity and returns it, so hasKey is true and later
        // saves are treated as updates.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ServerNodeEntity entity) {
        if (entity != null) {
            // A null entity gives null, while hasKey needs a non-null entity.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ServerNodeEntity entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
