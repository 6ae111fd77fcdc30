/*
 * Reads two remote config values under the cubeBiz:config path: whether the usability mini app is
 * supported, and its URL. Each call looks TangramApiService up again through MicroContext's
 * service manager, reads one key, logs it and returns it without caching.
 */
package com.calverex.smart.device.info.utils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingtangramapi.TangramApiService;

public class CubeBizDynamicUtil {
    private static final String TAG = "device_info_CubeBizDynamicUtil";
    public static final String TANGRAM_CONFIG = "cubeBiz:config";
    private static final String TANGRAM_CONFIG_KEY_supportUsabilityMiniApp = "supportUsabilityMiniApp";
    private static final String TANGRAM_CONFIG_KEY_usabilityMiniAppUrl = "usabilityMiniAppUrl";
    public static String getUsabilityMiniAppUrl() {
        TangramApiService tangramApiService = (TangramApiService) MicroContext.getServiceManager()
                .findServiceByInterface(TangramApiService.class.getName());
        // Null is passed as the default value, so callers should expect a null URL.
        String usabilityMiniAppUrl = tangramApiService.path(TANGRAM_CONFIG).valueString(TANGRAM_CONFIG_KEY_usabilityMiniAppUrl, null);
        L.i(TAG, "tangram usabilityMiniAppUrl: " + usabilityMiniAppUrl);
        return usabilityMiniAppUrl;
    }

    public static boolean supportUsabilityMiniApp() {
        TangramApiService tangramApiService = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        // False is the default, so the feature stays off unless the config turns it on.
        boolean b = tangramApiService.path(TANGRAM_CONFIG).valueBoolean(TANGRAM_CONFIG_KEY_supportUsabilityMiniApp, false);
        L.i(TAG, "tangram supportUsabilityMiniApp: " + b);
        return b;
    }
}
