package com.zalnorel.osaio.smart.electrician.view;

import com.calverex.smart.device.info.DeviceInfoBean;
import com.calverex.smart.sdk.bean.DeviceBean;

/** The device information screen as its presenter fills it. */
public interface IDeviceInfoView {
    void showMessage2(String msg);

    void showDeviceInfo(DeviceInfoBean deviceInfoBean);

    void showDevice(DeviceBean deviceBean);
}
