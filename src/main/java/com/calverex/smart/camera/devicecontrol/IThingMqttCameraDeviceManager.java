package com.calverex.smart.camera.devicecontrol;

import com.calverex.smart.android.camera.sdk.callback.IQueryDpsCallback;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.sdk.api.IThingDevice;

/** A camera's data points by code (read, publish, ask the device) and the device's reports to its listener. */
public interface IThingMqttCameraDeviceManager {
    void registorThingDeviceListener();

    void unRegistorThingDeviceListener();

    boolean querySupportByDPCode(String dpCode);

    <T> T queryValueByDPCode(String dpCode, Class<T> type);

    <T> T querySchemaPropertyByDPCode(String dpCode, Class<T> type);

    void publishDP(String dpCode, Object value, IPublishDpsCallback callback);

    <T> void queryValueByDPCodeRemote(String dpCode, IQueryDpsCallback<T> callback);

    IThingDevice getThingDevice();

    void onDestroy();
}
