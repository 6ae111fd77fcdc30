/*
 * Ties every entity table of the schema to one database. The static createAllTables and
 * dropAllTables run each DAO's own DDL, while the constructor registers each DAO class so its
 * config lands in daoConfigMap, which newSession passes to a DaoSession. OpenHelper links this to
 * Android's open-helper lifecycle, building the whole schema on first open. The three lists of
 * DAOs must stay in step: a DAO left out of one gets no table, no drop, or no session config.
 */
package com.dorbevo.sdk.db.entity;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the schema: knows every entity DAO, creates and drops all their tables and opens
 * sessions over one database.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * The open helper stores this as the database version; raising it makes the platform call
     * onUpgrade for an existing database instead of onCreate.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the table of every DAO that DaoSession registers. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call runs on its own; with ifNotExists false, a table that already exists makes
        // execSQL throw and the tables after it in this list are not created.
        BleApDeviceEntityDao.createTable(db, ifNotExists);
        BleDeviceEntityDao.createTable(db, ifNotExists);
        CountryCodeEntityDao.createTable(db, ifNotExists);
        DanaleDevReportEntityDao.createTable(db, ifNotExists);
        DeviceCmdResultEntityDao.createTable(db, ifNotExists);
        DeviceConfigureEntityDao.createTable(db, ifNotExists);
        DeviceEntityDao.createTable(db, ifNotExists);
        DeviceGuideEntityDao.createTable(db, ifNotExists);
        DeviceHardVersionEntityDao.createTable(db, ifNotExists);
        GatewayDeviceEntityDao.createTable(db, ifNotExists);
        LockAuthorizationEntityDao.createTable(db, ifNotExists);
        LockRecordEntityDao.createTable(db, ifNotExists);
        LogEntityDao.createTable(db, ifNotExists);
        ServerNodeEntityDao.createTable(db, ifNotExists);
        UserInfoEntityDao.createTable(db, ifNotExists);
    }

    /** Drops the table of every DAO that DaoSession registers, with all their rows. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw and the tables after it in this
        // list are kept.
        BleApDeviceEntityDao.dropTable(db, ifExists);
        BleDeviceEntityDao.dropTable(db, ifExists);
        CountryCodeEntityDao.dropTable(db, ifExists);
        DanaleDevReportEntityDao.dropTable(db, ifExists);
        DeviceCmdResultEntityDao.dropTable(db, ifExists);
        DeviceConfigureEntityDao.dropTable(db, ifExists);
        DeviceEntityDao.dropTable(db, ifExists);
        DeviceGuideEntityDao.dropTable(db, ifExists);
        DeviceHardVersionEntityDao.dropTable(db, ifExists);
        GatewayDeviceEntityDao.dropTable(db, ifExists);
        LockAuthorizationEntityDao.dropTable(db, ifExists);
        LockRecordEntityDao.dropTable(db, ifExists);
        LogEntityDao.dropTable(db, ifExists);
        ServerNodeEntityDao.dropTable(db, ifExists);
        UserInfoEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        // Registration builds each DAO's config in daoConfigMap; a DAO not registered here is
        // absent from every session this master creates.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BleApDeviceEntityDao.class);
        registerDaoClass(BleDeviceEntityDao.class);
        registerDaoClass(CountryCodeEntityDao.class);
        registerDaoClass(DanaleDevReportEntityDao.class);
        registerDaoClass(DeviceCmdResultEntityDao.class);
        registerDaoClass(DeviceConfigureEntityDao.class);
        registerDaoClass(DeviceEntityDao.class);
        registerDaoClass(DeviceGuideEntityDao.class);
        registerDaoClass(DeviceHardVersionEntityDao.class);
        registerDaoClass(GatewayDeviceEntityDao.class);
        registerDaoClass(LockAuthorizationEntityDao.class);
        registerDaoClass(LockRecordEntityDao.class);
        registerDaoClass(LogEntityDao.class);
        registerDaoClass(ServerNodeEntityDao.class);
        registerDaoClass(UserInfoEntityDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps one object per key for the session's life, so loading the same key
        // twice returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // With IdentityScopeType.None there is no such cache and each load builds a new object.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database is new; subclasses decide what an upgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The platform compares SCHEMA_VERSION with the version stored in the file to choose
            // between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false suffices because onCreate runs only for a database that has no version yet, so
            // none of the tables exist.
            createAllTables(db, false);
        }
    }
}
