package com.calverex.smart.ipc.panel.api;

/** Told by a setting's operate callback to go on with the change; a change it holds back is never told. */
public interface IThingCameraSettingInterceptCallback {

    void onContinue();
}
