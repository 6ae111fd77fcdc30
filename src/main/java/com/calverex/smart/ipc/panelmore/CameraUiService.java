/*
 * Implements the camera UI service registered under the AbsCameraUiService name, as a thin layer
 * that passes each call to a shared singleton. Setting-list configuration, view delegates, sorting
 * and lifecycle observers go to DynamicSettingManagerV2. Keep-alive and connection-optimisation
 * calls go to ConnectOptimizer, and event callbacks go to IPCEventBusListener. The class holds no
 * state of its own, so every behaviour and ordering rule lives in those singletons.
 */
package com.calverex.smart.ipc.panelmore;

import androidx.lifecycle.LifecycleEventObserver;

import com.calverex.smart.camera.biz.impl.IPCEventBusListener;
import com.calverex.smart.camera.optimize.ConnectOptimizer;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.ipc.panel.api.IPCEventCallback;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingItemSorter;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingItemViewDelegate;
import com.calverex.smart.ipc.panel.api.ThingCameraSettingConfigBean;
import com.calverex.smart.ipc.panel.api.bean.SettingItemBean;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingManagerV2;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.lang.ref.WeakReference;
import java.util.List;

@ThingService("com.calverex.smart.ipc.panel.api.AbsCameraUiService")
public class CameraUiService extends AbsCameraUiService {

    @Override
    public void notifyCameraSettingListUpdate() {
        // The manager may have no updater; in that case the update request does nothing.
        DynamicSettingManagerV2.Updater updater = DynamicSettingManagerV2.getInstance().getUpdater();
        if (updater != null) {
            updater.update();
        }
    }

    @Override
    public void addWeakCallback(WeakReference<IPCEventCallback<Object>> reference) {
        // The callback arrives wrapped in a WeakReference and is passed on unchanged, reference
        // and all.
        IPCEventBusListener.getInstance().addWeakCallback(reference);
    }

    @Override
    public void configCameraSettingCustomItem(List<ThingCameraSettingConfigBean> configs) {
        DynamicSettingManagerV2.getInstance().onConfigCustomItem(configs);
    }

    @Override
    public boolean isNeedKeepConnectAlive(String devId) {
        // Returns whatever the optimizer reports for this device id.
        return ConnectOptimizer.getInstance().keepConnectAlive(devId);
    }

    @Override
    public void registerCustomViewDelegate(String customId, IThingCameraSettingItemViewDelegate delegate) {
        DynamicSettingManagerV2.getInstance().registerViewDelegate(customId, delegate);
    }

    @Override
    public void registerIpcViewDelegate(String itemId, SettingItemBean bean) {
        DynamicSettingManagerV2.getInstance().registerIpcViewDelegate(itemId, bean);
    }

    @Override
    public void removeViewDelegate(String itemId) {
        // Removes the delegate registered under this item id through either register method.
        DynamicSettingManagerV2.getInstance().removeViewDelegate(itemId);
    }

    @Override
    public void setCameraSettingActivityLifeCycleObserver(LifecycleEventObserver observer) {
        DynamicSettingManagerV2.getInstance().addCameraSettingActivityLifeCycleObserver(observer);
    }

    @Override
    public void setConnectOptimizeEnabled(String devId, boolean enabled) {
        ConnectOptimizer.getInstance().setConnectOptimizeEnabled(devId, enabled);
    }

    @Override
    public void setItemSorter(IThingCameraSettingItemSorter sorter) {
        DynamicSettingManagerV2.getInstance().setSorter(sorter);
    }

    @Override
    public int getOptimizeConfig(String devId) {
        return ConnectOptimizer.getInstance().getOptimizeConfig(devId);
    }
}
