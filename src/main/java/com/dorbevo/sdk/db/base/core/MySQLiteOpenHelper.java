/*
 * Opens the app database through greenDAO's generated OpenHelper and takes over schema upgrades.
 * When the stored version is older than the schema version, onUpgrade logs both versions and hands
 * the work to MigrationHelper. It passes a listener that builds or drops the whole schema through
 * DaoMaster, plus the DAO classes whose tables are to be migrated.
 */
package com.dorbevo.sdk.db.base.core;

import android.content.Context;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.db.entity.BleApDeviceEntityDao;
import com.dorbevo.sdk.db.entity.BleDeviceEntityDao;
import com.dorbevo.sdk.db.entity.CountryCodeEntityDao;
import com.dorbevo.sdk.db.entity.DanaleDevReportEntityDao;
import com.dorbevo.sdk.db.entity.DaoMaster;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntityDao;
import com.dorbevo.sdk.db.entity.DeviceConfigureEntityDao;
import com.dorbevo.sdk.db.entity.DeviceEntityDao;
import com.dorbevo.sdk.db.entity.DeviceGuideEntityDao;
import com.dorbevo.sdk.db.entity.DeviceHardVersionEntityDao;
import com.dorbevo.sdk.db.entity.GatewayDeviceEntityDao;
import com.dorbevo.sdk.db.entity.LockAuthorizationEntityDao;
import com.dorbevo.sdk.db.entity.LockRecordEntityDao;
import com.dorbevo.sdk.db.entity.LogEntityDao;
import com.dorbevo.sdk.db.entity.ServerNodeEntityDao;
import com.dorbevo.sdk.db.entity.UserInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Android's open helper calls this only when the version stored in the database file is lower
     * than the schema version, so a fresh install goes through table creation instead.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DorbevoLog.debugCaller("-->> debug MySQLiteOpenHelper onUpgrade: oldVersion=" + oldVersion + " newVersion=" + newVersion);
        // The listener lets MigrationHelper rebuild or drop every table through DaoMaster without
        // knowing the entity list itself, and ifNotExists and ifExists are passed through
        // unchanged. Only the tables of the DAO classes listed after it are named to the
        // migration, so a DAO left out of this list is not among them.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, BleApDeviceEntityDao.class, BleDeviceEntityDao.class, CountryCodeEntityDao.class, DanaleDevReportEntityDao.class,
                DeviceCmdResultEntityDao.class, DeviceConfigureEntityDao.class, DeviceEntityDao.class, DeviceGuideEntityDao.class,
                DeviceHardVersionEntityDao.class, GatewayDeviceEntityDao.class, LockAuthorizationEntityDao.class,
                LockRecordEntityDao.class, LogEntityDao.class, ServerNodeEntityDao.class, UserInfoEntityDao.class);
    }
}
