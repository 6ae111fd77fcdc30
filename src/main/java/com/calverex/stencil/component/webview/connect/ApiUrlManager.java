package com.calverex.stencil.component.webview.connect;

import android.text.TextUtils;

import com.calverex.stencil.component.webview.config.GlobalConfig;

/** Addresses of the web configuration's files, under the configuration address the app gave the SDK. */
public final class ApiUrlManager {
    private ApiUrlManager() {
    }

    /** The file's address with its version; empty while the app gave no configuration address. */
    public static String getConfigUrl(String name, String version) {
        String base = GlobalConfig.getInstance().getConfigUrl();
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        return (base.endsWith("/") ? base : base + "/") + name + "?v=" + version;
    }
}
