package com.calverex.sdk.ble.core.protocol.api;

/** Hears a running action's progress (percent), then its result or its error. */
public interface ActionProgressResponse<T> {
    void onProgress(int progress);

    void onError(int code, String error);

    void onSuccess(T result);
}
