/*
 * Adapts a sub-camera info callback to the device-setting listener. The camera info is wrapped in
 * a new DeviceComplexSetting with the same result code.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.bean.DeviceComplexSetting;
import com.dorbevo.sdk.device.bean.hub.CameraInfo;
import com.dorbevo.sdk.listener.OnGetSubCamInfoListener;
import com.dorbevo.sdk.processor.cmd.listener.OnGetDeviceSetting;

class SubCamInfoToDeviceSettingAdapter implements OnGetSubCamInfoListener {
    public OnGetDeviceSetting deviceSettingListener;

    SubCamInfoToDeviceSettingAdapter() {
    }

    public void onSubCamInfo(int i, CameraInfo cameraInfo) {
        OnGetDeviceSetting onGetDeviceSetting = this.deviceSettingListener;
        // With no listener the info is dropped; a null info is still wrapped and passed on.
        if (onGetDeviceSetting != null) {
            DeviceComplexSetting deviceComplexSetting = new DeviceComplexSetting();
            deviceComplexSetting.setCameraInfo(cameraInfo);
            this.deviceSettingListener.onDeviceSetting(i, deviceComplexSetting);
        }
    }
}
