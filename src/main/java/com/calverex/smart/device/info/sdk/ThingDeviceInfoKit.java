/*
 * Hands out device detail info managers to callers.
 */
package com.calverex.smart.device.info.sdk;

import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoManager;

/** The device information kit's entry. */
public final class ThingDeviceInfoKit {
    private ThingDeviceInfoKit() {
    }

    /**
     * Each call makes a new manager, which needs its own onDestroy.
     */
    public static IDeviceDetailInfoManager getNewDeviceDetailInfoManager() {
        return new DeviceDetailInfoManager();
    }
}
