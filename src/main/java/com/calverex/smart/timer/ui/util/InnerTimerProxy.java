package com.calverex.smart.timer.ui.util;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

/**
 * The SDK's caches as the timer pages read them: a device or group by its id, a SIG mesh by its
 * mesh id (each null for one the app does not know).
 */
public final class InnerTimerProxy {

    private InnerTimerProxy() {
    }

    public static DeviceBean getDeviceBean(String devId) {
        return devId == null ? null : BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }

    public static GroupBean getGroupBean(long groupId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
    }

    public static SigMeshBean getSigMeshBean(String meshId) {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        ISigMeshManager manager = plugin == null ? null : plugin.getSigMeshInstance();
        return manager == null || meshId == null ? null : manager.getSigMeshBean(meshId);
    }
}
