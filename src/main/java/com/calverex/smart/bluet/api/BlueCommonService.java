package com.calverex.smart.bluet.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The Bluetooth common service: keeps the current home's Bluetooth devices and tells the
 * registered listeners of them.
 */
public abstract class BlueCommonService extends MicroService {
    public abstract void registerCombineDeviceListener(ThingCombineDeviceUpdateListener listener);
}
