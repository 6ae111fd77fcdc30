package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.OnBleUpgradeListener;

/** The SDK's Bluetooth LE manager: local online state, scan-and-link tasks, firmware transfer. */
public interface IThingBleManager {
    boolean isBleLocalOnline(String devId);

    /** Queues a scan-and-link task for the devices of a JSON array of ids. */
    void addScanLinkTaskIds(String devIdsJson);

    void startBleOta(String devId, int firmwareType, String fileVer, String localPath, OnBleUpgradeListener listener);
}
