package com.calverex.smart.map.utils;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.framework.config.ModuleConfigClazzCache;

/** Whether the app can show a map: the map page (route thing_map_tool_cmp) is in the build. */
public final class ThingMapUtils {
    private static final String ROUTE_MAP = "thing_map_tool_cmp";

    private ThingMapUtils() {
    }

    public static boolean checkIfHasMap() {
        return UrlRouter.resolvePage(ROUTE_MAP) != null
                || ModuleConfigClazzCache.getInstance().getModuleMap().containsKey(ROUTE_MAP);
    }
}
