package com.calverex.smart.rnplugin.trctofficialgeofencemanager.util;

import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;
import com.calverex.smart.nearunlock.util.PermissionUtil;

/** Reads a fence from the bundle's map as the lock module does, and says what the app allows. */
public class GeoFenceUtil extends com.calverex.smart.rnplugin.trctpublicblelockmanager.util.GeoFenceUtil {

    /** The phone keeps twenty fences at most. */
    private static final int GEOFENCE_MAX_COUNT = 20;

    public static boolean isSupportGeoFence() {
        return PermissionUtil.checkGeofenceSupportNgSwitch();
    }

    public static boolean isGeoFenceReachLimit() {
        return GeoFenceOperateInstance.getInstance().getGeoFenceRegisterCount() >= GEOFENCE_MAX_COUNT;
    }

    public static boolean isRegisterGeoParamValid(ReadableMap map) {
        return isUnregisterGeoParamValid(map) && map.hasKey("longitude") && map.hasKey("latitude") && getRadius(map) > 0;
    }

    public static boolean isUnregisterGeoParamValid(ReadableMap map) {
        return !TextUtils.isEmpty(getEntityId(map));
    }
}
