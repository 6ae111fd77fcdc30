package com.calverex.android.universal.apimanager.util;

import java.lang.reflect.Method;

/**
 * Finds a plugin's public method by its name (the API name a mini-app calls).
 */
public class ReflectionUtils {

    public static Method getMethod(Class<?> clazz, String methodName) {
        if (clazz == null || methodName == null) {
            return null;
        }
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(methodName)) {
                return method;
            }
        }
        return null;
    }
}
