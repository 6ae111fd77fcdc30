/*
 * Adapts refreshed all-settings results for the device-setting listener. Each callback builds a
 * new DeviceComplexSetting that holds only the settings and passes it on with the same code.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.bean.DeviceComplexSetting;
import com.dorbevo.sdk.device.bean.DevAllSettingsV2;
import com.dorbevo.sdk.listener.OnGetAllSettingsV2Listener;
import com.dorbevo.sdk.processor.cmd.listener.OnGetDeviceSetting;

class RefreshedAllSettingsV2ToDeviceSettingAdapter implements OnGetAllSettingsV2Listener {
    public OnGetDeviceSetting deviceSettingListener;

    RefreshedAllSettingsV2ToDeviceSettingAdapter() {
    }

    public void onGetAllSettingsV2(int i, DevAllSettingsV2 devAllSettingsV2) {
        OnGetDeviceSetting onGetDeviceSetting = this.deviceSettingListener;
        // An unset listener drops the result, so a refresh made before the listener is assigned
        // reports nothing.
        if (onGetDeviceSetting != null) {
            DeviceComplexSetting deviceComplexSetting = new DeviceComplexSetting();
            deviceComplexSetting.setDevAllSettings(devAllSettingsV2);
            this.deviceSettingListener.onDeviceSetting(i, deviceComplexSetting);
        }
    }
}
