package com.calverex.sdk.ble.core.protocol.api;

/** Hears an action's result or its error. */
public interface ActionResponse<T> {
    void onError(int code, String error);

    void onSuccess(T result);
}
