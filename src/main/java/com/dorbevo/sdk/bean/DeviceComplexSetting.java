/*
 * Bundles several per-device setting snapshots into one object: camera, doorbell hub, doorbell,
 * hub, general device info and the full V2 settings. Unlike DeviceCmdResultParam, its setters
 * record no key and store null as given. A null getter result is therefore the only sign that a
 * part was never filled.
 */
package com.dorbevo.sdk.bean;

import com.dorbevo.sdk.device.bean.DevAllSettingsV2;
import com.dorbevo.sdk.device.bean.DevInfo;
import com.dorbevo.sdk.device.bean.hub.CameraInfo;
import com.dorbevo.sdk.device.bean.hub.DoorbellHubInfo;
import com.dorbevo.sdk.device.bean.hub.DoorbellInfo;
import com.dorbevo.sdk.device.bean.hub.HubInfo;

public class DeviceComplexSetting {
    private CameraInfo cameraInfo;
    private DevInfo devInfo;
    private DoorbellHubInfo doorbellHubInfo;
    private DoorbellInfo doorbellInfo;
    private HubInfo hubInfo;
    /**
     * The field name drops the V2 suffix that its type and the matching field in
     * DeviceCmdResultParam carry, so its accessors are getDevAllSettings and setDevAllSettings.
     */
    private DevAllSettingsV2 devAllSettings;

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public DevAllSettingsV2 getDevAllSettings() {
        return devAllSettings;
    }

    public DevInfo getDevInfo() {
        return devInfo;
    }

    public DoorbellHubInfo getDoorbellHubInfo() {
        return doorbellHubInfo;
    }

    public DoorbellInfo getDoorbellInfo() {
        return doorbellInfo;
    }

    public HubInfo getHubInfo() {
        return hubInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public void setDevAllSettings(DevAllSettingsV2 devAllSettings) {
        this.devAllSettings = devAllSettings;
    }

    public void setDevInfo(DevInfo devInfo) {
        this.devInfo = devInfo;
    }

    public void setDoorbellHubInfo(DoorbellHubInfo doorbellHubInfo) {
        this.doorbellHubInfo = doorbellHubInfo;
    }

    public void setDoorbellInfo(DoorbellInfo doorbellInfo) {
        this.doorbellInfo = doorbellInfo;
    }

    public void setHubInfo(HubInfo hubInfo) {
        this.hubInfo = hubInfo;
    }
}
