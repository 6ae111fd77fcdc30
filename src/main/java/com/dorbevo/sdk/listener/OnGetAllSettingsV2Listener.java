/*
 * Callback that receives a result code and a DevAllSettingsV2 object.
 */
package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.DevAllSettingsV2;

public interface OnGetAllSettingsV2Listener {
    void onGetAllSettingsV2(int code, DevAllSettingsV2 settings);
}
