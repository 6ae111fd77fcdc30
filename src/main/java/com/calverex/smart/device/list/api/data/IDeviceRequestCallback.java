package com.calverex.smart.device.list.api.data;

/** Answer of a device list request. */
public interface IDeviceRequestCallback {
    void onSuccess(IDeviceListDataSource dataSource, boolean isLoadFromLocalCache);

    void onError(String errorCode, String errorMsg);
}
