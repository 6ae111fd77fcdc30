package com.calverex.smart.ipc.panel.api;

/** Answer of a setting's operate callback: go on with the change, or leave it. */
public interface IThingCameraSettingInterceptCallback {

    void onContinue();

    void onIntercept();
}
