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
}
