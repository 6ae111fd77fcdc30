package com.calverex.smart.bluet.api;

/**
 * Combines a device list manager's devices with the app's and panels' life cycle for its
 * listeners.
 */
public interface IThingBlueCombineService {
    void initListener();

    void destroyListener();

    void injectDeviceListManager(IDeviceListManager manager);

    void registerCombineDeviceListener(ThingCombineDeviceUpdateListener listener);

    void unregisterCombineDeviceListener(ThingCombineDeviceUpdateListener listener);

    void registerLifeCycleListener(ThingCombineLifeCycleListener listener);

    void unregisterLifeCycleListener(ThingCombineLifeCycleListener listener);
}
