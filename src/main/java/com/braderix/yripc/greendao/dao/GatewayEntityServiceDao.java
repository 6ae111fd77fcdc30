/*
 * Keeps one shared wrapper around the greenDAO GatewayEntityDao for reading, writing and deleting
 * gateway rows keyed by user and uuid. deleteGateway reuses the uuid lookup. Each method catches
 * its own exceptions and returns null or does nothing on failure, so errors reach callers only
 * through the log.
 */
package com.braderix.yripc.greendao.dao;

import android.text.TextUtils;

import com.mivizo.logger.YRLog;
import com.braderix.yripc.greendao.db.DbManager;
import com.braderix.yripc.greendao.entity.GatewayEntity;
import com.braderix.yripc.greendao.entity.GatewayEntityDao;

import java.util.List;

public class GatewayEntityServiceDao {
    private String TAG = GatewayEntityServiceDao.class.getSimpleName();

    private GatewayEntityDao gatewayEntityDao;

    public static GatewayEntityServiceDao getInstance() {
        return GatewayEntityServiceDao.SingleTon.INSTANCE;
    }

    /**
     * The instance is built on the first getInstance call, which needs DbManager.init to have run
     * already so the session is not null.
     */
    public static class SingleTon {
        private static final GatewayEntityServiceDao INSTANCE = new GatewayEntityServiceDao();

        private SingleTon() {
        }
    }

    private GatewayEntityServiceDao() {
        gatewayEntityDao = DbManager.getInstance().getDaoSession().getGatewayEntityDao();
    }

    public void deleteAllGateway() {
        try {
            // Removes the gateways of every user at once.
            gatewayEntityDao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes at most one row. Nothing happens for blank arguments, for no match, or for a
     * duplicated pair that makes unique() throw.
     */
    public void deleteGateway(String user, String uuid) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(uuid)) {
            return;
        }
        try {
            GatewayEntity deviceInfo =getGateway(user, uuid);
            if (deviceInfo != null) {
                gatewayEntityDao.delete(deviceInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GatewayEntity getGateway(String user, String uuid) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(uuid)) {
            return null;
        }
        try {
            return gatewayEntityDao.queryBuilder()
                    .where(GatewayEntityDao.Properties.User.eq(user), GatewayEntityDao.Properties.Uuid.eq(uuid))
                    .build()
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This overload returns every gateway of the user. Null means a blank user or a failed query,
     * and an empty list means the user has no rows.
     */
    public List<GatewayEntity> getGateway(String user) {
        if (TextUtils.isEmpty(user)) {
            return null;
        }
        try {
            return gatewayEntityDao.queryBuilder()
                    .where(GatewayEntityDao.Properties.User.eq(user))
                    .build()
                    .forCurrentThread()
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    

    /**
     * A failed write is only logged and printed, so callers cannot tell whether the row was
     * stored.
     */
    public void insertOrReplace(GatewayEntity deviceInfo) {
        try {
            gatewayEntityDao.insertOrReplace(deviceInfo);
        } catch (Exception e) {
            YRLog.instance.log(TAG, "-->> insertOrReplace error "+e.getMessage());
            e.printStackTrace();
        }
    }

    public void update(GatewayEntity deviceInfo) {
        try {
            gatewayEntityDao.update(deviceInfo);
        } catch (Exception e) {
            YRLog.instance.log(TAG, "-->> update error "+e.getMessage());
            e.printStackTrace();
        }
    }

}
