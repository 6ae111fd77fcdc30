/*
 * Declares the registration calls other modules use for the home page's device-ready and
 * tab-change events.
 */
package com.calverex.smart.homepage.trigger.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.homepage.trigger.api.listener.DevicesListener;

/** The home page's events for other modules: its current home's devices are ready. */
public abstract class AbsHomepageTriggerService extends MicroService {
    public abstract void registerDevicesListener(DevicesListener listener);

    public abstract void unregisterDevicesListener(DevicesListener listener);

    /**
     * HomepageTriggerService keeps tab listeners in their own list, apart from device listeners.
     * Registering the same listener twice keeps one entry.
     */
    public abstract void registerTabChangedListener(com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener listener);

    public abstract void unregisterTabChangedListener(com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener listener);
}
