package com.calverex.smart.base.utils;

import com.calverex.smart.android.common.utils.WiFiUtil;
import com.calverex.smart.api.MicroContext;

/** The phone's network as the app reads it. */
public final class ThingNetworkUtils {
    private ThingNetworkUtils() {
    }

    /** The Wi-Fi network the phone is on. */
    public static String getSSID() {
        return WiFiUtil.getCurrentSSID(MicroContext.getApplication());
    }
}
