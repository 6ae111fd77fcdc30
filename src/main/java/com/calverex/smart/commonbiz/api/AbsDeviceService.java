package com.calverex.smart.commonbiz.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The common device service the modules look up by this class's name; it hears of the devices and groups of
 * the current home and tells its listeners.
 */
public abstract class AbsDeviceService extends MicroService implements OnDeviceServiceListener {
    public abstract void registerDeviceServiceListener(OnDeviceServiceListener listener);

    public abstract void unregisterDeviceServiceListener(OnDeviceServiceListener listener);
}
