/*
 * Uses temporary tables on the same connection as holding space, so migrate must run on one
 * Database instance from start to finish. Only DAO tables that already exist are saved; any other
 * table comes back empty from onCreateAllTables. migrate opens no transaction itself, so callers
 * who need all-or-nothing behaviour must wrap the call.
 */
package com.dorbevo.sdk.db.base.core;

import android.database.Cursor;

import com.dorbevo.common.utils.log.DorbevoLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Carries rows across a schema change: each listed table is copied to a temporary table, the
 * listener drops and recreates the schema, and the columns that the old and new tables share are
 * copied back. A column new in the schema and NOT NULL gets 0 or '' in the old rows.
 */
public final class MigrationHelper {

    /**
     * Owns the schema: migrate calls onDropAllTables(db, true) and then onCreateAllTables(db,
     * false), so the drop must remove every table the create makes, or the create fails on one
     * that is still present.
     */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Names of the tables that were actually saved; only these are restored later.
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig takes the table name from the DAO class, for example BLE_DEVICE_ENTITY for
            // BleDeviceEntityDao.
            String table = new DaoConfig(db, daoClass).tablename;
            if (tableExists(db, table)) {
                String temp = table + "_TEMP";
                // Removes a temp copy left from an earlier run so the CREATE below does not fail
                // on an existing name.
                db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
                // CREATE ... AS SELECT copies the columns and rows but no keys or constraints; the
                // copy is only read back.
                db.execSQL("CREATE TEMPORARY TABLE " + quote(temp) + " AS SELECT * FROM " + quote(table));
                tables.add(table);
            }
        }
        // The drop comes first because onCreateAllTables gets ifNotExists false and would fail on
        // any table still present.
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : tables) {
            String temp = table + "_TEMP";
            List<String> oldColumns = new ArrayList<>();
            // Column names of the saved copy, which are the names from the old schema.
            for (String[] column : columns(db, temp)) {
                oldColumns.add(column[0]);
            }
            StringBuilder into = new StringBuilder();
            StringBuilder from = new StringBuilder();
            // Walks the new schema, so a column that exists only in the old table is not copied
            // back and its values are dropped along with the temp table.
            for (String[] column : columns(db, table)) {
                String value;
                // A shared column is copied by name with its old values.
                if (oldColumns.contains(column[0])) {
                    value = quote(column[0]);
                } else if ("1".equals(column[2])) {
                    // A type containing TEXT gets '' and any other type gets 0; for example, a new
                    // device_type INTEGER NOT NULL column is filled with 0 in each old row.
                    value = column[1].toUpperCase(Locale.ROOT).contains("TEXT") ? "''" : "0";
                } else {
                    // A new nullable column is left out of the insert, so it gets its column
                    // default or NULL.
                    continue;
                }
                // Both lists grow in step, so the n-th target column lines up with the n-th SELECT
                // value.
                into.append(into.length() == 0 ? "" : ", ").append(quote(column[0]));
                from.append(from.length() == 0 ? "" : ", ").append(value);
            }
            // An empty column list would make invalid SQL, so a table with nothing to copy is left
            // empty.
            if (into.length() > 0) {
                // REPLACE rather than INSERT, so an old row that clashes on a key or a new UNIQUE
                // column overwrites the earlier one instead of stopping the migration.
                db.execSQL("REPLACE INTO " + quote(table) + " (" + into + ") SELECT " + from + " FROM " + quote(temp));
            }
            // Dropped after the restore, or even when nothing was copied, so a later migrate
            // starts with no leftover copy.
            db.execSQL("DROP TABLE " + quote(temp));
            DorbevoLog.debugCaller("-->> MigrationHelper restored " + table);
        }
    }

    private static boolean tableExists(Database db, String table) {
        // Looks only in sqlite_master, which lists tables of the main database and not the temp
        // copies; the name is bound as a parameter.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            // COUNT(*) returns one row, so the result is true exactly when a table with this name
            // exists.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    // Each column as {name, type, notnull flag}.
    private static List<String[]> columns(Database db, String table) {
        List<String[]> result = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            while (cursor.moveToNext()) {
                // table_info returns cid, name, type, notnull, dflt_value and pk, so indexes 1 to
                // 3 give the name, the type and the notnull flag as text.
                result.add(new String[]{cursor.getString(1), cursor.getString(2), cursor.getString(3)});
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static String quote(String name) {
        // Wraps the name in double quotes and doubles any inner quote, so a"b becomes "a""b" and
        // the whole name is read as one identifier.
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
