package com.calverex.smart.android.camera.sdk.callback;

/** The answer to a data point asked of the device: its value, or the error. */
public interface IQueryDpsCallback<T> {
    void onQueryDpsSuccess(String dpCode, T data);

    void onQueryDpsFail(String dpCode, String errorCode, String errorMsg);
}
