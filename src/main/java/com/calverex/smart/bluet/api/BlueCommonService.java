package com.calverex.smart.bluet.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The Bluetooth common service: follows a device list (given by injectCustomDeviceListManager) and
 * tells the registered listeners of its devices and of the app's and panels' life cycle.
 */
public abstract class BlueCommonService extends MicroService {
    public abstract void injectCustomDeviceListManager(IDeviceListManager manager);

    public abstract void registerCombineDeviceListener(ThingCombineDeviceUpdateListener listener);

    public abstract void unregisterCombineDeviceListener(ThingCombineDeviceUpdateListener listener);

    public abstract void registerLifeCycleListener(ThingCombineLifeCycleListener listener);

    public abstract void unregisterLifeCycleListener(ThingCombineLifeCycleListener listener);
}
