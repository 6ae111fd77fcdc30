package com.calverex.smart.device.control.sdk.api.callback;

/** The answer of a device control call: its result, or the cloud's error code and message. */
public interface IDeviceControlCallback<T> {
    void onSuccess(T result);

    void onFail(String errorCode, String errorMessage);
}
