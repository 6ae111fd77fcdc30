package com.calverex.stencil.component.webview.util;

import android.os.Build;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static boolean isHtml(String mimeType) {
        return mimeType != null && mimeType.startsWith("text/html");
    }

    /** addJavascriptInterface is safe from API 17 on. */
    public static boolean isSupportNativeJs() {
        return Build.VERSION.SDK_INT >= 17;
    }

    /** A phone the system calls low on memory (it caches no pictures). */
    public static boolean isLowendPhone() {
        android.app.ActivityManager am = (android.app.ActivityManager) com.calverex.stencil.component.webview.config.GlobalConfig.context
                .getSystemService(android.content.Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }
}
