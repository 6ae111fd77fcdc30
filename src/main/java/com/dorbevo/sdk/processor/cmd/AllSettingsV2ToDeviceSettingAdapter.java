/*
 * Adapts an all-settings callback to the device-setting callback. When a listener is set, the
 * received settings are wrapped in a new DeviceComplexSetting and passed on with the result code
 * unchanged.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.bean.DeviceComplexSetting;
import com.dorbevo.sdk.device.bean.DevAllSettingsV2;
import com.dorbevo.sdk.listener.OnGetAllSettingsV2Listener;
import com.dorbevo.sdk.processor.cmd.listener.OnGetDeviceSetting;

class AllSettingsV2ToDeviceSettingAdapter implements OnGetAllSettingsV2Listener {
    public OnGetDeviceSetting deviceSettingListener;

    AllSettingsV2ToDeviceSettingAdapter() {
    }

    public void onGetAllSettingsV2(int i, DevAllSettingsV2 devAllSettingsV2) {
        OnGetDeviceSetting onGetDeviceSetting = this.deviceSettingListener;
        // With no listener the result is dropped, and no setting object is built.
        if (onGetDeviceSetting != null) {
            DeviceComplexSetting deviceComplexSetting = new DeviceComplexSetting();
            deviceComplexSetting.setDevAllSettings(devAllSettingsV2);
            this.deviceSettingListener.onDeviceSetting(i, deviceComplexSetting);
        }
    }
}
