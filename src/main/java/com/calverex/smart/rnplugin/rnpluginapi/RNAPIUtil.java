package com.calverex.smart.rnplugin.rnpluginapi;

import com.facebook.react.modules.systeminfo.ReactNativeVersion;

import java.util.Map;

/** What the app's React Native side is: the version of the runtime panels run on ("major.minor.patch"). */
public final class RNAPIUtil {

    private RNAPIUtil() {
    }

    public static String getAPPRNVersion() {
        Map<String, Object> version = ReactNativeVersion.VERSION;
        return version.get("major") + "." + version.get("minor") + "." + version.get("patch");
    }
}
