package com.calverex.smart.framework.config;

import androidx.annotation.Keep;

import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.thingmodule_annotation.ThingRouteInterceptor;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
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
    private volatile boolean isEventMapInit;
    private boolean isPageRouteMapInit;
    private volatile boolean isPipeLineMapInit;
    private boolean isPipeLineDepMapInit;

    private ModuleConfigClazzCache() {}

    public static ModuleConfigClazzCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * This getter uses double-checked locking like the module getter; the page route, pipeline
     * dependency and route interceptor getters are not synchronized, so two threads may both run
     * their init methods; init methods must tolerate being called twice.
     */
    public Map<String, List<EventModuleModel>> getEventMap() {
        if (!isEventMapInit) {
            synchronized (ModuleConfigClazzCache.this) {
                if (!isEventMapInit) {
                    initEventMap();
                    isEventMapInit = true;
                }
            }
        }
        return eventMap;
    }
    /**
     * The modules that handle each event, as the tree declares them: each ModuleApp below overrides
     * invokeEvent and acts on the event name it compares there. A module not in the build is left
     * out of its list. The maps are filled with new lists, so a second run replaces the first.
     */
    private static final String[][] EVENT_MODULES = {
            {"global_user_event",
                    "com.calverex.smart.family.FamilyManageApp",
                    "com.calverex.smart.jsbridge.HyBridBrowserApp",
                    "com.calverex.sensor.SensorModuleApp",
                    "com.calverex.smart.nearunlock.enter.NearUnlockUserLoginEvent",
                    "com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p.P2PModuleManager",
                    "com.calverex.smart.personal.setting.plug.cell.diyHome.pipeline.DiyHomeModeEvent",
                    // written with the Bluetooth business: nothing in the tree starts it (before health, whose
                    // device manager listens to it)
                    "com.calverex.smart.bluet.BlueUserLoginEvent",
                    // written with the health module: nothing in the tree starts its device manager
                    "com.calverex.smart.health.HealthUserLoginEvent",
                    // written with the camera connect optimizer: nothing in the tree starts it
                    "com.calverex.smart.camera.optimize.ConnectOptimizerLoginEvent"},
            {"home_card_custom_initialized",
                    "com.calverex.smart.space.container.module.SpaceApp"},
    };

    /**
     * The start pipelines (see PipeLineManager) and their tasks in order, as the tree declares them:
     * the tasks whose own comments make them start tasks run with the application (ComplianceSortUtil
     * lists the UI config task among the allowed start tasks and the device list's among the user
     * agreement's), and the screen camera's call tasks run at login and logout.
     */
    private static final String[][] PIPELINES = {
            {"application",
                    "com.calverex.smart.native_uibizcomponents.NativeUiBizComponentLaunchPipeline",
                    "com.calverex.smart.multilingual.MultiLanguagePipeLine",
                    "com.calverex.smart.plugin.tunibasicmanager.utils.CanIUseDataPipeLine",
                    "com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.ThingP2PHistoryPipeLine",
                    "com.calverex.smart.jsbridge.PreInitWebPipeLine"},
            {"com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType",
                    "com.calverex.smart.device.list.initializer.DeviceListPipeline"},
            {"com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType",
                    "com.calverex.smart.camera.panelimpl.screen.ScreenCameraCallPipeLine"},
            {"com.calverex.smart.commonbiz.api.login.LogoutPipelineScenarioType",
                    "com.calverex.smart.camera.panelimpl.screen.ScreenCameraCallLogoutPipLine"},
    };

    /**
     * Tasks that must run after others, by task class name then the tasks before it. None of the
     * tree's start tasks rests on another's work, so none is declared.
     */
    private static final String[][] PIPELINE_DEPS = {};

    private static List<Class<?>> classes(String[] row) {
        List<Class<?>> list = new ArrayList<>(row.length);
        for (int i = 1; i < row.length; i++) {
            try {
                list.add(Class.forName(row[i], false, ModuleConfigClazzCache.class.getClassLoader()));
            } catch (Throwable ignored) {
                // a class whose file is not in the build
            }
        }
        return list;
    }

    public void initEventMap() {
        for (String[] row : EVENT_MODULES) {
            List<EventModuleModel> models = new ArrayList<>();
            for (Class<?> clazz : classes(row)) models.add(new EventModuleModel(clazz));
            eventMap.put(row[0], models);
        }
    }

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

    public void initPipelineDepMap() {
        for (String[] row : PIPELINE_DEPS) {
            List<Class<?>> task = classes(new String[]{"", row[0]});
            if (!task.isEmpty()) pipeLineDeps.put(task.get(0), classes(row));
        }
    }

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

    public void initPipelineMap() {
        for (String[] row : PIPELINES) {
            pipeLineMap.put(row[0], classes(row));
        }
    }

    public Map<String, Class<?>> getRouteInterceptorMap() {
        if (!isRouteInterceptorMapInit) {
            initRouteInterceptMap();
            isRouteInterceptorMapInit = true;
        }
        return routeInterceptorMap;
    }

    public void initRouteInterceptMap() {
        for (Class<?> clazz : AnnotatedClassIndex.annotated()) {
            ThingRouteInterceptor interceptor = clazz.getAnnotation(ThingRouteInterceptor.class);
            if (interceptor != null) {
                for (String target : interceptor.value()) {
                    routeInterceptorMap.put(target, clazz);
                }
            }
        }
    }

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
