/*
 * Pairs a device id and user with two database entities, one for configuration and one for command
 * results, so both can travel together. Each field is set and read on its own, with no checks.
 */
package com.dorbevo.sdk.bean;

import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.db.entity.DeviceConfigureEntity;

public class DeviceComplexConfigure {
    private String deviceId;
    private String user;
    private DeviceConfigureEntity configureEntity;
    /**
     * Independent of configureEntity; either one stays null if its setter is never called.
     */
    private DeviceCmdResultEntity cmdResultEntity;

    public DeviceCmdResultEntity getCmdResultEntity() {
        return cmdResultEntity;
    }

    public DeviceConfigureEntity getConfigureEntity() {
        return configureEntity;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUser() {
        return user;
    }

    public void setCmdResultEntity(DeviceCmdResultEntity cmdResultEntity) {
        this.cmdResultEntity = cmdResultEntity;
    }

    public void setConfigureEntity(DeviceConfigureEntity configureEntity) {
        this.configureEntity = configureEntity;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
