/*
 * Keeps one stored configuration record per device and user pair and merges partial updates into
 * it. saveFromBundle looks the record up through queryByDeviceIdAndUser, copies only the keys the
 * Bundle carries, inserts or updates the row, then tells the registered listener. The DAO is
 * fetched once, when the singleton is built. Each query catches its own exceptions and returns
 * null instead of throwing.
 */
package com.dorbevo.sdk.db.dao;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.db.base.core.DbManager;
import com.dorbevo.sdk.db.entity.DeviceConfigureEntity;
import com.dorbevo.sdk.db.entity.DeviceConfigureEntityDao;

import java.util.List;

public class DeviceConfigureService {
    /**
     * Set by initDao and stays null if the database session could not be obtained. In that case
     * the queries below fail inside their try blocks and return null.
     */
    public DeviceConfigureEntityDao deviceConfigureEntityDao;
    /**
     * Holds at most one listener: setting a new one replaces the old, and clearChangeListener
     * drops it.
     */
    public DeviceConfigureChangeListener changeListener;

    /**
     * Both conditions must match. Null comes back both when no row matches and when the query
     * throws, so callers can't tell the two cases apart.
     */
    public DeviceConfigureEntity queryByDeviceIdAndUser(String deviceId, String user) {
        try {
            return deviceConfigureEntityDao.queryBuilder().where(DeviceConfigureEntityDao.Properties.DeviceId.eq(deviceId),
                    DeviceConfigureEntityDao.Properties.User.eq(user)).build().unique();
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }

        return null;
    }

    /**
     * Returns every record for the user as a raw List. Null signals a failed query; a user with no
     * rows gets whatever list() returns for no matches.
     */
    public List queryByUser(String user) {
        try {
            return deviceConfigureEntityDao.queryBuilder().where(DeviceConfigureEntityDao.Properties.User.eq(user)).build().list();
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }

        return null;
    }

    /**
     * Public, so the DAO can be fetched again later. A failure is logged and leaves the field as
     * it was.
     */
    public final void initDao() {
        try {
            this.deviceConfigureEntityDao = DbManager.getInstance().getDaoSession().getDeviceConfigureEntityDao();
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
    }

    public void setChangeListener(DeviceConfigureChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void clearChangeListener() {
        this.changeListener = null;
    }

    /**
     * Nothing is written unless the Bundle is present, non-empty and carries non-empty
     * KEY_DEVICE_ID and KEY_USER, because those two values locate the row.
     */
    public void saveFromBundle(Bundle bundle) {
        if (bundle == null || bundle.isEmpty() || TextUtils.isEmpty(bundle.getString("KEY_DEVICE_ID"))
                || TextUtils.isEmpty(bundle.getString("KEY_USER"))) {
            return;
        }
        try {
            // An existing row is reused, so fields absent from this Bundle keep their stored
            // values. For example, a Bundle holding only the two ids and KEY_LED=true changes the
            // LED flag and nothing else.
            DeviceConfigureEntity entity = queryByDeviceIdAndUser(bundle.getString("KEY_DEVICE_ID"), bundle.getString("KEY_USER"));
            boolean isNew = entity == null;
            // Only a new entity needs its identifying fields set; an existing one already holds
            // them.
            if (isNew) {
                entity = new DeviceConfigureEntity();
                entity.setDeviceId(bundle.getString("KEY_DEVICE_ID"));
                entity.setUser(!TextUtils.isEmpty(bundle.getString("KEY_USER")) ? bundle.getString("KEY_USER") : "DEFAULT_USER");
            }

            // Each field is copied when its key is present, not when its value is non-null, so a
            // present key with a null string clears the stored value. containsKey does not check
            // the type: a key stored under another type makes the Bundle getter return its default
            // (0, false or null). Writers must therefore use the types read here, for example long
            // for KEY_UPDATE_TIME and int for KEY_BIND_TYPE.
            if (bundle.containsKey("KEY_UPDATE_TIME")) {
                entity.setUpgradeTime(bundle.getLong("KEY_UPDATE_TIME"));
            }

            if (bundle.containsKey("KEY_IGNORE_VERSION")) {
                entity.setIgnoreVersion(bundle.getString("KEY_IGNORE_VERSION"));
            }

            if (bundle.containsKey("KEY_IS_ACTIVE")) {
                entity.setActive(bundle.getBoolean("KEY_IS_ACTIVE"));
            }

            if (bundle.containsKey("KEY_PUUID")) {
                entity.setPuuid(bundle.getString("KEY_PUUID"));
            }

            if (bundle.containsKey("KEY_MODEL")) {
                entity.setModel(bundle.getString("KEY_MODEL"));
            }

            if (bundle.containsKey("KEY_VERSION")) {
                entity.setVersion(bundle.getString("KEY_VERSION"));
            }

            if (bundle.containsKey("KEY_SN")) {
                entity.setSn(bundle.getString("KEY_SN"));
            }

            if (bundle.containsKey("KEY_MAC")) {
                entity.setMac(bundle.getString("KEY_MAC"));
            }

            if (bundle.containsKey("KEY_BIND_TYPE")) {
                entity.setBindType(bundle.getInt("KEY_BIND_TYPE"));
            }

            if (bundle.containsKey("KEY_IS_NOTICE")) {
                entity.setIsNotice(bundle.getInt("KEY_IS_NOTICE"));
            }

            if (bundle.containsKey("KEY_P_MODEL")) {
                entity.setPModel(bundle.getString("KEY_P_MODEL"));
            }

            if (bundle.containsKey("KEY_P_VERSION")) {
                entity.setPVersion(bundle.getString("KEY_P_VERSION"));
            }

            if (bundle.containsKey("KEY_MODEL_TYPE")) {
                entity.setModelType(bundle.getInt("KEY_MODEL_TYPE"));
            }

            if (bundle.containsKey("KEY_IS_THEFT")) {
                entity.setIsTheft(bundle.getInt("KEY_IS_THEFT"));
            }

            if (bundle.containsKey("KEY_START_TIME")) {
                entity.setStartTime(bundle.getLong("KEY_START_TIME"));
            }

            if (bundle.containsKey("KEY_END_TIME")) {
                entity.setEndTime(bundle.getLong("KEY_END_TIME"));
            }

            if (bundle.containsKey("KEY_FILE_TIME")) {
                entity.setFileTime(bundle.getInt("KEY_FILE_TIME"));
            }

            if (bundle.containsKey("KEY_TOTAL_TIME")) {
                entity.setTotalTime(bundle.getLong("KEY_TOTAL_TIME"));
            }

            if (bundle.containsKey("KEY_STATUS")) {
                entity.setStatus(bundle.getInt("KEY_STATUS"));
            }

            if (bundle.containsKey("KEY_OWNER")) {
                entity.setOwner(bundle.getString("KEY_OWNER"));
            }

            if (bundle.containsKey("KEY_IS_EVENT")) {
                entity.setIsEvent(bundle.getInt("KEY_IS_EVENT"));
            }

            if (bundle.containsKey("KEY_IS_FREE")) {
                entity.setIsFree(bundle.getInt("KEY_IS_FREE"));
            }

            if (bundle.containsKey("KEY_TOTAL")) {
                entity.setTotal(bundle.getInt("KEY_TOTAL"));
            }

            if (bundle.containsKey("KEY_FREE")) {
                entity.setFree(bundle.getInt("KEY_FREE"));
            }

            if (bundle.containsKey("KEY_FORMAT_STATUS")) {
                entity.setFormatStatus(bundle.getInt("KEY_FORMAT_STATUS"));
            }

            if (bundle.containsKey("KEY_ROTATE")) {
                entity.setRotate(bundle.getBoolean("KEY_ROTATE"));
            }

            if (bundle.containsKey("KEY_AUDIO_RECORD")) {
                entity.setAudioRecord(bundle.getBoolean("KEY_AUDIO_RECORD"));
            }

            if (bundle.containsKey("KEY_LED")) {
                entity.setLed(bundle.getBoolean("KEY_LED"));
            }

            if (bundle.containsKey("KEY_LOOP_RECORD")) {
                entity.setLoopRecord(bundle.getBoolean("KEY_LOOP_RECORD"));
            }

            if (bundle.containsKey("KEY_SLEEP")) {
                entity.setSleep(bundle.getBoolean("KEY_SLEEP"));
            }

            if (bundle.containsKey("KEY_ICR")) {
                entity.setIcr(bundle.getInt("KEY_ICR"));
            }

            if (bundle.containsKey("KEY_MOTION_TRACKING")) {
                entity.setMotionTracking(bundle.getBoolean("KEY_MOTION_TRACKING"));
            }

            if (bundle.containsKey("KEY_BATTERY_LEVEL")) {
                entity.setBatteryLevel(bundle.getInt("KEY_BATTERY_LEVEL"));
            }

            if (bundle.containsKey("KEY_BATTERY_STATUS")) {
                entity.setBatteryStatus(bundle.getInt("KEY_BATTERY_STATUS"));
            }

            if (bundle.containsKey("KEY_AI")) {
                entity.setAi(bundle.getBoolean("KEY_AI"));
            }

            if (bundle.containsKey("KEY_IR")) {
                entity.setIr(bundle.getInt("KEY_IR"));
            }

            if (bundle.containsKey("KEY_PIR_ENABLE")) {
                entity.setPirEnable(bundle.getBoolean("KEY_PIR_ENABLE"));
            }

            if (bundle.containsKey("KEY_PIR_DURATION")) {
                entity.setPirDuration(bundle.getInt("KEY_PIR_DURATION"));
            }

            if (bundle.containsKey("KEY_PIR_SENSITIVITY_LEVEL")) {
                entity.setPirSensitivityLevel(bundle.getInt("KEY_PIR_SENSITIVITY_LEVEL"));
            }

            if (bundle.containsKey("KEY_PIR_DELAY")) {
                entity.setPirDelay(bundle.getInt("KEY_PIR_DELAY"));
            }

            if (bundle.containsKey("KEY_PIR_SIREN")) {
                entity.setPirSiren(bundle.getBoolean("KEY_PIR_SIREN"));
            }

            // New entities go through insertOrReplace. Rows that came from the query already have
            // a key and are updated in place.
            if (isNew) {
                deviceConfigureEntityDao.insertOrReplace(entity);
            } else {
                deviceConfigureEntityDao.update(entity);
            }
            // The field is copied to a local first, so a clearChangeListener on another thread
            // between the null check and the call cannot leave a null reference to be invoked.
            DeviceConfigureChangeListener listener = this.changeListener;
            if (listener != null) {
                // Runs only after the write finished without exception. An exception anywhere in
                // the block skips the notification and is only logged.
                listener.onDeviceConfigureChanged(entity);
            }
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
    }

    /**
     * Private, so instances come only from the holder below, which fetches the DAO here exactly
     * once.
     */
    private DeviceConfigureService() {
        initDao();
    }

    /**
     * Receives the entity as it was just written.
     */
    public interface DeviceConfigureChangeListener {
        void onDeviceConfigureChanged(DeviceConfigureEntity deviceConfigureEntity);
    }

    public static DeviceConfigureService getInstance() {
        return DeviceConfigureService.SingleTon.getInstance();
    }

    /**
     * The static field is created when SingleTon is first used, so the database session is
     * requested on the first getInstance call, not when the outer class loads.
     */
    public static class SingleTon {
        public static final DeviceConfigureService instance = new DeviceConfigureService();

        public static DeviceConfigureService getInstance() {
            return instance;
        }
    }
}
