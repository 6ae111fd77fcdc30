/*
 * Singleton cache that joins two entities per device, a configure entity and a command-result
 * entity, into one DeviceComplexConfigure keyed by device id. Construction registers change
 * listeners on DeviceConfigureService and DeviceCmdResultService, so each change passed to those
 * listeners flows into updateFromConfigure or updateFromCmdResult. Each update fetches the
 * existing entry, or creates one seeded with device id and user, replaces only its own half and
 * puts the entry back, so the other half is kept. Entities with a null or empty device id are
 * ignored.
 */
package com.dorbevo.sdk.cache;

import android.text.TextUtils;

import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.sdk.bean.DeviceComplexConfigure;
import com.dorbevo.sdk.db.dao.DeviceCmdResultService;
import com.dorbevo.sdk.db.dao.DeviceConfigureService;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.db.entity.DeviceConfigureEntity;

import java.util.List;

public class DeviceConfigureCache extends BaseCache<DeviceComplexConfigure> {
    public static DeviceConfigureCache getInstance() {
        return DeviceConfigureCacheHolder.getInstance();
    }

    public static class DeviceConfigureCacheHolder {
        public static final DeviceConfigureCache INSTANCE = new DeviceConfigureCache();
        public static DeviceConfigureCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Runs once through the holder and passes true, so no existing listeners are cleared on first
     * registration.
     */
    private DeviceConfigureCache() {
        registerListeners(true);
    }

    /**
     * Passing false clears both services' listeners before the new ones are set. Passing true
     * skips the clearing.
     */
    public final void registerListeners(boolean isFirst) {
        if(!isFirst) {
            DeviceConfigureService.getInstance().clearChangeListener();
            DeviceCmdResultService.getInstance().clearChangeListener();
        }
        DeviceConfigureService.getInstance().setChangeListener(new DeviceConfigureService.DeviceConfigureChangeListener() {
            @Override
            public void onDeviceConfigureChanged(DeviceConfigureEntity newData) {
                updateFromConfigure(newData);
            }
        });
        DeviceCmdResultService.getInstance().setChangeListener(new DeviceCmdResultService.DeviceCmdResultChangeListener() {
            @Override
            public void onCmdResultChanged(DeviceCmdResultEntity newData) {
                updateFromCmdResult(newData);
            }
        });
    }

    public void updateFromCmdResult(DeviceCmdResultEntity entity) {
        if(!isValidCmdResult(entity)) {
            return;
        }
        // For an existing entry, user and configure half stay as they are and only the result half
        // is replaced. Example: "d1" cached with configure C, then result R arrives, and the entry
        // becomes {C, R}.
        DeviceComplexConfigure configure = (DeviceComplexConfigure) get(entity.getDeviceId());
        if(configure == null) {
            configure = new DeviceComplexConfigure();
            configure.setDeviceId(entity.getDeviceId());
            configure.setUser(entity.getUser());
        }
        configure.setCmdResultEntity(entity);
        // The same object is put back; for a new entry, this put is what adds it to the map.
        put(entity.getDeviceId(), configure);
    }

    /**
     * Applied in list order, so for a repeated device id the last entity in the list is the one
     * kept.
     */
    public void updateFromCmdResults(List<DeviceCmdResultEntity> data) {
        if(CollectionUtil.isEmpty(data)) {
            return;
        }
        for (DeviceCmdResultEntity entity : (List<DeviceCmdResultEntity>) CollectionUtil.nullToEmptyList(data)) {
           updateFromCmdResult(entity);
        }
    }

    public void updateFromConfigure(DeviceConfigureEntity entity) {
        if(!isValidConfigure(entity)) {
            return;
        }
        // A new entry takes the device and user from the configure entity.
        DeviceComplexConfigure configure = (DeviceComplexConfigure) get(entity.getDeviceId());
        if(configure == null) {
            configure = new DeviceComplexConfigure();
            configure.setDeviceId(entity.getDeviceId());
            configure.setUser(entity.getUser());
        }
        // For an existing entry, the result half and the user stay as they are; a later entity
        // with another user does not change the stored user.
        configure.setConfigureEntity(entity);
        put(entity.getDeviceId(), configure);
    }

    public void updateFromConfigures(List<DeviceConfigureEntity> data) {
        if(CollectionUtil.isEmpty(data)) {
            return;
        }
        for (DeviceConfigureEntity entity : (List<DeviceConfigureEntity>) CollectionUtil.nullToEmptyList(data)) {
           updateFromConfigure(entity);
        }
    }

    /**
     * Only a non-empty device id is required; the user may be null.
     */
    public boolean isValidCmdResult(DeviceCmdResultEntity entity) {
        return entity != null && !TextUtils.isEmpty(entity.getDeviceId());
    }

    public boolean isValidConfigure(DeviceConfigureEntity entity) {
        return entity != null && !TextUtils.isEmpty(entity.getDeviceId());
    }
}
