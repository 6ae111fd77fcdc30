package com.calverex.smart.device.info.sdk.api;

/** Gathers a device's details (cloud record, signal, Matter data) into one DeviceDetailInfo. */
public interface IDeviceDetailInfoManager {
    void getDeviceDetailInfo(String devId, DeviceDetailInfoCallback callback);

    void onDestroy();
}
