/*
 * Maps CountryCodeEntity to a three-column table whose column order is shared by Properties,
 * createTable, both bindValues methods and both readEntity methods. Inserts and updates bind id,
 * account and country code at indexes 1 to 3, and reads rebuild the entity from the cursor at an
 * offset. The account column is NOT NULL UNIQUE, so there is one row per account, while the
 * country code may be NULL.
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
 * greenDAO mapping of CountryCodeEntity to the COUNTRY_CODE_ENTITY table.
 * Keyed by the Long in _id; a null id on insert lets SQLite assign the row id.
 */
public class CountryCodeEntityDao extends AbstractDao<CountryCodeEntity, Long> {

    /**
     * Also written literally in createTable and dropTable; all three must agree.
     */
    public static final String TABLENAME = "COUNTRY_CODE_ENTITY";

    /**
     * The first argument is the column ordinal: the cursor offset in readEntity, one less than the
     * bind index in bindValues.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        /**
         * The Java name countryCode maps to the column country_code, which is also used in
         * createTable.
         */
        public final static Property CountryCode = new Property(2, String.class, "countryCode", false, "country_code");
    }

    public CountryCodeEntityDao(DaoConfig config) {
        super(config);
    }

    public CountryCodeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, an existing table is left as it is.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because ACCOUNT is NOT NULL UNIQUE, a plain insert of a second row for the same account
        // fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"COUNTRY_CODE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACCOUNT\" TEXT NOT NULL UNIQUE ," + // 1: account
                "\"country_code\" TEXT);"); // 2: countryCode
    }

    /**
     * Without IF EXISTS, dropping a missing table raises an SQLite error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNTRY_CODE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CountryCodeEntity entity) {
        // Cleared first so that a skipped null country code does not keep the previous entity's
        // binding.
        stmt.clearBindings();

        // A null id is left unbound and goes in as NULL, so SQLite assigns the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // account is bound without a null check; bindString throws IllegalArgumentException for
        // null.
        stmt.bindString(2, entity.getAccount());

        String countryCode = entity.getCountryCode();
        // A null country code is left unbound and stored as NULL.
        if (countryCode != null) {
            stmt.bindString(3, countryCode);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CountryCodeEntity entity) {
        // Performs the same three binds as the DatabaseStatement form; the two must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getAccount());

        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(3, countryCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id becomes null rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CountryCodeEntity readEntity(Cursor cursor, int offset) {
        // Column offset + 1 is read with plain getString because the NOT NULL account column
        // always holds a value.
        CountryCodeEntity entity = new CountryCodeEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // countryCode
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CountryCodeEntity entity, int offset) {
        // Refills an existing entity using the same column mapping as the constructor form; a
        // column change must be made in both.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.getString(offset + 1));
        entity.setCountryCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(CountryCodeEntity entity, long rowId) {
        // The new row id becomes the entity's id, so hasKey returns true from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CountryCodeEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CountryCodeEntity entity) {
        // Dereferences the entity directly, so a null entity throws; true means an id is already
        // set.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Allows stored entities to be updated through this DAO.
        return true;
    }

}
