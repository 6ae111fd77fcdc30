package com.calverex.smart.home.sdk.bean;

/** A device's business properties in a home (its patch info). */
public class DeviceBizPropBean {
    public String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public boolean zigbeeInstallCode;
    public int bluetoothCapability;
    public int yuNetState;
    /** The device's firmware upgrade state (as IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum types). */
    public int otaUpgradeStatus;

    public int getOtaUpgradeStatus() { return otaUpgradeStatus; }

    public boolean isZigbeeInstallCode() { return zigbeeInstallCode; }
    public int getBluetoothCapability() { return bluetoothCapability; }
    public int getYuNetState() { return yuNetState; }
}
