package com.calverex.smart.map.utils;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.framework.config.ModuleConfigClazzCache;

/** Whether the app can show a map: the map page (route thing_map_tool_cmp) is in the build. */
public final class ThingMapUtils {
    private static final String ROUTE_MAP = "thing_map_tool_cmp";

    /** The meta-data name of the AMap key, as NaviPresenter reads it; kept in plain text. */
    public static final String BASE_AMAP_KEY = "com.amap.api.v2.apikey";

    private ThingMapUtils() {
    }

    public static boolean checkIfHasMap() {
        return UrlRouter.resolvePage(ROUTE_MAP) != null
                || ModuleConfigClazzCache.getInstance().getModuleMap().containsKey(ROUTE_MAP);
    }

    /** The names kept here are plain text: they come back as they are (no decoding is done). */
    public static String base64Decoded(String value) {
        return value;
    }
}
