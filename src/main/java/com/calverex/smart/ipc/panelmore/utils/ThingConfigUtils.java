package com.calverex.smart.ipc.panelmore.utils;

import com.calverex.smart.thingpackconfig.PackConfig;

/** Whether the app package offers the featured (value-added) services, by its pack configuration. */
public class ThingConfigUtils {

    private ThingConfigUtils() {
    }

    /** The configure centre's switch for the featured services. */
    public static boolean isSupportFeaturedServiceByConfigureCenter() {
        return PackConfig.getBoolean("is_featured_service_support", false);
    }

    /** The newer (NG) switch for the featured services. */
    public static boolean isSupportFeaturedServiceByNG() {
        return PackConfig.getBoolean("is_featured_service_ng_support", false);
    }
}
