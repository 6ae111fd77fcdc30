package com.calverex.smart.bluet.api;

/**
 * Follows a list of devices (e.g. the current home's) and tells its callback of changes.
 */
public interface IDeviceListManager {
    void start(IDeviceListChangeCallback callback);

    void stop();
}
