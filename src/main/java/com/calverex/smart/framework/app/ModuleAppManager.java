package com.calverex.smart.framework.app;

import com.calverex.smart.framework.config.ModuleConfigClazzCache;

/** The module apps of the build (@ThingRouter classes), by the route targets they serve. */
public final class ModuleAppManager {
    private static final ModuleAppManager INSTANCE = new ModuleAppManager();

    private ModuleAppManager() {
    }

    public static ModuleAppManager getInstance() {
        return INSTANCE;
    }

    /** The module app class that serves the target, or null. */
    public Class<?> getModuleAppByTarget(String target) {
        return target == null ? null : ModuleConfigClazzCache.getInstance().getModuleMap().get(target);
    }
}
