package com.calverex.stencil.global.model;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/** The virtual devices a user tries the app with: those the SDK keeps that are marked virtual. */
public final class ThingSmartTasteDevice {
    private static final ThingSmartTasteDevice INSTANCE = new ThingSmartTasteDevice();

    private ThingSmartTasteDevice() {
    }

    public static ThingSmartTasteDevice getInstance() {
        return INSTANCE;
    }

    /** The virtual device of the id; null for none (or a real one). */
    public DeviceBean getDev(String devId) {
        DeviceBean device = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        return device != null && device.isVirtual() ? device : null;
    }
}
