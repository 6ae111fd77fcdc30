package com.calverex.smart.bluet.api;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/** Links the phone to the Bluetooth devices the app shows and to the device whose panel is open. */
public interface IThingBleConnectService {
    void displayDeviceList(List<DeviceBean> deviceList);

    void enterDeviceConsole(String devId);

    void exitDeviceConsole(String devId);
}
