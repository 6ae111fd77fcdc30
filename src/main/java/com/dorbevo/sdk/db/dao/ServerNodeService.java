/*
 * Stores one set of server addresses per account and reads it back. saveServerNode writes a
 * freshly built entity through insertOrReplace. queryByAccount fetches the entity by account after
 * logging every stored node. isNodeValid decides whether a fetched node has the addresses it
 * needs.
 */
package com.dorbevo.sdk.db.dao;

import android.text.TextUtils;

import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.db.base.core.DbManager;
import com.dorbevo.sdk.db.entity.ServerNodeEntity;
import com.dorbevo.sdk.db.entity.ServerNodeEntityDao;

import java.util.List;

public class ServerNodeService {
    public ServerNodeEntityDao serverNodeEntityDao;

    /**
     * The entity is new on every call and carries only these eight values. Nothing is read from an
     * existing row before the write.
     */
    public void saveServerNode(String account, String web, String p2p, String s3, String region, String ss, String ws, String dc) {
        ServerNodeEntity serverNodeEntity = new ServerNodeEntity();
        serverNodeEntity.setAccount(account);
        serverNodeEntity.setWeb(web);
        serverNodeEntity.setP2p(p2p);
        serverNodeEntity.setS3(s3);
        serverNodeEntity.setRegion(region);
        serverNodeEntity.setSs(ss);
        serverNodeEntity.setWs(ws);
        serverNodeEntity.setDc(dc);
        serverNodeEntityDao.insertOrReplace(serverNodeEntity);
    }

    /**
     * Only web, p2p and s3 are required; region, ss, ws and dc may be empty. For example, a node
     * with web and p2p set but s3 empty is invalid, and so is a null node.
     */
    public boolean isNodeValid(ServerNodeEntity serverNodeEntity) {
        if (serverNodeEntity == null
                || TextUtils.isEmpty(serverNodeEntity.getWeb())
                || TextUtils.isEmpty(serverNodeEntity.getP2p())
                || TextUtils.isEmpty(serverNodeEntity.getS3())) {
            return false;
        }

        return true;
    }

    /**
     * Deletes only when queryByAccount found a row. An exception from the delete is caught and not
     * logged.
     */
    public void deleteByAccount(String account) {
        try {
            ServerNodeEntity serverNodeEntity = queryByAccount(account);
            if (serverNodeEntity != null) {
                serverNodeEntityDao.delete(serverNodeEntity);
            }
        } catch (Exception e) {}
    }

    public ServerNodeEntity queryByAccount(String account) {
        // logAllNodes runs before and outside the try, so each lookup first reads the whole table.
        logAllNodes();
        try {
            // Null when no row matches the account or when the query threw.
            return serverNodeEntityDao.queryBuilder().where(ServerNodeEntityDao.Properties.Account.eq(account)).build().unique();
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }

        return null;
    }

    /**
     * Prints only id, account, web address and region for each stored row.
     */
    public void logAllNodes() {
        List<ServerNodeEntity> list = (List<ServerNodeEntity>)CollectionUtil.nullToEmptyList(serverNodeEntityDao.queryBuilder().build().list());
        for (ServerNodeEntity entity : list) {
            DorbevoLog.debugCaller("-->> ServerNodeService log id=" + entity.getId() + " account=" + entity.getAccount() + " weburl=" + entity.getWeb()
                    + " region=" + entity.getRegion());
        }
    }

    /**
     * Private, so instances come only from the holder below.
     */
    private ServerNodeService() {
        try {
            this.serverNodeEntityDao = DbManager.getInstance().getDaoSession().getServerNodeEntityDao();
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
    }

    public static class SingleTon {
        public static final ServerNodeService instance = new ServerNodeService();

        public static ServerNodeService getInstance() {
            return instance;
        }
    }

    public static ServerNodeService getInstance() {
        return ServerNodeService.SingleTon.getInstance();
    }
}
