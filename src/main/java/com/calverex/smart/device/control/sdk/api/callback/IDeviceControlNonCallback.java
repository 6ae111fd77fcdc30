package com.calverex.smart.device.control.sdk.api.callback;

/** The answer of a device control call that returns nothing: done, or the cloud's error code and message. */
public interface IDeviceControlNonCallback {
    void onSuccess();

    void onFail(String errorCode, String errorMessage);
}
