/*
 * Builds one shared instance, on first access to BleApDeviceServiceHolder, that takes its
 * BleApDeviceEntityDao from the DbManager session; if that fetch throws, the field stays null.
 */
package com.dorbevo.sdk.db.dao;

import com.dorbevo.sdk.db.base.core.DbManager;
import com.dorbevo.sdk.db.entity.BleApDeviceEntityDao;

public class BleApDeviceService {

    public BleApDeviceEntityDao bleApDeviceEntityDao;

    private BleApDeviceService() {
        try {
            bleApDeviceEntityDao = DbManager.getInstance().getDaoSession().getBleApDeviceEntityDao();
        } catch (Exception ignored) {
        }
    }

    public static class BleApDeviceServiceHolder {
        public static final BleApDeviceService instance = new BleApDeviceService();
    }
}
