/*
 * Reads a lock geofence's values from a ReadableMap and builds a GeoFenceBean from two maps, one
 * for the device and one for the fence. Optional keys fall back to null, 0 or false. Longitude and
 * latitude are read without a check, so callers must make sure both are present, as the official
 * geofence module's isRegisterGeoParamValid does.
 */
package com.calverex.smart.rnplugin.trctpublicblelockmanager.util;

import com.facebook.react.bridge.ReadableMap;
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;

/** Reads a lock's geofence from the bundle's flat map (device, fence and centre values side by side). */
public class GeoFenceUtil {

    public static String getDevCategory(ReadableMap map) {
        return getString(map, "deviceCategory");
    }

    public static String getDevId(ReadableMap map) {
        return getString(map, "devId");
    }

    public static String getModule(ReadableMap map) {
        return getString(map, "module");
    }

    public static long getActiveTime(ReadableMap map) {
        // Read as a double and then cast, since a JavaScript number can exceed the int range. Any
        // fraction is dropped; for example, 12.9 becomes 12.
        return map.hasKey("activeTime") ? (long) map.getDouble("activeTime") : 0;
    }

    public static int getRSSILevel(ReadableMap map) {
        return map.hasKey("rssi") ? map.getInt("rssi") : 0;
    }

    public static String getEntityId(ReadableMap map) {
        return getString(map, "entityId");
    }

    public static String getGeoTitle(ReadableMap map) {
        return getString(map, "geotitle");
    }

    public static double getLongitude(ReadableMap map) {
        // There is no hasKey check, and ReadableMap throws on a missing key, so this needs the key
        // to be present. The same holds for latitude.
        return map.getDouble("longitude");
    }

    public static double getLatitude(ReadableMap map) {
        return map.getDouble("latitude");
    }

    public static int getRadius(ReadableMap map) {
        // Returns 0 when absent, which the official module's register check rejects because it
        // needs a radius above 0.
        return map.hasKey("radius") ? map.getInt("radius") : 0;
    }

    public static int getType(ReadableMap map) {
        return map.hasKey("type") ? map.getInt("type") : 0;
    }

    public static boolean getStatus(ReadableMap map) {
        // An absent status counts as false.
        return map.hasKey("status") && map.getBoolean("status");
    }

    /** A fence of the update's list, its device fields taken from the update's own map. */
    public static GeoFenceBean createGeoFenceBean(ReadableMap fence, ReadableMap base) {
        GeoFenceBean geoFenceBean = new GeoFenceBean();
        // Device fields come from base and fence fields from fence, so several fences can be built
        // against one device map.
        geoFenceBean.setDeviceCategory(getDevCategory(base));
        geoFenceBean.setDevId(getDevId(base));
        geoFenceBean.setModule(getModule(base));
        geoFenceBean.setActiveTime(getActiveTime(base));
        geoFenceBean.setRssi(getRSSILevel(base));
        geoFenceBean.setStatus(getStatus(fence));
        GeoFenceBean.GeofenceInfoBean info = new GeoFenceBean.GeofenceInfoBean();
        info.setEntityId(getEntityId(fence));
        info.setGeotitle(getGeoTitle(fence));
        info.setRadius(getRadius(fence));
        info.setType(getType(fence));
        GeoFenceBean.GeofenceInfoBean.CenterBean center = new GeoFenceBean.GeofenceInfoBean.CenterBean();
        // The centre needs both longitude and latitude in fence, or the read throws.
        center.setLongitude(getLongitude(fence));
        center.setLatitude(getLatitude(fence));
        info.setCenter(center);
        geoFenceBean.setGeofenceInfo(info);
        return geoFenceBean;
    }

    private static String getString(ReadableMap map, String key) {
        // Returns null for an absent key. For example, a map with no "entityId" gives null, which
        // the official module's isUnregisterGeoParamValid treats as invalid.
        return map.hasKey(key) ? map.getString(key) : null;
    }
}
