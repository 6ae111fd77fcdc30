package com.calverex.smart.framework.config;

import androidx.annotation.Keep;

import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * module config class cache
 *
 * cache module config classes instance
 *
 */
@Keep
public class ModuleConfigClazzCache {

    /**
     * The maps are static while the init flags belong to the singleton; the initial capacities are
     * sizing hints only.
     */
    private static Map<String, Class<?>> moduleMap = new HashMap<>(200);

    private static Map<String, Class<?>> serviceMap = new HashMap<>(200);

    private static Map<String, Class<?>> routeInterceptorMap = new HashMap<>(100);

    private static Map<String, List<EventModuleModel>> eventMap = new HashMap<>(40);

    private static Map<String, RoutePageModel> pageRouteMap = new HashMap<>(60);

    private static Map<String, List<Class<?>>> pipeLineMap = new HashMap<>(80);

    private static Map<Class<?>, List<Class<?>>> pipeLineDeps = new HashMap<>(60);

    private volatile boolean isModuleMapInit;
    private volatile boolean isServiceMapInit;
    private boolean isRouteInterceptorMapInit;
    private boolean isEventMapInit;
    private boolean isPageRouteMapInit;
    private volatile boolean isPipeLineMapInit;
    private boolean isPipeLineDepMapInit;

    private ModuleConfigClazzCache() {}

    public static ModuleConfigClazzCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * This getter, like the page route, pipeline dependency and route interceptor getters, is not
     * synchronized, so two threads may both run the init method; init methods must tolerate being
     * called twice.
     */
    public Map<String, List<EventModuleModel>> getEventMap() {
        if (!isEventMapInit) {
            initEventMap();
            isEventMapInit = true;
        }
        return eventMap;
    }
    /**
     * The init methods are empty here and leave the maps empty; these methods are where the maps
     * are filled.
     */
    public void initEventMap() {}

    /**
     * Double-checked locking on the instance; the volatile flag makes a thread that sees true also
     * see the filled map.
     */
    public Map<String, Class<?>> getModuleMap() {
        if (!isModuleMapInit) {
            synchronized (ModuleConfigClazzCache.this) {
                if (!isModuleMapInit) {
                    initModuleMap();
                    isModuleMapInit = true;
                }
            }
        }
        return moduleMap;
    }

    public void initModuleMap() {
        for (Class<?> clazz : AnnotatedClassIndex.annotated()) {
            ThingRouter router = clazz.getAnnotation(ThingRouter.class);
            if (router != null) {
                for (String target : router.value()) {
                    moduleMap.put(target, clazz);
                }
            }
        }
    }

    public Map<String, RoutePageModel> getPageRouteMap() {
        if (!isPageRouteMapInit) {
            initPageRouteMap();
            isPageRouteMapInit = true;
        }
        return pageRouteMap;
    }

    public void initPageRouteMap() {
        for (Class<?> clazz : AnnotatedClassIndex.annotated()) {
            ThingPageRoute page = clazz.getAnnotation(ThingPageRoute.class);
            if (page != null) {
                pageRouteMap.put(page.path(), new RoutePageModel(page.path(), clazz));
            }
        }
    }

    public Map<Class<?>, List<Class<?>>> getPipeLineDep() {
        if (!isPipeLineDepMapInit) {
            initPipelineDepMap();
            isPipeLineDepMapInit = true;
        }
        return pipeLineDeps;
    }

    public void initPipelineDepMap() {}

    public Map<String, List<Class<?>>> getPipeLineMap()
    {
        if (!isPipeLineMapInit) {
            synchronized (ModuleConfigClazzCache.this) {
                if (!isPipeLineMapInit) {
                    initPipelineMap();
                    isPipeLineMapInit = true;
                }
            }
        }
        return pipeLineMap;
    }

    public void initPipelineMap() {}

    public Map<String, Class<?>> getRouteInterceptorMap() {
        if (!isRouteInterceptorMapInit) {
            initRouteInterceptMap();
            isRouteInterceptorMapInit = true;
        }
        return routeInterceptorMap;
    }

    public void initRouteInterceptMap() {}

    public Map<String, Class<?>> getServiceMap() {
        if (!isServiceMapInit) {
            synchronized (ModuleConfigClazzCache.this) {
                if (!isServiceMapInit) {
                    initServiceMap();
                    isServiceMapInit = true;
                }
            }
        }
        return serviceMap;
    }

    public void initServiceMap() {
        for (Class<?> clazz : AnnotatedClassIndex.annotated()) {
            ThingService service = clazz.getAnnotation(ThingService.class);
            if (service != null) {
                serviceMap.put(service.value(), clazz);
            }
        }
    }

    /**
     * Holder idiom: the instance is created on first getInstance call, and class loading makes
     * that creation thread-safe.
     */
    public static final class InstanceHolder {
        private static final ModuleConfigClazzCache INSTANCE = new ModuleConfigClazzCache();

        private InstanceHolder() {}
    }

    /**
     * Always false here.
     */
    public boolean useClassCache() {
        return false;
    }

}
