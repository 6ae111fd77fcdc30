/*
 * Looks up a method by reflection, makes it accessible and invokes it. Any lookup, access or
 * invocation failure, including an exception thrown by the method, becomes an
 * IllegalStateException that names the class and method.
 */
package com.calverex.smart.jsbridge.utils;

import java.lang.reflect.Method;

/** Calls a method by name through reflection, also one the platform hides; a failed call throws IllegalStateException. */
public final class ReflectionUtil {
    private ReflectionUtil() {
    }

    public static Object invokeStaticMethod(Class<?> clazz, String name) {
        try {
            // Finds only a no-argument method declared on clazz itself, of any visibility;
            // inherited methods are not found.
            Method method = clazz.getDeclaredMethod(name);
            method.setAccessible(true);
            return method.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz.getName() + "." + name, e);
        }
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) {
        try {
            // getMethod finds public methods only, inherited ones included, matched on the exact
            // parameter types.
            Method method = target.getClass().getMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(target.getClass().getName() + "." + name, e);
        }
    }
}
