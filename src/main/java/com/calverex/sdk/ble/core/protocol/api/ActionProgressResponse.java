package com.calverex.sdk.ble.core.protocol.api;

/** Hears a running action's progress (percent), then its result or its error. */
public interface ActionProgressResponse<T> extends ActionResponse<T> {
    void onProgress(int progress);
}
