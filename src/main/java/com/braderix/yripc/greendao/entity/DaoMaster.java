/*
 * Sets up greenDAO for the camera cache database. It creates or drops the device, hub and setting
 * tables together and records the configuration of each of the three DAOs. Sessions opened from it
 * share its connection and those recorded configurations.
 */
package com.braderix.yripc.greendao.entity;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of the camera cache schema: its three entity DAOs, their tables and sessions. */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists false, CREATE fails on a table that already exists. Pass true to keep the
     * tables already there.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DeviceInfoEntityDao.createTable(db, ifNotExists);
        GatewayEntityDao.createTable(db, ifNotExists);
        SettingInfoEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DeviceInfoEntityDao.dropTable(db, ifExists);
        GatewayEntityDao.dropTable(db, ifExists);
        SettingInfoEntityDao.dropTable(db, ifExists);
    }

    /**
     * registerDaoClass builds a DaoConfig for each DAO class into daoConfigMap. DaoSession reads
     * all three entries, so every DAO must be registered here.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DeviceInfoEntityDao.class);
        registerDaoClass(GatewayEntityDao.class);
        registerDaoClass(SettingInfoEntityDao.class);
    }

    /**
     * This uses the Session identity scope: within one session, loading the same key again returns
     * the cached object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates all tables when the database is new; subclasses decide what an upgrade does. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // A new database has no tables yet, so plain CREATE without IF NOT EXISTS is used.
            createAllTables(db, false);
        }
    }
}
