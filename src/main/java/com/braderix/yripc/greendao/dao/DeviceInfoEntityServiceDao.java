/*
 * Keeps one shared wrapper around the greenDAO DeviceInfoEntityDao for reading, writing and
 * deleting device rows keyed by user and uuid. The lookup by user and uuid feeds the single-row
 * delete. The per-user list feeds the parent filter, and that filter feeds the bulk delete by
 * parent. Every method catches its own exceptions, so callers get null or no effect instead of a
 * thrown error.
 */
package com.braderix.yripc.greendao.dao;

import android.text.TextUtils;

import com.mivizo.base.utils.CollectionUtil;
import com.mivizo.logger.YRLog;
import com.braderix.yripc.greendao.db.DbManager;
import com.braderix.yripc.greendao.entity.DeviceInfoEntity;
import com.braderix.yripc.greendao.entity.DeviceInfoEntityDao;
import com.braderix.yripc.middleservice.helper.YRIPCHelper;

import java.util.List;

public class DeviceInfoEntityServiceDao {
    /**
     * Used only to tag the YRLog messages written when a save fails.
     */
    private String TAG = DeviceInfoEntityServiceDao.class.getSimpleName();

    private DeviceInfoEntityDao deviceInfoEntityDao;

    public static DeviceInfoEntityServiceDao getInstance() {
        return DeviceInfoEntityServiceDao.SingleTon.INSTANCE;
    }

    /**
     * The holder class is set up on the first getInstance call, so the constructor and its DAO
     * lookup run at that moment. DbManager.init must already have run, or getDaoSession still
     * returns null.
     */
    public static class SingleTon {
        private static final DeviceInfoEntityServiceDao INSTANCE = new DeviceInfoEntityServiceDao();

        private SingleTon() {
        }
    }

    private DeviceInfoEntityServiceDao() {
        deviceInfoEntityDao = DbManager.getInstance().getDaoSession().getDeviceInfoEntityDao();
    }

    public void deleteAllDeviceInfo() {
        try {
            // Clears the whole table, including the rows of every user.
            deviceInfoEntityDao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes at most one row: the entity is looked up first and greenDAO then deletes it by its
     * key. Blank arguments or no match leave the table unchanged.
     */
    public void deleteDeviceInfo(String user, String uuid) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(uuid)) {
            return;
        }
        try {
            DeviceInfoEntity deviceInfo =getDeviceInfo(user, uuid);
            if (deviceInfo != null) {
                deviceInfoEntityDao.delete(deviceInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes each matching child row with its own delete call. An exception stops the loop, so
     * rows deleted before it stay deleted.
     */
    public void deleteDevicesByPDeviceId(String user, String pUuid) {
        if (TextUtils.isEmpty(user)
                || TextUtils.isEmpty(pUuid)) {
            return;
        }
        try {
            List<DeviceInfoEntity> filterList = getDevicesByParentId(user,pUuid);
            for (DeviceInfoEntity item : CollectionUtil.safeFor(filterList)) {
                if (item == null) {
                    continue;
                }
                deviceInfoEntityDao.delete(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * unique() throws when more than one row matches. A duplicated user and uuid pair therefore
     * lands in the catch and returns null, just as no match does.
     */
    public DeviceInfoEntity getDeviceInfo(String user, String uuid) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(uuid)) {
            return null;
        }
        try {
            return deviceInfoEntityDao.queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.User.eq(user), DeviceInfoEntityDao.Properties.Uuid.eq(uuid))
                    .build()
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for a blank user or a failed query, while a user with no rows gets an empty
     * list.
     */
    public List<DeviceInfoEntity> getDeviceInfoList(String user) {
        if (TextUtils.isEmpty(user)) {
            return null;
        }
        try {
           return deviceInfoEntityDao.queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.User.eq(user))
                    .build()
                    .forCurrentThread()
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DeviceInfoEntity> getDevicesByParentId(String user, String pUuid) {
        if (TextUtils.isEmpty(user)
                || TextUtils.isEmpty(pUuid)) {
            return null;
        }
        try {
            List<DeviceInfoEntity> localList = getDeviceInfoList(user);
            // The parent filter runs in memory over all of the user's rows, not in SQL.
            return YRIPCHelper.INSTANCE.getDevicesByParentId(localList, pUuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * A failed write is only logged and printed, and the caller is not told the row was not
     * stored.
     */
    public void insertOrReplace(DeviceInfoEntity deviceInfo) {
        try {
            deviceInfoEntityDao.insertOrReplace(deviceInfo);
        } catch (Exception e) {
            YRLog.instance.log(TAG, "-->> insertOrReplace error "+e.getMessage()+"  uuid  "+deviceInfo.getUuid());
            e.printStackTrace();
        }
    }

    public void update(DeviceInfoEntity deviceInfo) {
        try {
            deviceInfoEntityDao.update(deviceInfo);
        } catch (Exception e) {
            YRLog.instance.log(TAG, "-->> update error "+e.getMessage()+"  uuid  "+deviceInfo.getUuid());
            e.printStackTrace();
        }
    }

}
