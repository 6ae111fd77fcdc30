/*
 * Caches gateway devices per user in the local database and turns the cached rows back into
 * GatewayDevice objects. Rows are keyed by user plus device id. saveFromBundle merges Bundle
 * fields into the matching row or creates one, and deleteByUserAndDeviceId removes it.
 * getGatewayDevices reads all of a user's rows through queryByUser and attaches each gateway's
 * sub-devices taken from DeviceCacheService. The DAO comes from the database session once, when
 * the singleton is created.
 */
package com.dorbevo.sdk.db.dao;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.entity.GatewayDevice;
import com.dorbevo.sdk.db.base.core.DbManager;
import com.dorbevo.sdk.db.entity.GatewayDeviceEntity;
import com.dorbevo.sdk.db.entity.GatewayDeviceEntityDao;
import com.dorbevo.sdk.helper.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

//网关设备缓存列表
public class GatewayDeviceService {
    /**
     * Null if the session lookup failed in the constructor; the methods below then fail inside
     * their try blocks.
     */
    public GatewayDeviceEntityDao gatewayDeviceEntityDao;

    /**
     * An empty user or device id returns at once without touching the database. A missing row is
     * not an error: nothing is deleted.
     */
    public void deleteByUserAndDeviceId(String user, String deviceId) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return;
        }
        try {
            GatewayDeviceEntity queryEntity = queryByUserAndDeviceId(user, deviceId);
            if (queryEntity != null) {
                gatewayDeviceEntityDao.delete(queryEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null means either no row matches both conditions or the query threw and was logged.
     */
    public GatewayDeviceEntity queryByUserAndDeviceId(String user, String deviceId) {
        try {
            return gatewayDeviceEntityDao.queryBuilder().where(GatewayDeviceEntityDao.Properties.User.eq(user), GatewayDeviceEntityDao.Properties.DeviceId.eq(deviceId)).build().unique();
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }

        return null;
    }

    public List queryByUser(String user) {
        try {
            // forCurrentThread gives a query instance bound to the calling thread. Null is
            // returned only when the query fails.
            return gatewayDeviceEntityDao.queryBuilder().where(GatewayDeviceEntityDao.Properties.User.eq(user)).build().forCurrentThread().list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Never returns null. Each entity field is copied one to one, with the device id becoming the
     * uuid. If an entity fails partway, the catch ends the loop and the result holds only the
     * gateways converted before it. For example, a failure on the third of five rows returns the
     * first two.
     */
    public List getGatewayDevices(String user) {
        List<GatewayDevice> gatewayDevices = new ArrayList<>();
        try {
            List<GatewayDeviceEntity> list = (List<GatewayDeviceEntity>)CollectionUtil.nullToEmptyList(queryByUser(user));
            if (!list.isEmpty()) {
                for (GatewayDeviceEntity entity : list) {
                    GatewayDevice gatewayDevice = new GatewayDevice();
                    gatewayDevice.setUuid(entity.getDeviceId());
                    gatewayDevice.setName(entity.getName());
                    gatewayDevice.setHb_server(entity.getHbServer());
                    gatewayDevice.setHb_port(entity.getHbPort());
                    gatewayDevice.setSn(entity.getSn());
                    gatewayDevice.setMac(entity.getMac());
                    gatewayDevice.setVersion(entity.getVersion());
                    gatewayDevice.setLocal_ip(entity.getLocalIp());
                    gatewayDevice.setWanip(entity.getWanIp());
                    gatewayDevice.setType(entity.getType());
                    gatewayDevice.setOpen_status(entity.getOpenStatus());
                    gatewayDevice.setOnline(entity.getOnline());
                    gatewayDevice.setTime(entity.getTime());
                    gatewayDevice.setZone(entity.getZone());
                    gatewayDevice.setRegion(entity.getRegion());
                    gatewayDevice.setSecret(entity.getSecret());
                    gatewayDevice.setMqtt_online(entity.getMqttOnline());

                    // Children are looked up per gateway by the same user and this gateway's
                    // device id, so each gateway costs one further lookup.
                    gatewayDevice.setChild(DeviceHelper.convertToChildDevices(DeviceCacheService.getInstance().findSubDevices(user, entity.getDeviceId())));
                    gatewayDevices.add(gatewayDevice);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gatewayDevices;
    }

    /**
     * The ids come as arguments rather than from the Bundle. For a new pair, a Bundle with none of
     * the keys below still creates a row holding only user and device id.
     */
    public void saveFromBundle(String user, String deviceId, Bundle bundle) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId) || bundle == null) {
            return;
        }
        try {
            // The lookup is written inline rather than through queryByUserAndDeviceId. A query
            // failure therefore jumps to the outer catch and nothing is saved, instead of being
            // read as "no row" and inserted anew.
            GatewayDeviceEntity entity = gatewayDeviceEntityDao.queryBuilder().where(GatewayDeviceEntityDao.Properties.User.eq(user), GatewayDeviceEntityDao.Properties.DeviceId.eq(deviceId)).build().unique();
            boolean isNew = entity == null;
            if (isNew) {
                entity = new GatewayDeviceEntity();
                entity.setUser(user);
                entity.setDeviceId(deviceId);
            }

            // Only present keys are copied, and a present key of another type yields the getter's
            // default. KEY_LOCAL_IP, KEY_WAN_IP, KEY_TIME and KEY_HB_SERVER are read as long,
            // KEY_ZONE as float, and KEY_ONLINE, KEY_HB_PORT, KEY_OPEN_STATUS and KEY_MQTT_ONLINE
            // as int, so writers must put them with those types.
            if (bundle.containsKey("KEY_VERSION")) {
                entity.setVersion(bundle.getString("KEY_VERSION"));
            }

            if (bundle.containsKey("KEY_NAME")) {
                entity.setName(bundle.getString("KEY_NAME"));
            }

            if (bundle.containsKey("KEY_SN")) {
                entity.setSn(bundle.getString("KEY_SN"));
            }

            if (bundle.containsKey("KEY_MAC")) {
                entity.setMac(bundle.getString("KEY_MAC"));
            }

            if (bundle.containsKey("KEY_LOCAL_IP")) {
                entity.setLocalIp(bundle.getLong("KEY_LOCAL_IP"));
            }

            if (bundle.containsKey("KEY_WAN_IP")) {
                entity.setWanIp(bundle.getLong("KEY_WAN_IP"));
            }

            if (bundle.containsKey("KEY_TYPE")) {
                entity.setType(bundle.getString("KEY_TYPE"));
            }

            if (bundle.containsKey("KEY_ONLINE")) {
                entity.setOnline(bundle.getInt("KEY_ONLINE"));
            }

            if (bundle.containsKey("KEY_TIME")) {
                entity.setTime(bundle.getLong("KEY_TIME"));
            }

            if (bundle.containsKey("KEY_HB_DOMAIN")) {
                entity.setHbDomain(bundle.getString("KEY_HB_DOMAIN"));
            }

            if (bundle.containsKey("KEY_HB_SERVER")) {
                entity.setHbServer(bundle.getLong("KEY_HB_SERVER"));
            }

            if (bundle.containsKey("KEY_HB_PORT")) {
                entity.setHbPort(bundle.getInt("KEY_HB_PORT"));
            }

            if (bundle.containsKey("KEY_OPEN_STATUS")) {
                entity.setOpenStatus(bundle.getInt("KEY_OPEN_STATUS"));
            }

            if (bundle.containsKey("KEY_ZONE")) {
                entity.setZone(bundle.getFloat("KEY_ZONE"));
            }

            if (bundle.containsKey("KEY_REGION")) {
                entity.setRegion(bundle.getString("KEY_REGION"));
            }

            if (bundle.containsKey("KEY_SECRET")) {
                entity.setSecret(bundle.getString("KEY_SECRET"));
            }

            if (bundle.containsKey("KEY_MQTT_ONLINE")) {
                entity.setMqttOnline(bundle.getInt("KEY_MQTT_ONLINE"));
            }

            // New entities are inserted; a row found by the query is updated under its existing
            // key.
            if (isNew) {
                gatewayDeviceEntityDao.insertOrReplace(entity);
            } else {
                gatewayDeviceEntityDao.update(entity);
            }
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
    }

    /**
     * Private, so the holder below is the only source of instances.
     */
    private GatewayDeviceService() {
        try {
            this.gatewayDeviceEntityDao = DbManager.getInstance().getDaoSession().getGatewayDeviceEntityDao();
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
    }

    /**
     * The instance is built when SingleTon is first touched, which is the first getInstance call.
     */
    public static class SingleTon {
        public static final GatewayDeviceService instance = new GatewayDeviceService();

        public static GatewayDeviceService getInstance() {
            return instance;
        }
    }

    public static GatewayDeviceService getInstance() {
        return GatewayDeviceService.SingleTon.getInstance();
    }
}
