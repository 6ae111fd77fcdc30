/*
 * Callback for a result code and a combined device setting; the setting may be null, as with -1
 * results.
 */
package com.dorbevo.sdk.processor.cmd.listener;

import com.dorbevo.sdk.bean.DeviceComplexSetting;

public interface OnGetDeviceSetting {
    void onDeviceSetting(int i, DeviceComplexSetting deviceComplexSetting);
}
