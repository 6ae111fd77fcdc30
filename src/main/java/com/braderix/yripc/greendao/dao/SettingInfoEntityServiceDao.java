/*
 * Keeps one shared wrapper around the greenDAO SettingInfoEntityDao for setting rows keyed by user
 * and uuid. It offers a lookup by both keys and a per-user list, single-row and whole-table
 * deletes, and insert-or-replace and update. deleteSettingInfo goes through the lookup, and every
 * method swallows its exceptions, returning null or leaving the table as it was.
 */
package com.braderix.yripc.greendao.dao;

import android.text.TextUtils;

import com.mivizo.logger.YRLog;
import com.braderix.yripc.greendao.db.DbManager;
import com.braderix.yripc.greendao.entity.SettingInfoEntity;
import com.braderix.yripc.greendao.entity.SettingInfoEntityDao;

import java.util.List;

public class SettingInfoEntityServiceDao {
    private String TAG = SettingInfoEntityServiceDao.class.getSimpleName();

    private SettingInfoEntityDao settingInfoEntityDao;

    public static SettingInfoEntityServiceDao getInstance() {
        return SettingInfoEntityServiceDao.SingleTon.INSTANCE;
    }

    /**
     * The holder is set up on the first getInstance call, and its constructor needs the session
     * that DbManager.init creates.
     */
    public static class SingleTon {
        private static final SettingInfoEntityServiceDao INSTANCE = new SettingInfoEntityServiceDao();

        private SingleTon() {
        }
    }

    private SettingInfoEntityServiceDao() {
        settingInfoEntityDao = DbManager.getInstance().getDaoSession().getSettingInfoEntityDao();
    }

    public void deleteAllSettingInfo() {
        try {
            // Deletes the settings of all users, not just one.
            settingInfoEntityDao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes at most one row. Blank arguments, no match or a duplicated pair make the lookup
     * return null, so nothing is deleted.
     */
    public void deleteSettingInfo(String user, String uuid) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(uuid)) {
            return;
        }
        try {
            SettingInfoEntity deviceInfo =getSettingInfo(user, uuid);
            if (deviceInfo != null) {
                settingInfoEntityDao.delete(deviceInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * unique() throws if two rows share this user and uuid, and that case returns null, just like
     * a missing row.
     */
    public SettingInfoEntity getSettingInfo(String user, String uuid) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(uuid)) {
            return null;
        }
        try {
            return settingInfoEntityDao.queryBuilder()
                    .where(SettingInfoEntityDao.Properties.User.eq(user), SettingInfoEntityDao.Properties.Uuid.eq(uuid))
                    .build()
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for a blank user or a failed query, and an empty list when the user has no
     * settings.
     */
    public List<SettingInfoEntity> getSettingInfoList(String user) {
        if (TextUtils.isEmpty(user)) {
            return null;
        }
        try {
           return settingInfoEntityDao.queryBuilder()
                    .where(SettingInfoEntityDao.Properties.User.eq(user))
                    .build()
                    .forCurrentThread()
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Errors are only logged and printed, so the caller is never told that the setting was not
     * saved.
     */
    public void insertOrReplace(SettingInfoEntity deviceInfo) {
        try {
            settingInfoEntityDao.insertOrReplace(deviceInfo);
        } catch (Exception e) {
            YRLog.instance.log(TAG, "-->> insertOrReplace error "+e.getMessage());
            e.printStackTrace();
        }
    }

    public void update(SettingInfoEntity deviceInfo) {
        try {
            settingInfoEntityDao.update(deviceInfo);
        } catch (Exception e) {
            YRLog.instance.log(TAG, "-->> update error "+e.getMessage());
            e.printStackTrace();
        }
    }

}
