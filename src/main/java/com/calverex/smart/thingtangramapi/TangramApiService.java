package com.calverex.smart.thingtangramapi;

import com.calverex.smart.api.service.MicroService;

/** The app's dynamic configuration: the values kept under a path (such as "oem:config"). */
public abstract class TangramApiService extends MicroService {
    /** The values under one path. */
    public interface Config {
        boolean valueBoolean(String key, boolean defaultValue);

        String valueString(String key, String defaultValue);

        default String valueString(String key) {
            return valueString(key, "");
        }

        /** The value under the key read as the given type, or the default. */
        <T> T value(String key, T defaultValue, com.google.gson.reflect.TypeToken<T> type);
    }

    public abstract Config path(String path);
}
