package com.calverex.smart.panel.ota.api;

import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean;

/** The phone's record of a directly connected device's firmware (its version and downloaded package). */
public interface ILocalConnectionOtaCache {
    FirmwareUpgradeInfoBean getFirmwareInfo(String devId);

    void setFirmwareInfo(String devId, FirmwareUpgradeInfoBean versionBean);

    void saveCurrentVersion(String devId, String version, int channel);

    void remove(String devId);
}
