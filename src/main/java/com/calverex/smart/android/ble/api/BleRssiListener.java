/*
 * Answers readBleRssi: the linked device's rssi, or isSuccess false when unlinked.
 */
package com.calverex.smart.android.ble.api;

public interface BleRssiListener {
    void onResult(boolean isSuccess, int rssi);
}
