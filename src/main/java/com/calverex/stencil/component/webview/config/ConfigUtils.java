package com.calverex.stencil.component.webview.config;

import com.calverex.stencil.component.webview.util.ConfigStorage;

/** When a configuration kept on the phone is due to be fetched again. */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    /**
     * Whether the configuration saved under spName/prefix is older than its age limit: the short one
     * when the phone just got a connection (onconnect), else the long one; never saved is due.
     */
    public static boolean isNeedUpdate(boolean onconnect, String spName, String prefix) {
        long saved = ConfigStorage.getLongVal(spName, prefix + ConfigStorage.KEY_TIME);
        long maxAge = onconnect ? ConfigStorage.DEFAULT_SMALL_MAX_AGE : ConfigStorage.DEFAULT_MAX_AGE;
        return saved <= 0 || System.currentTimeMillis() - saved > maxAge;
    }
}
