package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.ConnectResult;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

/** What looking for a Matter device found: the device (and its kind), its connection, or an error. */
public interface IThingConnectDeviceCallback {
    void onConnected(ConnectResult connectResult);

    void onError(String errorCode, String errorMessage);

    void onFound(boolean isThingMatter, MatterDeviceTypeEnum type);
}
