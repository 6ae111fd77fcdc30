/*
 * Exposes the combine-device service as a module service registered under the BlueCommonService
 * name. Each override fetches the single combine service held by ThingBlueBsInit and passes its
 * argument through unchanged, so every manager injection, registration and removal lands in that
 * one shared instance.
 */
package com.calverex.smart.bluet;

import com.calverex.smart.bluet.api.BlueCommonService;
import com.calverex.smart.bluet.api.IDeviceListManager;
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;
import com.calverex.smart.bluet.api.ThingCombineLifeCycleListener;
import com.calverex.smart.bluet.service.ThingBlueBsInit;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * @see com.calverex.smart.bluet.api.BlueCommonService
 */
@ThingService("com.calverex.smart.bluet.api.BlueCommonService")
public class BlueCommonServiceImpl extends BlueCommonService {

    /**
     * Swaps the device list source. The combine service stops any previous manager before starting
     * this one, so calling this again replaces the source instead of running two side by side.
     */
    @Override
    public void injectCustomDeviceListManager(IDeviceListManager manager) {
        ThingBlueBsInit.getInstance()
                .getThingCombineDeviceService()
                .injectDeviceListManager(manager);

    }

    /**
     * The combine service ignores a second registration of a listener that is already in its list.
     */
    @Override
    public void registerCombineDeviceListener(ThingCombineDeviceUpdateListener listener) {
        ThingBlueBsInit.getInstance()
                .getThingCombineDeviceService()
                .registerCombineDeviceListener(listener);
    }

    @Override
    public void registerLifeCycleListener(ThingCombineLifeCycleListener listener) {
        ThingBlueBsInit.getInstance()
                .getThingCombineDeviceService()
                .registerLifeCycleListener(listener);
    }

    /**
     * Removing a listener that was never registered changes nothing.
     */
    @Override
    public void unregisterCombineDeviceListener(ThingCombineDeviceUpdateListener listener) {
        ThingBlueBsInit.getInstance()
                .getThingCombineDeviceService()
                .unregisterCombineDeviceListener(listener);
    }

    @Override
    public void unregisterLifeCycleListener(ThingCombineLifeCycleListener listener) {
        ThingBlueBsInit.getInstance()
                .getThingCombineDeviceService()
                .unregisterLifeCycleListener(listener);
    }
}
