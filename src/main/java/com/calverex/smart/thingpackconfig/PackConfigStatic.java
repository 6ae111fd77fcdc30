/*
 * Resolves configuration values by reading public static fields, by name, from registered delegate
 * classes and then from a default class loaded once by name. getConfig walks the delegates from
 * the last added to the first, falls back to the default class, and caches the found Field per
 * key. addValueDelegate clears that cache so a new delegate takes effect. Typed value* methods
 * return the caller's default when the field is missing, holds null, or cannot be cast.
 */
package com.calverex.smart.thingpackconfig;

import com.calverex.smart.android.common.utils.L;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class PackConfigStatic {

    private static final String DEFAULT_CLZ_NAME = "com.smart.app.ThingNGConfig";
    /**
     * Loaded lazily by getDefaultClz; stays null if that class cannot be found.
     */
    private static Class<?> DEFAULT_CLZ;
    private final CopyOnWriteArrayList<Class<?>> delegates = new CopyOnWriteArrayList<>();
    /**
     * Maps a key to its resolved Field. Misses are not cached, so an unknown key is searched again
     * on every call.
     */
    private final Map<String, Object> cache = new ConcurrentHashMap<>();
    /**
     * volatile so the unsynchronized fast path in getDefaultClz sees DEFAULT_CLZ, which is written
     * before this flag is set.
     */
    private static volatile boolean initCalled;

    private <T> T getConfig(String name, Class<T> tClazz) {
        T retValue = null;
        try {

            Object objField = cache.get(name);
            Field config = null;

            if (objField == null) {
                // The delegate count is taken before the search so a delegate added concurrently
                // can be detected after caching.
                int delegateCount = delegates.size();
                // priority: last > previous > app default.
                for (int i = delegates.size() - 1; i >= 0; i--) {
                    try {
                        config = delegates.get(i).getField(name);
                    } catch (NoSuchFieldException e) {
                        //no op
                    }
                    if (config != null) {
                        break;
                    }
                }

                if (config == null) {
                    Class<?> clz = getDefaultClz();
                    if (clz != null) {
                        try {
                            config = clz.getField(name);
                        } catch (NoSuchFieldException e) {
                            //no op
                        }
                    }
                }

                if (config != null) {
                    config.setAccessible(true);
                    cache.put(name, config);
                    // If a delegate was added during the search, this Field may no longer win
                    // under the new priority order, so the entry is dropped. Two-argument remove
                    // drops only this exact Field.
                    if (delegates.size() != delegateCount) {
                        cache.remove(name, config);
                    }
                }
            } else {
                config = (Field) objField;
            }

            if (config != null) {

                // A static field is read with a null receiver. A value of another type makes cast
                // throw, which is caught below; for example, a String field read through
                // valueBoolean yields the caller's default.
                retValue = tClazz.cast(config.get(null));
            }
        } catch (Throwable e) {
            // Catching Throwable turns any reflection or cast failure into a logged null result.
            L.e(Const.TAG, "cannot find field  " + name + " " + e.getMessage());
        }
        return retValue;
    }

    private static Class<?> getDefaultClz() {
        if (initCalled) {
            return DEFAULT_CLZ;
        }
        // Double-checked init: initCalled is set even when the class is missing, so Class.forName
        // is attempted only once.
        synchronized (PackConfigStatic.class) {
            if (!initCalled) {
                try {
                    DEFAULT_CLZ = Class.forName(DEFAULT_CLZ_NAME);
                } catch (ClassNotFoundException e) {
                    L.w(Const.TAG, "cannot find " + DEFAULT_CLZ_NAME);
                }
                initCalled = true;
            }
        }
        return DEFAULT_CLZ;
    }

    public void addValueDelegate(Class<?> valueDelegate) {
        delegates.add(valueDelegate);
        // The whole cache is cleared because the newest delegate now has top priority for every
        // key.
        cache.clear();
    }

    public boolean valueBoolean(String key, boolean defaultValue) {
        Boolean retValue = getConfig(key, Boolean.class);
        return retValue != null ? retValue : defaultValue;
    }

    public Boolean valueBooleanObj(String key, Boolean defaultValue) {
        Boolean retValue = getConfig(key, Boolean.class);
        return retValue != null ? retValue : defaultValue;
    }

    public int valueInteger(String key, int defaultValue) {
        Integer retValue = getConfig(key, Integer.class);
        return retValue != null ? retValue : defaultValue;
    }

    public Integer valueIntegerObj(String key, Integer defaultValue) {
        Integer retValue = getConfig(key, Integer.class);
        return retValue != null ? retValue : defaultValue;
    }

    public Object valueObject(String key, Object defaultValue) {
        // Casting to Object accepts any field type, so only a missing field or a null value falls
        // back to the default.
        Object retValue = getConfig(key, Object.class);
        return retValue != null ? retValue : defaultValue;
    }

    public String valueString(String key, String defaultValue) {
        String retValue = getConfig(key, String.class);
        return retValue != null ? retValue : defaultValue;
    }
}
