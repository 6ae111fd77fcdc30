/*
 * An abstract camera UI service that other modules look up through MicroContext via getService.
 * Implementations take app-event callbacks, per-device keep-alive and connect-optimize settings,
 * and customizations of the camera settings list. These include per-row configs, custom row views,
 * removal of a registered delegate, a row sorter and a lifecycle observer for the settings screen.
 */
package com.calverex.smart.ipc.panel.api;

import androidx.lifecycle.LifecycleEventObserver;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.ipc.panel.api.bean.SettingItemBean;

import java.lang.ref.WeakReference;
import java.util.List;

/** The camera settings UI's service: app events to the cameras, keep-alive and connect-optimize settings. */
public abstract class AbsCameraUiService extends MicroService {
    /** The camera kit's service registered under the interface given, or null when none is. */
    public static <T> T getService(Class<T> service) {
        // Looks up by the class's fully qualified name, so an implementation is found only when
        // registered under that interface name.
        return MicroContext.findServiceByInterface(service.getName());
    }

    /**
     * The callback is held through a WeakReference, so the caller has to keep its own strong
     * reference, or the callback may be garbage-collected and stop receiving events.
     */
    public abstract void addWeakCallback(WeakReference<IPCEventCallback<Object>> reference);

    public abstract boolean isNeedKeepConnectAlive(String devId);

    public abstract void setConnectOptimizeEnabled(String devId, boolean enabled);

    public abstract int getOptimizeConfig(String devId);

    public abstract void notifyCameraSettingListUpdate();

    /**
     * Each config names a row by tag, can hide it, and can intercept its changes through an
     * operate callback.
     */
    public abstract void configCameraSettingCustomItem(List<ThingCameraSettingConfigBean> configs);

    public abstract void registerCustomViewDelegate(String customId, IThingCameraSettingItemViewDelegate delegate);

    public abstract void registerIpcViewDelegate(String itemId, SettingItemBean bean);

    public abstract void removeViewDelegate(String itemId);

    public abstract void setCameraSettingActivityLifeCycleObserver(LifecycleEventObserver observer);

    public abstract void setItemSorter(IThingCameraSettingItemSorter sorter);
}
