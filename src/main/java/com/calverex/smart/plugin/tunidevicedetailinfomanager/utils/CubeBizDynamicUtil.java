/*
 * Reads two keys from the "cubeBiz:config" node of the Tangram dynamic configuration: one says
 * whether the usability mini app is supported and the other gives its URL. Each call looks up
 * TangramApiService again through MicroContext's service manager.
 */
package com.calverex.smart.plugin.tunidevicedetailinfomanager.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingtangramapi.TangramApiService;

public class CubeBizDynamicUtil {
    private static final String TAG = "device_info_CubeBizDynamicUtil";
    public static final String TANGRAM_CONFIG = "cubeBiz:config";
    private static final String TANGRAM_CONFIG_KEY_supportUsabilityMiniApp = "supportUsabilityMiniApp";
    private static final String TANGRAM_CONFIG_KEY_usabilityMiniAppUrl = "usabilityMiniAppUrl";

    /**
     * 获取动态配置中的url
     */
    public static String getUsabilityMiniAppUrl() {
        // A missing key returns the fallback null, which getDeviceDetailCubeConfig passes on
        // unchanged as miniAppUrl.
        TangramApiService tangramService = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        return tangramService.path(TANGRAM_CONFIG).valueString(TANGRAM_CONFIG_KEY_usabilityMiniAppUrl, null);
    }

    public static boolean supportUsabilityMiniApp() {
        TangramApiService tangramService = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        // The fallback false means support stays off unless the config sets this key.
        return tangramService.path(TANGRAM_CONFIG).valueBoolean(TANGRAM_CONFIG_KEY_supportUsabilityMiniApp, false);
    }
}
