package com.calverex.smart.android.ble.api;

/**
 * Lets a module take a BLE device's reported data for processing on the phone: data it filters
 * out (answers null) is not handled further.
 */
public interface OnDataLocalProcessingListener {
    boolean isBigDataLocalProcess(String devId);

    String filterLocalProcessingData(String devId, String data);
}
