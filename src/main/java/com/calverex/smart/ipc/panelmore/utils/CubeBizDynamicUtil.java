/*
 * Reads two values from the "cubeBiz:config" node of the TangramApiService: the usability mini app
 * URL, which falls back to null, and a flag that falls back to false. Each call finds the service
 * again through MicroContext's service manager and caches nothing.
 */
package com.calverex.smart.ipc.panelmore.utils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingtangramapi.TangramApiService;

public class CubeBizDynamicUtil {
    private static final String TAG = "device_info_ipc_CubeBizDynamicUtil";
    public static final String TANGRAM_CONFIG = "cubeBiz:config";
    private static final String TANGRAM_CONFIG_KEY_usabilityMiniAppUrl = "usabilityMiniAppUrl";
    private static final String TANGRAM_CONFIG_KEY_supportUsabilityMiniApp = "supportUsabilityMiniApp";

    /**
     * 可用性测试小程序URL
     */
    public static String getUsabilityMiniAppUrl() {
        // 1. 查到服务实现类
        String className = TangramApiService.class.getName();
        // The service is looked up by the interface's class name and cast; the same lookup is
        // repeated in supportUsabilityMiniApp.
        TangramApiService tangramApiService = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(className);

        // 2.1 获取节点 valueXXX为默认值
        String urlValue = tangramApiService.path(TANGRAM_CONFIG).valueString(TANGRAM_CONFIG_KEY_usabilityMiniAppUrl, null);

        L.i(TAG, "tangram usabilityMiniAppUrl: " + urlValue);
        return urlValue;
    }

    /**
     * 测试小程序功能是否开启
     */
    public static boolean supportUsabilityMiniApp() {
        // 1. 查到服务实现类
        String className = TangramApiService.class.getName();
        // Looked up again on every call, so a changed config value is read fresh each time.
        TangramApiService tangramApiService = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(className);

        // 2.1 获取节点 valueXXX为默认值
        boolean showValue = tangramApiService.path(TANGRAM_CONFIG).valueBoolean(TANGRAM_CONFIG_KEY_supportUsabilityMiniApp, false);

        L.i(TAG, "tangram supportUsabilityMiniApp: " + showValue);
        return showValue;
    }
}
