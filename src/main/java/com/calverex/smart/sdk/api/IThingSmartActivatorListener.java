package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

/** What a pairing run reports: a failure (code, message), each device paired, and its steps ("device_find", "device_bind_success"). */
public interface IThingSmartActivatorListener {
    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean devResp);

    void onStep(String step, Object data);
}
