package com.calverex.smart.android.device.api;

/** A sub-device replacement: the job was started (its data), it completed, or it failed. */
public interface ISubDeviceReplaceCallback<T> {
    void onTriggerSuccess(T data);

    void onCompleteSuccess();

    void onError(String errorCode, String errorMessage);
}
