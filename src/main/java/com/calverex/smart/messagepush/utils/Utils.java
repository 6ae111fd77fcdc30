/*
 * Static helpers that fetch the home data manager from the plugin service, read the last entry of
 * a LinkedHashMap, and check the OS brand by reflection.
 */
package com.calverex.smart.messagepush.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.interior.api.IThingHomePlugin;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Utils {

    public static IThingHomeDataManager getDataInstance() {
        IThingHomePlugin IThingHomePlugin = PluginManager.service(IThingHomePlugin.class);
        // Returns null when no IThingHomePlugin service is registered.
        return IThingHomePlugin == null ? null : IThingHomePlugin.getDataInstance();
    }

    /**
     * Reads the map implementation's private tail field. If the field is missing or inaccessible,
     * it walks every entry in O(n) and keeps the last. An empty map returns null either way.
     */
    public static <K, V> Map.Entry<K, V> getTail(LinkedHashMap<K, V> map) {
        try {
            Field tail = map.getClass().getDeclaredField("tail");
            tail.setAccessible(true);
            return (Map.Entry<K, V>) tail.get(map);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Iterator<Map.Entry<K, V>> iterator = map.entrySet().iterator();
            Map.Entry<K, V> tail = null;
            while (iterator.hasNext()) {
                tail = iterator.next();
            }
            return tail;
        }
    }

    public static boolean isHarmonyOs() {
        try {
            // Catching Throwable turns a missing class or method, or any failure in the call, into
            // false. The brand must equal the literal here, ignoring case.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return osBrand != null && "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }
}
