/*
 * Holds the single greenDAO DaoSession for the app database. init opens the database and must run
 * before any DAO wrapper's getInstance, because getDaoSession returns null until then.
 */
package com.braderix.yripc.greendao.db;

import android.content.Context;

import com.braderix.yripc.greendao.entity.DaoMaster;
import com.braderix.yripc.greendao.entity.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DbManager {
    private static final String DB_NAME = "yrxipc";
    private DaoSession mDaoSession;

    public static DbManager getInstance() {
        return DbManager.SingleTon.INSTANCE;
    }

    public static class SingleTon {
        private static final DbManager INSTANCE = new DbManager();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * Asking for the writable database creates the tables or runs UpdateDBHelper.onUpgrade as the
     * stored schema version requires. Calling init again replaces the session.
     */
    public void init(Context context) {
        UpdateDBHelper helper = new UpdateDBHelper(context, DB_NAME);
        Database db = helper.getWritableDb();
        mDaoSession = new DaoMaster(db).newSession();
    }

}
