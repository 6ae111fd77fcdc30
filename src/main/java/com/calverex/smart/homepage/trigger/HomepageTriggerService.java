package com.calverex.smart.homepage.trigger;

import android.app.Activity;

import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.calverex.smart.homepage.trigger.api.listener.DevicesListener;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home page's events: the home page's device list (the yrxtuya repository) tells it when the current
 * home's devices are loaded, and it hands that to the modules that listen.
 */
@ThingService("com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService")
public class HomepageTriggerService extends AbsHomepageTriggerService {
    private final CopyOnWriteArrayList<DevicesListener> devicesListeners = new CopyOnWriteArrayList<>();

    @Override
    public void registerDevicesListener(DevicesListener listener) {
        devicesListeners.addIfAbsent(listener);
    }

    @Override
    public void unregisterDevicesListener(DevicesListener listener) {
        devicesListeners.remove(listener);
    }

    /** The current home's devices are loaded on the home page shown in activity. */
    public void devicesReady(Activity activity) {
        for (DevicesListener listener : devicesListeners) {
            listener.onDevicesReady(activity);
        }
    }

    private final CopyOnWriteArrayList<com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener> tabListeners = new CopyOnWriteArrayList<>();

    @Override
    public void registerTabChangedListener(com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener listener) {
        tabListeners.addIfAbsent(listener);
    }

    @Override
    public void unregisterTabChangedListener(com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener listener) {
        tabListeners.remove(listener);
    }
}
