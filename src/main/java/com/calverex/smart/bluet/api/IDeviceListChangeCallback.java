package com.calverex.smart.bluet.api;

/**
 * Told by a device list manager of its devices: the whole list, and each device added or removed.
 */
public interface IDeviceListChangeCallback {
    void onDeviceListChanged(IDeviceDataSource deviceDataSource);

    void onDeviceAdd(String devId);

    void onDeviceRemove(String devId);
}
