package com.calverex.smart.api.service;

import com.calverex.smart.framework.config.ModuleConfigClazzCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one instance per service interface name. Instances registered through
 * ThingWrapper.registerService come first; otherwise the class declared for that name by
 * {@code @ThingService} (ModuleConfigClazzCache's service map) is created on first use. A name with
 * neither goes to the wrapper's service fallback and gives null.
 */
public class MicroServiceManager {
    /** Told of a service name that nothing declares. */
    public interface ServiceNotFoundListener {
        void onServiceNotFound(String serviceName);
    }

    private static final MicroServiceManager INSTANCE = new MicroServiceManager();

    private final Map<String, MicroService> services = new ConcurrentHashMap<>();
    private volatile ServiceNotFoundListener notFoundListener;

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    public void setServiceNotFoundListener(ServiceNotFoundListener listener) {
        this.notFoundListener = listener;
    }

    public void registerService(String serviceName, MicroService service) {
        if (serviceName != null && service != null) {
            services.put(serviceName, service);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String serviceName) {
        if (serviceName == null) return null;
        MicroService service = services.get(serviceName);
        if (service != null) return (T) service;
        Class<?> clazz = ModuleConfigClazzCache.getInstance().getServiceMap().get(serviceName);
        if (clazz == null) {
            ServiceNotFoundListener listener = notFoundListener;
            if (listener != null) listener.onServiceNotFound(serviceName);
            return null;
        }
        synchronized (this) {
            service = services.get(serviceName);
            if (service == null) {
                try {
                    java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    service = (MicroService) constructor.newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create service " + clazz.getName(), e);
                }
                service.mBase = com.calverex.smart.api.MicroContext.getApplication();
                services.put(serviceName, service);
                service.onCreate();
            }
        }
        return (T) service;
    }
}
