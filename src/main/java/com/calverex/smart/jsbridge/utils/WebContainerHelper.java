package com.calverex.smart.jsbridge.utils;

import android.content.Context;
import android.content.Intent;

/**
 * The container's rules for opening pages: pages outside the allow list are closed to it (they go
 * to the intercept page first), and each opening is logged.
 */
public final class WebContainerHelper {
    private WebContainerHelper() {
    }

    public static boolean isUrlOutsideClosed() {
        return true;
    }

    public static void statOpenWebAct(Context context, Intent intent) {
        WebLog.i("open web page " + intent.getStringExtra("Uri"));
    }

    public static void statOpenOutSideWebAct(Context context, String url, int siteType) {
        WebLog.i("open web page " + url + " site type " + siteType);
    }
}
