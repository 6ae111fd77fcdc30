package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.BatteryInfo;

/**
 * Callback that receives an int result code together with a BatteryInfo object.
 */
public interface OnGetBatteryListener {
    void onGetBatteryResult(int result, BatteryInfo batteryInfo);
}
