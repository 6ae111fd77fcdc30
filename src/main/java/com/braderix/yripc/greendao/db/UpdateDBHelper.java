/*
 * Opens the app's greenDAO database and, on a schema upgrade, hands the device, gateway and
 * setting tables to MigrationHelper.
 */
package com.braderix.yripc.greendao.db;

import android.content.Context;

import com.braderix.yripc.greendao.entity.DaoMaster;
import com.braderix.yripc.greendao.entity.DeviceInfoEntityDao;
import com.braderix.yripc.greendao.entity.GatewayEntityDao;
import com.braderix.yripc.greendao.entity.SettingInfoEntityDao;

import com.dorbevo.sdk.db.base.core.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class UpdateDBHelper extends DaoMaster.OpenHelper {
    public UpdateDBHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Runs the same migration whatever oldVersion and newVersion are. The listener lets
     * MigrationHelper drop and recreate tables through DaoMaster, and only the three listed DAO
     * classes are passed to it.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, DeviceInfoEntityDao.class,
                GatewayEntityDao.class,
                SettingInfoEntityDao.class
                );
    }
}
