package com.calverex.smart.timer.sdk.callback;

/** The answer of a timer call: its result, or the cloud's error code and message. */
public interface IThingSmartResultCallback {
    void onSuccess(Object result);

    void onFailure(String errorCode, String errorMessage);
}
