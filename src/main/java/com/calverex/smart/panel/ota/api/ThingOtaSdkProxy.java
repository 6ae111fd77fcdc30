package com.calverex.smart.panel.ota.api;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingOtaPlugin;
import com.calverex.smart.sdk.bean.DeviceBean;

/** What the firmware pages take from the SDK: its firmware plugin and the devices it keeps. */
public final class ThingOtaSdkProxy {
    private ThingOtaSdkProxy() {
    }

    public static IThingOtaPlugin getThingOtaServerPlugin() {
        return PluginManager.service(IThingOtaPlugin.class);
    }

    public static DeviceBean getDeviceBean(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
