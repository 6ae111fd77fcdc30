package com.calverex.smart.ipc.panel.api;

/** Asked before a configured setting is changed to the value given; answers through the callback. */
public interface IThingCameraSettingOperateCallback {

    void onOperate(Object value, IThingCameraSettingInterceptCallback callback);
}
