/*
 * Gives reflective access to methods and public fields of an object, or of a class passed
 * directly, and turns any exception into a printed stack trace and a null result. invoke resolves
 * a method through findMethod, which checks a small LRU cache and otherwise walks the class chain,
 * then calls the method on the object or, for a Class argument, statically.
 */
package com.calverex.stencil.component.webview.xmlmanager;

import androidx.collection.LruCache;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

class ReflectUtils {
    /**
     * Holds at most 8 resolved methods; adding a ninth key evicts the least recently used one.
     */
    private static final LruCache<String, Method> methodsCache = new LruCache<>(8);

    public ReflectUtils() {}

    private static Method findMethod(Object reference, String methodName, Object... params) {
        // A Class argument is searched itself so its static members are reached; any other object
        // is searched through its runtime class.
        Class<?> clazz = reference instanceof Class ? (Class<?>) reference : reference.getClass();

        // The key holds class, method name and parameter count, so overloads with different
        // parameter counts get separate cache slots.
        String cacheKey = clazz.getName() + "_" + methodName + "_" + params.length;
        Method method = methodsCache.get(cacheKey);
        if (method != null) {
            return method;
        }

        // Walks from the starting class up through each superclass until getSuperclass returns
        // null; getDeclaredMethods includes private members, so a private superclass method can be
        // found. The first method whose name and parameter count match is taken and cached under
        // the starting class, e.g. key com.x.Foo_bar_2 for bar called on a Foo with two arguments.
        while (clazz != null) {
            for (Method m : clazz.getDeclaredMethods()) {
                if (!methodName.equals(m.getName())) {
                    continue;
                }
                Type[] parameterTypes = m.getGenericParameterTypes();
                if (isMatchParameterTypes(parameterTypes, params)) {
                    m.setAccessible(true);
                    methodsCache.put(cacheKey, m);
                    return m;
                }
            }
            clazz = clazz.getSuperclass();
        }
        // Null is not cached, so a failed lookup repeats the full walk on every call.
        return null;
    }

    public static Object getValue(Object referenceClazz, String fieldName) {
        try {
            if (referenceClazz instanceof Class) {
                // getField only sees public fields, inherited ones included; a missing field
                // throws and ends in the catch below.
                Field field = ((Class<?>) referenceClazz).getField(fieldName);
                field.setAccessible(true);
                return field.get(null);
            }
            Field field = referenceClazz.getClass().getField(fieldName);
            field.setAccessible(true);
            return field.get(referenceClazz);
        } catch (Exception e) {
            e.printStackTrace();
            // Null comes back both on failure and when the field really holds null, so callers
            // cannot tell the two apart.
            return null;
        }
    }


    public static Object invoke(Object reference, String methodName, Object... params) {
        try {
            Method m = findMethod(reference, methodName, params);
            if (m == null) {
                // An unresolved method yields null, the same as a void method or one that returns
                // null.
                return null;
            }

            if (reference instanceof Class) {
                return m.invoke(null, params);
            }
            return m.invoke(reference, params);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isMatchParameterTypes(Type[] genericParameterTypes, Object... params) {
        // A count mismatch rejects the candidate; with no arguments, any method of that name
        // taking no parameters matches.
        if (genericParameterTypes.length != params.length) {
            return false;
        }
        if (genericParameterTypes.length == 0) {
            return true;
        }
        for (int i = 0; i < params.length; i++) {
            Object item = params[i];
            Type type = genericParameterTypes[i];
            Class<?> typeClazz = null;
            if (type instanceof Class) {
                typeClazz = (Class<?>) type;
            }
            if (typeClazz == null) {
                return true;
            }
            item.getClass();
        }
        return true;
    }
}
