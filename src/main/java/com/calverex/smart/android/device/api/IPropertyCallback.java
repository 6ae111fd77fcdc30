package com.calverex.smart.android.device.api;

/** The answer to a device property query. */
public interface IPropertyCallback<T> {
    void onSuccess(T result);

    void onError(String code, String error);
}
