/*
 * Looks up services in builder style: create fixes the service class, and setDefaultServiceImpl
 * optionally names a fallback class. getService first asks MicroContext for a service registered
 * under the service class's name and returns it if it is an instance of the requested type.
 * Otherwise it builds one instance of the fallback class through its no-argument constructor,
 * caches it in a static map shared by all helpers, and returns it only if it also fits the type.
 */
package com.calverex.smart.ipc.panel.api.base.mircoservice;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroService;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the service registered under an abstract camera service class, falling back to a default
 * implementation (made once per class) when the program registers none.
 */
public class MicroServiceHelper {
    /**
     * Shared by every helper and guarded by synchronizing on itself, so two helpers naming the
     * same default class get the same instance.
     */
    private static final Map<Class<?>, Object> DEFAULTS = new HashMap<>();

    private final Class<? extends MicroService> serviceClass;
    private Class<?> defaultImpl;

    private MicroServiceHelper(Class<? extends MicroService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public static MicroServiceHelper create(Class<? extends MicroService> serviceClass) {
        return new MicroServiceHelper(serviceClass);
    }

    public MicroServiceHelper setDefaultServiceImpl(Class<?> defaultImpl) {
        this.defaultImpl = defaultImpl;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        Object found = MicroContext.findServiceByInterface(serviceClass.getName());
        // A registered service of the wrong type, or none at all (null fails isInstance), falls
        // through to the default.
        if (type.isInstance(found)) {
            return (T) found;
        }
        if (defaultImpl == null) {
            return null;
        }
        synchronized (DEFAULTS) {
            Object impl = DEFAULTS.get(defaultImpl);
            if (impl == null) {
                try {
                    // Needs an accessible no-argument constructor; any reflective failure is
                    // rethrown unchecked with the class name.
                    impl = defaultImpl.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot make " + defaultImpl.getName(), e);
                }
                DEFAULTS.put(defaultImpl, impl);
            }
            // The instance stays cached even when it does not fit type, so a later call asking for
            // a matching type reuses it.
            return type.isInstance(impl) ? (T) impl : null;
        }
    }
}
