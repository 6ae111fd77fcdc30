package com.calverex.smart.android.ble.api;

/** An LE scan's answer: each device found, and the scan's start and stop. */
public abstract class ThingBleScanResponse implements BleScanResponse {
    public void onScanStart() {
    }

    public void onScanStop(String msg) {
    }
}
