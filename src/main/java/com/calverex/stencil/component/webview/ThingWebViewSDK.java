/*
 * Static entry point for the WebView component. init stores the application context and config,
 * enables cookies, registers a URL cache rule handler, refreshes the cache rules and sets up the
 * JS bridge API, then marks the SDK initialized. The cache operations act only when a URL cache is
 * available.
 */
package com.calverex.stencil.component.webview;

import android.app.Application;
import android.content.Context;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.cache.CacheManager;
import com.calverex.stencil.component.webview.cache.URLCacheDefault;
import com.calverex.stencil.component.webview.cache.URLCacheService;
import com.calverex.stencil.component.webview.config.EnvEnum;
import com.calverex.stencil.component.webview.config.GlobalConfig;
import com.calverex.stencil.component.webview.config.ThingAppParams;
import com.calverex.stencil.component.webview.jsbridge.api.API;

public class ThingWebViewSDK {


    /**
     * Volatile so other threads see the flag. It is set only as init's last step, so if any
     * earlier step throws it stays false.
     */
    private static volatile boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * A null env is ignored and the current GlobalConfig.env is kept.
     */
    public static void setEnvMode(EnvEnum env) {
        if (env != null) {
            GlobalConfig.env = env;
        }
    }

    public static void openLog(boolean open) {
        SmartLog.setLogSwitcher(open);
    }

    public static void init(Context context, ThingAppParams params) {
        // Uses no default cache directory and a cache size of 10.
        init(context, null, 10, params);
    }

    public static void init(Context context, String defaultCacheDir, int cacheSize, ThingAppParams config) {
        if (context == null) {
            throw new NullPointerException("init error, context is null");
        }

        // The application context is stored rather than the caller's, so the global does not hold
        // onto an Activity.
        GlobalConfig.context = (Application) context.getApplicationContext();

        ThingCookieManager.onCreate(context);

        GlobalConfig.getInstance().initParams(config);

        // The rule handler must be registered before updateCacheRule(false) runs.
        URLCacheService.registerURLCacheRuleHandler(new URLCacheDefault(context, defaultCacheDir, cacheSize));
        CacheManager.getInstance().updateCacheRule(false);

        API.setup();

        initialized = true;
    }

    /**
     * Independent of init; it sets up the online cache directory and size.
     */
    public static void initURLCache(Context context, String onlineCacheDir, int onlineCacheSize) {
        CacheManager.getInstance().init(context, onlineCacheDir, onlineCacheSize);
    }

    public static void clearCache(Context context) {
        if (URLCacheService.getURLCache() != null) {
            CacheManager.getInstance().clearCache(context);
        }
    }

    public static void preloadResource(Context context, String resName) {
        if (URLCacheService.getURLCache() != null) {
            // The cache rules are refreshed (with true) before the named resource is unpacked.
            CacheManager.getInstance().updateCacheRule(true);
            CacheManager.getInstance().unPackRes(context, resName);
        }
    }


}
