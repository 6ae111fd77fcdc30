/*
 * Serves the SchemeService lookup from the cached route map that ModuleConfigClazzCache builds.
 */
package com.calverex.smart.framework.service;

import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.framework.config.ModuleConfigClazzCache;
import com.calverex.smart.thingmodule_annotation.ThingService;

/** Answers from the routes the build registers (@ThingRouter). */
@ThingService("com.calverex.smart.api.service.SchemeService")
public class SchemeServiceImpl extends SchemeService {
    @Override
    public Class<?> getModuleClassByTarget(String target) {
        // Unlike ModuleAppManager, a null target is passed straight to the map.
        return ModuleConfigClazzCache.getInstance().getModuleMap().get(target);
    }
}
