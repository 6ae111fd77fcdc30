package com.calverex.sdk.ble.core.commRod;

import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.home.sdk.ThingHomeSdk;

/** Scans for generic Bluetooth devices (bound to no account) over the SDK's LE scan. */
public enum BleCommRodScanner {
    INSTANCE;

    public void startScanBleDevice(LeScanSetting setting, BleScanResponse response) {
        ThingHomeSdk.getBleOperator().startLeScan(setting, response);
    }
}
