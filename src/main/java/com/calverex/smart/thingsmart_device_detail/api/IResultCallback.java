package com.calverex.smart.thingsmart_device_detail.api;

/** The answer of a device detail request. */
public interface IResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String msg);
}
