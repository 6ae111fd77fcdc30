/*
 * Maps UserInfoEntity objects to rows of the USER_INFO_ENTITY SQLite table for greenDAO, keyed by
 * the Long id stored in the _id column. createTable and dropTable manage the schema. The two
 * bindValues overloads copy an entity's fields into statement slots for writes, and readKey and
 * the two readEntity methods copy a cursor row back out. Everything here shares one column order:
 * the Properties ordinals 0 to 11, the bind slots 1 to 12 and the cursor offsets offset+0 to
 * offset+11 must stay aligned with the CREATE TABLE column list. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.dorbevo.sdk.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserInfoEntityDao extends AbstractDao<UserInfoEntity, Long> {

    /**
     * Table name used by greenDAO; it must match the quoted name written in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "USER_INFO_ENTITY";

    /**
     * Column metadata for queries. Each ordinal equals the cursor offset read in readEntity and is
     * one less than the bind slot used in bindValues. The last argument must equal the column name
     * in createTable, and only Id is marked as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property Psd = new Property(3, String.class, "psd", false, "PSD");
        public final static Property Token = new Property(4, String.class, "token", false, "TOKEN");
        public final static Property AutoLogin = new Property(5, int.class, "autoLogin", false, "auto_login");
        public final static Property LoginTime = new Property(6, Long.class, "loginTime", false, "login_time");
        public final static Property RefreshToken = new Property(7, String.class, "refreshToken", false, "refresh_token");
        public final static Property ExpireTime = new Property(8, Long.class, "expireTime", false, "expire_time");
        public final static Property LoginType = new Property(9, int.class, "loginType", false, "login_type");
        public final static Property ThirdPartyOpenId = new Property(10, String.class, "thirdPartyOpenId", false, "third_party_open_id");
        public final static Property ThirdPartyUserType = new Property(11, int.class, "thirdPartyUserType", false, "third_party_user_type");
    }

    public UserInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public UserInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on a
     * database that already has the table does nothing instead of failing. ACCOUNT is NOT NULL
     * UNIQUE, so inserting a second row with the same account fails. The three int-backed columns
     * are NOT NULL, and every other column allows NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the row id, so
        // inserting a row with a NULL _id gives it a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_ENTITY\" (" + 
                "\"_id\" INTEGER PRIMARY KEY ," + 
                "\"ACCOUNT\" TEXT NOT NULL UNIQUE ," + 
                "\"UID\" TEXT," + 
                "\"PSD\" TEXT," + 
                "\"TOKEN\" TEXT," + 
                "\"auto_login\" INTEGER NOT NULL ," + 
                "\"login_time\" INTEGER," + 
                "\"refresh_token\" TEXT," + 
                "\"expire_time\" INTEGER," + 
                "\"login_type\" INTEGER NOT NULL ," + 
                "\"third_party_open_id\" TEXT," +
                "\"third_party_user_type\" INTEGER NOT NULL );");
    }

    /**
     * With ifExists false, dropping a table that is not there raises an error from the database.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds for greenDAO's generic DatabaseStatement; the SQLiteStatement overload below must bind
     * the same slots in the same order.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, UserInfoEntity entity) {
        // Clearing first matters because greenDAO may reuse the statement. A nullable field that
        // is null is simply not bound, and without this reset its slot would keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so an insert lets SQLite pick the row id. For a new
        // entity with id null, SQLite assigns an id on insert and updateKeyAfterInsert stores it
        // in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Account is bound without a null check, so it must be non-null here; the column is also
        // NOT NULL UNIQUE.
        stmt.bindString(2, entity.getAccount());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String psd = entity.getPsd();
        if (psd != null) {
            stmt.bindString(4, psd);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
        // The int-backed fields autoLogin, loginType and thirdPartyUserType are bound on every
        // call, matching their NOT NULL columns.
        stmt.bindLong(6, entity.getAutoLogin());
 
        Long loginTime = entity.getLoginTime();
        if (loginTime != null) {
            stmt.bindLong(7, loginTime);
        }
 
        String refreshToken = entity.getRefreshToken();
        if (refreshToken != null) {
            stmt.bindString(8, refreshToken);
        }
 
        Long expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindLong(9, expireTime);
        }
        stmt.bindLong(10, entity.getLoginType());

        String thirdPartyOpenId = entity.getThirdPartyOpenId();
        if (thirdPartyOpenId != null) {
            stmt.bindString(11, thirdPartyOpenId);
        }
        stmt.bindLong(12, entity.getThirdPartyUserType());
    }

    /**
     * Same binding as the DatabaseStatement overload, here for a raw Android SQLiteStatement;
     * change both together, slot by slot.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserInfoEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getAccount());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String psd = entity.getPsd();
        if (psd != null) {
            stmt.bindString(4, psd);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
        stmt.bindLong(6, entity.getAutoLogin());
 
        Long loginTime = entity.getLoginTime();
        if (loginTime != null) {
            stmt.bindLong(7, loginTime);
        }
 
        String refreshToken = entity.getRefreshToken();
        if (refreshToken != null) {
            stmt.bindString(8, refreshToken);
        }
 
        Long expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindLong(9, expireTime);
        }
        stmt.bindLong(10, entity.getLoginType());

        String thirdPartyOpenId = entity.getThirdPartyOpenId();
        if (thirdPartyOpenId != null) {
            stmt.bindString(11, thirdPartyOpenId);
        }
        stmt.bindLong(12, entity.getThirdPartyUserType());
    }

    /**
     * Reads the key from the first column of the row slice that starts at offset. It checks isNull
     * first so that a NULL _id comes back as null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the twelve columns starting at offset, passing constructor
     * arguments in Properties order. Nullable columns are checked with isNull so NULL becomes a
     * null object, while account and the int columns are read directly and rely on their NOT NULL
     * constraints. For example, with offset 3 the account comes from cursor column 4 and
     * thirdPartyUserType from column 14.
     */
    @Override
    public UserInfoEntity readEntity(Cursor cursor, int offset) {
        UserInfoEntity entity = new UserInfoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // psd
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // token
            cursor.getInt(offset + 5), // autoLogin
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // loginTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // refreshToken
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // expireTime
            cursor.getInt(offset + 9), // loginType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // thirdPartyOpenId
            cursor.getInt(offset + 11) // thirdPartyUserType
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place from the same column layout, so an object can be
     * refreshed without creating a new one; every field is overwritten, including id.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfoEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPsd(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAutoLogin(cursor.getInt(offset + 5));
        entity.setLoginTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setRefreshToken(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExpireTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setLoginType(cursor.getInt(offset + 9));
        entity.setThirdPartyOpenId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setThirdPartyUserType(cursor.getInt(offset + 11));
     }
    
    /**
     * Copies the row id returned by the insert into the entity and returns it as the key; because
     * _id is the row id alias, both are the same value.
     */
    @Override
    public final Long updateKeyAfterInsert(UserInfoEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has no id yet.
     */
    @Override
    public Long getKey(UserInfoEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id, whether the caller set it or updateKeyAfterInsert did.
     */
    @Override
    public boolean hasKey(UserInfoEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Tells greenDAO that entities of this type may be updated in place.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
