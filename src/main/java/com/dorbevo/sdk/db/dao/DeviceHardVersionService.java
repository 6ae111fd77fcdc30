/*
 * Holds only the DAO for hardware version records, fetched once from the database session when the
 * single instance is built.
 */
package com.dorbevo.sdk.db.dao;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.db.base.core.DbManager;
import com.dorbevo.sdk.db.entity.DeviceHardVersionEntityDao;

public class DeviceHardVersionService {
    public DeviceHardVersionEntityDao deviceHardVersionEntityDao;

    private DeviceHardVersionService() {
        try {
            this.deviceHardVersionEntityDao = DbManager.getInstance().getDaoSession().getDeviceHardVersionEntityDao();
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
    }

    public static class SingleTon {
        /**
         * Created on first access to SingleTon. Callers reach the instance through this public
         * field.
         */
        public static final DeviceHardVersionService instance = new DeviceHardVersionService();
    }
}
