package com.calverex.smart.sdk.api;

/** The answer of a firmware query. */
public interface IFirmwareInfoCallback<T> {
    void onSuccess(T result);

    void onFailure(String code, String error);
}
