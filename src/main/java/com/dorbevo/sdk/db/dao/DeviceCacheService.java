/*
 * Reads and writes per-user device rows through a DeviceEntityDao taken from the shared DbManager
 * session when the single instance is built. Rows are found by a user plus a device id, or by a
 * user plus a Puuid value. Lookups return null on any failure, and the delete and list methods
 * build on them, so a failed query becomes a silent no-op or an empty result. saveDeviceInfo
 * merges only the keys present in a Bundle into an existing or new row, and getBindDeviceList
 * copies stored rows into BindDevice objects.
 */
package com.dorbevo.sdk.db.dao;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice;
import com.dorbevo.sdk.db.base.core.DbManager;
import com.dorbevo.sdk.db.entity.DeviceEntity;
import com.dorbevo.sdk.db.entity.DeviceEntityDao;

import java.util.ArrayList;
import java.util.List;

public class DeviceCacheService {

    /**
     * Assigned once in the private constructor and used by every query and write below.
     */
    public DeviceEntityDao deviceEntityDao;

    /**
     * No try/catch here, so if the session cannot be obtained the exception escapes static
     * initialization of SingleTon and getInstance fails with an initializer error rather than
     * returning an instance with a null DAO.
     */
    private DeviceCacheService() {
        deviceEntityDao = DbManager.getInstance().getDaoSession().getDeviceEntityDao();
    }

    /**
     * The JVM initializes this holder, and so runs the constructor, only on first access, and
     * class initialization runs once even when several threads reach it together.
     */
    public static class SingleTon {
        public static final DeviceCacheService instance = new DeviceCacheService();

        public static DeviceCacheService getInstance() {
            return instance;
        }
    }

    public static DeviceCacheService getInstance() {
        return SingleTon.getInstance();
    }

    /**
     * Both arguments must be non-empty. findDevice returns null when no row matches, when several
     * rows match (unique() fails and the failure is swallowed), or when the query throws; each
     * case deletes nothing and the caller is not told.
     */
    public void deleteDevice(String user, String deviceId) {
        if(TextUtils.isEmpty(user)||TextUtils.isEmpty(deviceId)) return;
        try {
            DeviceEntity device = findDevice(user, deviceId);
            if(device != null) {
                deviceEntityDao.delete(device);
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Issues one delete per matching row; a null from findSubDevices becomes an empty list, so a
     * failed query deletes nothing. An exception partway through stops the loop, and rows already
     * deleted stay deleted.
     */
    public void deleteSubDevices(String user, String puuid) {
        if(TextUtils.isEmpty(user)||TextUtils.isEmpty(puuid)) return;
        try {
            List<DeviceEntity> devices = (List<DeviceEntity>) CollectionUtil.nullToEmptyList(findSubDevices(user, puuid));
            for(DeviceEntity device : devices) {
                if(device != null) {
                    deviceEntityDao.delete(device);
                }
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Never returns null: the list starts empty and keeps whatever was added before any exception,
     * which is only logged. For example, two stored rows for the user give a list of two
     * BindDevice objects, while a failed query gives an empty list.
     */
    public List getBindDeviceList(String user) {
        List<BindDevice> devices = new ArrayList<BindDevice>();
        try {
            List<DeviceEntity> deviceEntityList = (List<DeviceEntity>) CollectionUtil.nullToEmptyList(findDevicesByUser(user));
            for (DeviceEntity deviceEntity : deviceEntityList) {
                if (deviceEntity != null) {
                    BindDevice device = new BindDevice();
                    // Field names differ between the two classes (bindId becomes id, deviceId
                    // becomes uuid, localIp becomes local_ip), so a column carried through must be
                    // mapped here and read in saveDeviceInfo.
                    device.setId(deviceEntity.getBindId());
                    device.setBind_type(deviceEntity.getBindType());
                    device.setAccount(deviceEntity.getAccount());
                    device.setNickname(deviceEntity.getNickname());
                    device.setUid(deviceEntity.getUid());
                    device.setName(deviceEntity.getName());
                    device.setUuid(deviceEntity.getDeviceId());
                    device.setSn(deviceEntity.getSn());
                    device.setMac(deviceEntity.getMac());
                    device.setVersion(deviceEntity.getVersion());
                    device.setLocal_ip(deviceEntity.getLocalIp());
                    device.setWanip(deviceEntity.getWanIp());
                    // The type field gets the model column, the same value passed to setModel
                    // below.
                    device.setType(deviceEntity.getModel());
                    device.setOnline(deviceEntity.getOnline());
                    device.setTime(deviceEntity.getTime());
                    device.setHb_domain(deviceEntity.getHbDomain());
                    device.setHb_server(deviceEntity.getHbServer());
                    device.setHb_port(deviceEntity.getHbPort());
                    device.setOpen_status(deviceEntity.getOpenStatus());
                    device.setZone(deviceEntity.getZone());
                    device.setModel(deviceEntity.getModel());
                    device.setRegion(deviceEntity.getRegion());
                    device.setSort(deviceEntity.getSort());
                    device.setIs_google(deviceEntity.getIs_google());
                    device.setIs_alexa(deviceEntity.getIs_alexa());
                    device.setPuuid(deviceEntity.getPuuid());
                    device.setWifi_level(deviceEntity.getWifi_level());
                    device.setBattery_level(deviceEntity.getBattery_level());
                    device.setP_model(deviceEntity.getPModel());
                    device.setP_version(deviceEntity.getPVersion());
                    device.setModel_type(deviceEntity.getModelType());
                    device.setSecret(deviceEntity.getSecret());
                    device.setIs_theft(deviceEntity.getIsTheft());
                    device.setIs_notice(deviceEntity.getIsNotice());
                    device.setMqtt_online(deviceEntity.getMqttOnline());
                    devices.add(device);
                }
            }
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
        return devices;
    }

    /**
     * Returns null when nothing matches, when unique() fails because several rows match, or when
     * the query throws; callers cannot tell these apart.
     */
    public DeviceEntity findDevice(String user, String deviceId) {
        try {
            return deviceEntityDao.queryBuilder().where(DeviceEntityDao.Properties.User.eq(user),
                    DeviceEntityDao.Properties.DeviceId.eq(deviceId)).build().unique();
        } catch (Exception e) {return null;}
    }

    /**
     * Returns the user's rows as a raw List of DeviceEntity, an empty list when there are none, or
     * null after a query failure, which getBindDeviceList turns into an empty list.
     */
    public List findDevicesByUser(String user) {
        try {
            return deviceEntityDao.queryBuilder().where(DeviceEntityDao.Properties.User.eq(user)).build().forCurrentThread().list();
        } catch (Exception e) {e.printStackTrace();return null;}
    }

    /**
     * Null on failure, which deleteSubDevices treats as no rows.
     */
    public List findSubDevices(String user, String puuid) {
        try {
            return deviceEntityDao.queryBuilder().where(DeviceEntityDao.Properties.User.eq(user), DeviceEntityDao.Properties.Puuid.eq(puuid)).build().forCurrentThread().list();
        } catch (Exception e) {e.printStackTrace();return null;}
    }

    /**
     * Merges only the Bundle keys that are present: for an existing row, a Bundle holding just
     * KEY_NAME changes the name and leaves every other column as stored; for a new row, only user,
     * deviceId and name get set. A key present with a null value writes null for String columns
     * and 0 or false for primitive ones.
     */
    public void saveDeviceInfo(String user, String deviceId, Bundle data) {
        if(TextUtils.isEmpty(user)||TextUtils.isEmpty(deviceId)||data==null) return;

        try {
            // Looked up here rather than through findDevice, so a failed lookup ends the save
            // instead of replacing the stored row.
            DeviceEntity entity = deviceEntityDao.queryBuilder().where(DeviceEntityDao.Properties.User.eq(user),
                    DeviceEntityDao.Properties.DeviceId.eq(deviceId)).build().unique();
            boolean isNew = (entity == null);
            // No Bundle key sets user or deviceId, so a new row is saved under exactly the pair
            // that was looked up.
            if(isNew) {
                entity = new DeviceEntity();
                entity.setUser(user);
                entity.setDeviceId(deviceId);
            }
            // Each value must be put with the type its getter reads: Bundle returns the default
            // (0, false or null) when the stored type differs, so KEY_PLATFORM put as a String
            // saves 0.
            if(data.containsKey("KEY_PLATFORM")) {entity.setPlatform(data.getInt("KEY_PLATFORM"));}
            if(data.containsKey("KEY_VERSION")) {entity.setVersion(data.getString("KEY_VERSION"));}
            if(data.containsKey("KEY_MODEL")) {entity.setModel(data.getString("KEY_MODEL"));}
            if(data.containsKey("KEY_OPEN_CLOUD")) {entity.setOpenCloud(data.getBoolean("KEY_OPEN_CLOUD"));}
            if(data.containsKey("KEY_HAS_SD_CARD")) {entity.setHasSdCard(data.getBoolean("KEY_HAS_SD_CARD"));}
            if(data.containsKey("KEY_NAME")) {entity.setName(data.getString("KEY_NAME"));}
            if(data.containsKey("KEY_BIND_TYPE")) {entity.setBindType(data.getInt("KEY_BIND_TYPE"));}
            if(data.containsKey("KEY_ACCOUNT")) {entity.setAccount(data.getString("KEY_ACCOUNT"));}
            if(data.containsKey("KEY_UPGRADE_STATE")) {entity.setUpgradeState(data.getInt("KEY_UPGRADE_STATE"));}
            if(data.containsKey("KEY_SORT")) {entity.setSort(data.getInt("KEY_SORT"));}
            if(data.containsKey("KEY_GOOGLE")) {entity.setIs_google(data.getInt("KEY_GOOGLE"));}
            if(data.containsKey("KEY_ALEXA")) {entity.setIs_alexa(data.getInt("KEY_ALEXA"));}
            if(data.containsKey("KEY_PUUID")) {entity.setPuuid(data.getString("KEY_PUUID"));}
            if(data.containsKey("KEY_WIFI_LEVEL")) {entity.setWifi_level(data.getInt("KEY_WIFI_LEVEL"));}
            if(data.containsKey("KEY_BATTERY_LEVEL")) {entity.setBattery_level(data.getInt("KEY_BATTERY_LEVEL"));}

            if(data.containsKey("KEY_BIND_ID")) {entity.setBindId(data.getInt("KEY_BIND_ID"));}
            if(data.containsKey("KEY_NICK_NAME")) {entity.setNickname(data.getString("KEY_NICK_NAME"));}
            if(data.containsKey("KEY_UID")) {entity.setUid(data.getString("KEY_UID"));}
            if(data.containsKey("KEY_SN")) {entity.setSn(data.getString("KEY_SN"));}
            if(data.containsKey("KEY_MAC")) {entity.setMac(data.getString("KEY_MAC"));}
            // IP addresses are read as long; a value put with putInt fails the Long cast inside
            // Bundle and is saved as 0.
            if(data.containsKey("KEY_LOCAL_IP")) {entity.setLocalIp(data.getLong("KEY_LOCAL_IP"));}
            if(data.containsKey("KEY_WAN_IP")) {entity.setWanIp(data.getLong("KEY_WAN_IP"));}
            if(data.containsKey("KEY_ONLINE")) {entity.setOnline(data.getInt("KEY_ONLINE"));}
            if(data.containsKey("KEY_TIME")) {entity.setTime(data.getLong("KEY_TIME"));}
            if(data.containsKey("KEY_HB_DOMAIN")) {entity.setHbDomain(data.getString("KEY_HB_DOMAIN"));}
            if(data.containsKey("KEY_HB_SERVER")) {entity.setHbServer(data.getLong("KEY_HB_SERVER"));}
            if(data.containsKey("KEY_HB_PORT")) {entity.setHbPort(data.getInt("KEY_HB_PORT"));}
            if(data.containsKey("KEY_OPEN_STATUS")) {entity.setOpenStatus(data.getInt("KEY_OPEN_STATUS"));}
            if(data.containsKey("KEY_ZONE")) {entity.setZone(data.getFloat("KEY_ZONE"));}
            if(data.containsKey("KEY_REGION")) {entity.setRegion(data.getString("KEY_REGION"));}
            if(data.containsKey("KEY_P_MODEL")) {entity.setPModel(data.getString("KEY_P_MODEL"));}
            if(data.containsKey("KEY_P_VERSION")) {entity.setPVersion(data.getString("KEY_P_VERSION"));}
            if(data.containsKey("KEY_MODEL_TYPE")) {entity.setModelType(data.getInt("KEY_MODEL_TYPE"));}
            if(data.containsKey("KEY_SECRET")) {entity.setSecret(data.getString("KEY_SECRET"));}
            if(data.containsKey("KEY_IS_THEFT")) {entity.setIsTheft(data.getInt("KEY_IS_THEFT"));}
            if(data.containsKey("KEY_IS_NOTICE")) {entity.setIsNotice(data.getInt("KEY_IS_NOTICE"));}
            if(data.containsKey("KEY_MQTT_ONLINE")) {entity.setMqttOnline(data.getInt("KEY_MQTT_ONLINE"));}
            // A new entity goes through insertOrReplace; an existing one, loaded by the query
            // above and so carrying its key, is written back with update.
            if(isNew) {
                deviceEntityDao.insertOrReplace(entity);
            } else {
                deviceEntityDao.update(entity);
            }
        } catch (Exception e) {
            // Failures are only logged; the caller gets no signal that the save did not happen.
            DorbevoLog.printException(e);
        }
    }
}
