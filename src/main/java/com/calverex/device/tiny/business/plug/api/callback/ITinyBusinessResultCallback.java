package com.calverex.device.tiny.business.plug.api.callback;

/** The outcome of a device's small business job (cloud activation ...). */
public interface ITinyBusinessResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMsg);
}
