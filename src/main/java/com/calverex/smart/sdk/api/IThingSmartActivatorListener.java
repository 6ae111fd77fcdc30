package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

/** Hears one of the SDK's activators: each device paired, an error, and the steps between ("device_find", "device_bind_success"). */
public interface IThingSmartActivatorListener {
    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean devResp);

    void onStep(String step, Object data);
}
