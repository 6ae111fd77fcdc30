/*
 * Reads two string settings from ThingConfig by reflection: key dp_buried under sdk:control, and
 * key downgrade_config under sdk:downgrade. Each call invokes the static path method, then calls
 * valueString on the returned object with an empty-string default. Any exception is logged and
 * null is returned. The single enum constant runs loadConfig once when the enum is first used and
 * discards the value.
 */
package com.calverex.smart.android.config;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.tangram.api.ThingConfig;

import java.lang.reflect.Method;

public enum DeviceControlConfig {
    INSTANCE;

    DeviceControlConfig() {
        loadConfig();
    }

    public String loadConfig() {
        try {
            Method path = ThingConfig.class.getMethod("path", String.class);
            Object config = path.invoke(null, "sdk:control");
            Method valueString = ThingConfig.class.getMethod("valueString", String.class, String.class);
            // The cast expects a String. Any other return type throws ClassCastException, which
            // ends in the catch below.
            String value = (String) valueString.invoke(config, "dp_buried", "");
            L.i("DeviceControlConfig", "loadConfig value :" + value);
            return value;
        } catch (Exception e) {
            L.e("DeviceControlConfig", "loadConfig error :" + e);
        }
        L.i("DeviceControlConfig", "create default config");
        return null;
    }
    public String loadDowngradeConfig() {
        try {
            Method path = ThingConfig.class.getMethod("path", String.class);
            Object config = path.invoke(null, "sdk:downgrade");
            Method valueString = ThingConfig.class.getMethod("valueString", String.class, String.class);
            String value = (String) valueString.invoke(config, "downgrade_config", "");
            L.i("loadDowngradeConfig", "loadConfig value :" + value);
            return value;
        } catch (Exception e) {
            L.e("loadDowngradeConfig", "loadConfig error :" + e);
        }
        L.i("loadDowngradeConfig", "create default config");
        return null;
    }
}
