package com.calverex.smart.map.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.map.AbsAmapService;

/** Whether the app can show a map. */
public final class ThingMapUtils {
    private ThingMapUtils() {
    }

    /** A map can be shown when a map service is registered. */
    public static boolean checkIfHasMap() {
        return MicroContext.findServiceByInterface(AbsAmapService.class.getName()) != null;
    }
}
