package com.calverex.smart.encrypteddb;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.util.Base64;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.security.SecureRandom;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The app's shared encrypted database (SQLCipher), where modules keep their own tables: opened once, under a key
 * made at random on first use and kept in the app's private preferences.
 */
public final class DataBaseHelper {
    private static final String TAG = "DataBaseHelper";
    private static final String DB_NAME = "thing_encrypted.db";
    private static final String PREFS = "thing_encrypted_db";
    private static final String KEY = "key";
    private static volatile DataBaseHelper instance;

    private SQLiteDatabase database;

    private DataBaseHelper() {
    }

    public static DataBaseHelper getInstance() {
        if (instance == null) {
            synchronized (DataBaseHelper.class) {
                if (instance == null) {
                    instance = new DataBaseHelper();
                }
            }
        }
        return instance;
    }

    /** Runs a table's CREATE statement; a store that cannot be opened is logged and left alone. */
    public void createDatabaseSheet(String sql) {
        try {
            getWriteableDatabase().execSQL(sql);
        } catch (SQLException e) {
            ThingLogUtil.e(TAG, "cannot create table: " + e.getMessage());
        }
    }

    /** The open database; throws SQLException when it cannot be opened (SQLCipher's library not loadable, a wrong key). */
    public synchronized SQLiteDatabase getWriteableDatabase() {
        if (database != null && database.isOpen()) {
            return database;
        }
        Context context = ThingSdk.getApplication();
        try {
            System.loadLibrary("sqlcipher");
            database = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DB_NAME), key(context), null, null, null);
            return database;
        } catch (RuntimeException | LinkageError e) {
            throw new SQLException("cannot open " + DB_NAME, e);
        }
    }

    private static byte[] key(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = prefs.getString(KEY, null);
        if (key == null) {
            byte[] random = new byte[32];
            new SecureRandom().nextBytes(random);
            key = Base64.encodeToString(random, Base64.NO_WRAP);
            prefs.edit().putString(KEY, key).apply();
        }
        return key.getBytes();
    }
}
