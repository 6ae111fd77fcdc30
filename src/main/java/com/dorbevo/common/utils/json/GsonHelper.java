package com.dorbevo.common.utils.json;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.google.gson.Gson;

/**
 * One shared Gson for the SDK. Text that does not parse gives null instead of an exception.
 */
public class GsonHelper {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            DorbevoLog.printException(e);
            return null;
        }
    }
}
