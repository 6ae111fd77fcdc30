package com.calverex.smart.businessinject;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/** Hands the business modules the SDK's caches (the devices the SDK has loaded). */
public final class BusinessInjectManager {
    private static final BusinessInjectManager INSTANCE = new BusinessInjectManager();

    /** The device cache the business modules read. */
    public interface DeviceCoreCache {
        DeviceBean getDeviceBean(String devId);
    }

    private final DeviceCoreCache deviceCoreCache = devId -> ThingHomeSdk.getDataInstance().getDeviceBean(devId);

    private BusinessInjectManager() {
    }

    public static BusinessInjectManager getInstance() {
        return INSTANCE;
    }

    public DeviceCoreCache getDeviceCoreCache() {
        return deviceCoreCache;
    }
}
