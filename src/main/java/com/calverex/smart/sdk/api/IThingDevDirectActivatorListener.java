package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

/** Hears the activation of a directly connected device. */
public interface IThingDevDirectActivatorListener {
    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(String devId);

    void resetDevice(DeviceBean deviceBean);
}
