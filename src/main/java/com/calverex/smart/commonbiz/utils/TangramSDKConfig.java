package com.calverex.smart.commonbiz.utils;

import com.calverex.smart.thingpackconfig.PackConfig;

/** The SDK-side switches of the app's configuration. */
public final class TangramSDKConfig {
    private TangramSDKConfig() {
    }

    /** Whether the device service follows every device through one global SDK listener (on unless configured off). */
    public static boolean isOpenGlobalListener() {
        return PackConfig.getBoolean("is_open_global_dev_listener", true);
    }
}
