/*
 * Callback that receives a result code and a DevAllSettings object.
 */
package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.DevAllSettings;

public interface OnGetAllSettingsListener {
    void onGetAllSettings(int code, DevAllSettings settings);
}
