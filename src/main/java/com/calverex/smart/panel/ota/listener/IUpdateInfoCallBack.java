package com.calverex.smart.panel.ota.listener;

/** The answer to a firmware information query. */
public interface IUpdateInfoCallBack<T> {
    void onSuccess(T result);

    void onError(String code, String error);
}
