package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

/** The outcome of activating a device. */
public interface IThingDevActivatorListener {
    void onError(String code, String error);

    void onActiveSuccess(DeviceBean deviceBean);
}
