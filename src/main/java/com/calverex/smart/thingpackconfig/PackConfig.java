/*
 * Reads configuration values by key, putting an optional dynamic service on top of values taken
 * from static fields. getBoolean and getString first resolve the static value through
 * PackConfigStatic. Then, unless the app's resource flag turns dynamic updates off, they ask the
 * TangramApiService found through MicroContext under the "oem:config" path, passing the static
 * value as its default. The staticValue* methods skip the service and read only static fields. The
 * looked-up service is cached in a shared reference once a lookup succeeds.
 */
package com.calverex.smart.thingpackconfig;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.concurrent.atomic.AtomicReference;

public final class PackConfig {

    /**
     * Stays null until a lookup finds a service, so a failed lookup is tried again on the next
     * call.
     */
    private static final AtomicReference<TangramApiService> serviceRef = new AtomicReference<>();

    /**
     * A single resolver shared by all callers; it holds the registered delegate classes and the
     * field cache.
     */
    private static final PackConfigStatic packConfigStatic = new PackConfigStatic();

    /**
     * priority : followed added priority slightly higher than previously added.
     *
     * @param valueDelegate static class that contains fields as configurations value.
     */
    public static void addValueDelegate(Class<?> valueDelegate) {
        packConfigStatic.addValueDelegate(valueDelegate);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {

        // The static value is resolved first because it serves both as the early result and as the
        // fallback given to the service. For example, with no field for the key and defaultValue
        // false, the service receives false as its default.
        boolean staticValue = packConfigStatic.valueBoolean(key, defaultValue);
        if (isCloseOEMDynamic()) {
            return staticValue;
        }

        TangramApiService service = getService();
        // When no service is registered, the static value is returned unchanged.
        return service != null ? service
                .path("oem:config")
                .valueBoolean(key, staticValue) : staticValue;

    }

    public static TangramApiService getService() {
        TangramApiService service = serviceRef.get();
        if (service == null) {
            service = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
            if (service != null) {
                // compareAndSet keeps the first stored instance if two threads look up at once.
                // Returning serviceRef.get() rather than the local value makes every caller see
                // that same instance.
                serviceRef.compareAndSet(null, service);
            }
        }
        return serviceRef.get();
    }

    public static String getString(String key, String defaultValue) {
        String staticValue = packConfigStatic.valueString(key, defaultValue);
        if (isCloseOEMDynamic()) {
            return staticValue;
        }

        TangramApiService service = getService();
        return service != null ? service
                .path("oem:config")
                .valueString(key, staticValue) : staticValue;
    }

    /**
     * The resource flag is read on every call. With no application context, or if the resource
     * lookup throws, this returns false and dynamic reading stays on.
     */
    private static boolean isCloseOEMDynamic() {
        Context context = MicroContext.getApplication();
        if (context != null) {
            try {
                return context.getResources().getBoolean(R.bool.close_oem_config_dynamic_update);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * static value
     */
    public static boolean staticValueBoolean(String key, boolean defaultValue) {
        return packConfigStatic.valueBoolean(key, defaultValue);

    }

    public static Boolean staticValueBooleanObj(String key, Boolean defaultValue) {
        return packConfigStatic.valueBooleanObj(key, defaultValue);

    }

    public static int staticValueInteger(String key, int defaultValue) {
        return packConfigStatic.valueInteger(key, defaultValue);

    }

    public static Integer staticValueIntegerObj(String key, Integer defaultValue) {
        return packConfigStatic.valueIntegerObj(key, defaultValue);

    }

    public static Object staticValueObject(String key, Object defaultValue) {
        return packConfigStatic.valueObject(key, defaultValue);

    }

    public static String staticValueString(String key, String defaultValue) {
        return packConfigStatic.valueString(key, defaultValue);

    }
}
