package com.calverex.smart.personal.change.service.area.api;

/** The answer of a service-area question. */
public interface ISwitchServiceResultListener<T> {
    void onFailure(String errorCode, String errorMsg);

    void onSuccess(T result);
}
