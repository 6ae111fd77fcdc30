/*
 * Holds the plugin registry loaded from the thing_plugin_config.json asset and caches plugin
 * instances per container context. init reads the asset, maps each module name under thing_plugins
 * to a TUNIModuleInfo, and resolves its class name to a Class. getModuleClazz serves from that
 * class cache and retries resolution for names that failed. Instances live in nested maps keyed
 * first by the context's hashCode and then by the module name; they are created through a
 * constructor taking a TUNIContext, and release destroys and drops a context's set. An empty
 * registry makes every class lookup return null, so init has to run first.
 */
package com.calverex.android.universal.apimanager;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingBaseUniPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TUNI module manager
 *
 */
class TUNIModuleManager {

    public static TUNIModuleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final String MODULE_PLUGIN_JSON = "thing_plugin_config.json";

    /**
     * Maps each module name to its config entry; filled only by loadModule.
     */
    private ConcurrentHashMap<String, TUNIModuleInfo> modules;
    /**
     * Maps a context's hashCode to that context's map from module name to instance; only
     * ThingBaseUniPlugin instances are stored.
     */
    private ConcurrentHashMap<Integer, ConcurrentHashMap<String, ThingBaseUniPlugin>> moduleInstances;
    /**
     * Maps each module name to its resolved class; getModuleClazz also fills it lazily, and it
     * bounds which plugins getModuleInstances builds.
     */
    private ConcurrentHashMap<String, Class<?>> moduleClazzMaps;

    private static volatile boolean isInit;

    private TUNIModuleManager() {
        modules = new ConcurrentHashMap<>(4);
        moduleInstances = new ConcurrentHashMap<>(4);
        moduleClazzMaps = new ConcurrentHashMap<>(4);
    }


    /**
     * Only names present in the config resolve. A class that failed to load is retried with
     * Class.forName on each call and keeps returning null while it stays missing.
     */
    public Class<?> getModuleClazz(String moduleName) {
        if (!modules.isEmpty() && modules.containsKey(moduleName)) {
            if ((!moduleClazzMaps.isEmpty() && moduleClazzMaps.containsKey(moduleName))) {
                return moduleClazzMaps.get(moduleName);
            }
            TUNIModuleInfo moduleInfo = modules.get(moduleName);
            if (moduleInfo == null) {
                return null;
            }
            String clazzName = moduleInfo.name;
            Class<?> clazz;
            try {
                clazz = Class.forName(clazzName);
                moduleClazzMaps.put(moduleName, clazz);
                return clazz;
            } catch (ClassNotFoundException e) {
            }
        }
        return null;
    }

    /**
     * With a null context the instance is built but not cached, so each call yields a new one.
     * Example: for context hash 42 and module X, the first call creates map 42 and stores X in it,
     * and the next call returns that same X. The local modules variable shadows the field.
     * putIfAbsent keeps a single map per key when two threads race to create it.
     */
    public Object getModuleInstance(TUNIContext uniContext, String moduleName, Class<?> moduleClazz) {
        try {
            ConcurrentHashMap<String, ThingBaseUniPlugin> modules = null;
            if (uniContext != null) {
                int key = uniContext.hashCode();
                if (!moduleInstances.isEmpty() && moduleInstances.containsKey(key)) {
                    modules = moduleInstances.get(key);
                    if (modules != null && modules.containsKey(moduleName)) {
                        return modules.get(moduleName);
                    }
                }
                if (modules == null) {
                    modules = new ConcurrentHashMap<>(4);
                    ConcurrentHashMap<String, ThingBaseUniPlugin> existing = moduleInstances.putIfAbsent(key, modules);
                    if (existing != null) {
                        modules = existing;
                    }
                }
            }
            // Each module class needs a public constructor taking exactly one TUNIContext;
            // otherwise NoSuchMethodException makes this return null.
            Object instance = moduleClazz.getConstructor(TUNIContext.class).newInstance(uniContext);
            // A non-plugin instance is still returned to the caller but is never cached.
            if (modules != null && instance instanceof ThingBaseUniPlugin) {
                modules.put(moduleName, (ThingBaseUniPlugin) instance);
            }
            return instance;
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException | NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * This builds an instance of every loaded module class not yet cached for the context; a
     * class whose constructor fails is simply absent from the map.
     */
    public Map<String, ThingBaseUniPlugin> getModuleInstances(TUNIContext uniContext) {
        if (uniContext != null) {
            int key = uniContext.hashCode();
            ConcurrentHashMap<String, ThingBaseUniPlugin> modules = moduleInstances.get(key);
            if (modules == null) {
                modules = new ConcurrentHashMap<>(8);
                ConcurrentHashMap<String, ThingBaseUniPlugin> existing = moduleInstances.putIfAbsent(key, modules);
                if (existing != null) {
                    modules = existing;
                }
            }
            // Only classes already resolved into moduleClazzMaps get instances, so a module whose
            // class never loaded is absent from the result.
            for (Map.Entry<String, Class<?>> next : moduleClazzMaps.entrySet()) {
                if (modules.containsKey(next.getKey())) {
                    continue;
                }
                try {
                    // Only ThingBaseUniPlugin instances are kept; other configured types are skipped.
                    Object instance = next.getValue().getConstructor(TUNIContext.class).newInstance(uniContext);
                    if (instance instanceof ThingBaseUniPlugin) {
                        modules.putIfAbsent(next.getKey(), (ThingBaseUniPlugin) instance);
                    }
                } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            return modules;
        }
        return null;
    }


    public void init(Context context) {
        if (isInit) {
            return;
        }
        synchronized ((TUNIModuleManager.class)) {
            // isInit is set before loading, so a load that throws is not retried by later init
            // calls.
            isInit = true;
            try {
                // A missing or empty config surfaces as IllegalAccessException and is only printed
                // here.
                loadModule(context);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void loadModule(Context context) throws IllegalAccessException {
        AssetManager assetManager = context.getAssets();
        StringBuilder result = new StringBuilder();
        BufferedReader bf = null;
        try {
            // Any failure opening or reading the asset is swallowed and leaves result empty, which
            // then leads to the exception below.
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(MODULE_PLUGIN_JSON)));
            String line;
            while ((line = bf.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception ignored) {
        } finally {
            try {
                if (bf != null) {
                    bf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(result.toString())) {
            String modulesString = result.toString();
            JSONObject jsonObject = JSON.parseObject(modulesString);

            // The expected shape is a top-level thing_plugins object mapping each module name to
            // an object whose name field holds a fully qualified class name, since
            // TUNIModuleInfo.name is later passed to Class.forName.
            Map<String, JSONObject> moduleMap = (Map<String, JSONObject>) jsonObject.get("thing_plugins");
            if (moduleMap != null) {
                for (Map.Entry<String, JSONObject> next : moduleMap.entrySet()) {
                    TUNIModuleInfo moduleInfo = JSON.parseObject(next.getValue().toJSONString(), TUNIModuleInfo.class);
                    if (moduleInfo != null) {
                        modules.put(next.getKey(), moduleInfo);
                    }
                }
            }
        }

        // modules is empty when the asset was missing or unreadable, or had no thing_plugins
        // entries.
        if (modules.isEmpty()) {
            throw new IllegalAccessException("***** "+MODULE_PLUGIN_JSON+" file not exist !!! *****");
        }

        for (Map.Entry<String, TUNIModuleInfo> moduleInfoEntry : modules.entrySet()) {
            try {
                Class<?> aClass = Class.forName(moduleInfoEntry.getValue().name);
                moduleClazzMaps.put(moduleInfoEntry.getKey(), aClass);
            } catch (ClassNotFoundException e) {
                // skip modules whose class cannot be found
            }
        }
    }

    /**
     * The context's map is removed before destroy is called on each plugin, so lookups after this
     * build new instances.
     */
    public void release(TUNIContext uniContext) {
        if (uniContext == null) {
            return;
        }
        int key = uniContext.hashCode();
        if (!moduleInstances.isEmpty() && moduleInstances.containsKey(key)) {
            Map<String, ThingBaseUniPlugin> modules = moduleInstances.remove(key);
            if (modules != null && !modules.isEmpty()) {
                for (Map.Entry<String, ThingBaseUniPlugin> next : modules.entrySet()) {
                    if (next.getValue() != null) {
                        next.getValue().destroy();
                    }
                }
            }
        }
    }


    public static class InstanceHolder {
        public static final TUNIModuleManager INSTANCE = new TUNIModuleManager();

        private InstanceHolder() {
        }
    }
}
