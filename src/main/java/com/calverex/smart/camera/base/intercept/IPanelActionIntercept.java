package com.calverex.smart.camera.base.intercept;

/** Decides whether a panel's click (by the clicked row's id) goes on; the callback is told only when it does. */
public interface IPanelActionIntercept {

    void isInterceptClick(String id, InterceptCallback callback);
}
