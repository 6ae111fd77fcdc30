package com.calverex.smart.android.ble.api;

/** A Bluetooth firmware transfer's progress and end, as the BLE manager reports them. */
public interface OnBleUpgradeListener {
}
