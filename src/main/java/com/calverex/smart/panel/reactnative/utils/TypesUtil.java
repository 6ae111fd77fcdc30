package com.calverex.smart.panel.reactnative.utils;

import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

/** Java values as React Native's native types. */
public final class TypesUtil {

    private TypesUtil() {
    }

    /** A map (nested maps and lists too) as a React Native map; empty for null. */
    public static WritableMap mapToNativeMap(Map<String, ?> map) {
        return TRCTCommonUtil.parseToWritableMap(map);
    }
}
