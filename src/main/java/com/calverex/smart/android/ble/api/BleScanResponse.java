package com.calverex.smart.android.ble.api;

/** Takes each device an LE scan reports. */
public interface BleScanResponse {
    void onResult(ScanDeviceBean bean);
}
