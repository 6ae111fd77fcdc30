/*
 * Keeps one shared greenDAO DaoSession. openDatabase opens a writable database through
 * MySQLiteOpenHelper and builds the session from it, and getDaoSession hands that session out; the
 * field starts null until openDatabase succeeds.
 */
package com.dorbevo.sdk.db.base.core;

import android.content.Context;
import android.text.TextUtils;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.db.entity.DaoMaster;
import com.dorbevo.sdk.db.entity.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DbManager {

    public static class SingleTon {
        public static DbManager getInstance() {
            return SingleTon.INSTANCE;
        }
        public static final DbManager INSTANCE = new DbManager();
    }

    public DaoSession daoSession;

    public static DbManager getInstance() {
       return SingleTon.getInstance();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void openDatabase(Context context, String dbName) {
        try {
            // A null or empty name falls back to the default database name.
            final String databaseName = TextUtils.isEmpty(dbName) ? "victure" : dbName;
            MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, databaseName);
            Database db = helper.getWritableDb();
            daoSession = new DaoMaster(db).newSession();
        } catch (Exception e) {
            // Failures are only logged, so daoSession keeps its earlier value.
            DorbevoLog.printException(e);
        }
    }

}
