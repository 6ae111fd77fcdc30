package com.calverex.smart.device;

import com.calverex.smart.device.timer.DeviceTimerManager;
import com.calverex.smart.device.timer.IDeviceTimerManager;

/** The device business managers the app shares (its timer manager). */
public final class DeviceBusinessDataManager {
    private static final DeviceBusinessDataManager INSTANCE = new DeviceBusinessDataManager();

    private final IDeviceTimerManager deviceTimerManager = new DeviceTimerManager();

    public static DeviceBusinessDataManager getInstance() {
        return INSTANCE;
    }

    public IDeviceTimerManager getDeviceTimerManager() {
        return deviceTimerManager;
    }
}
