/*
 * Static helpers around the process-wide CookieManager for reading, writing and enabling cookies;
 * null or empty URLs are ignored.
 */
package com.calverex.stencil.component.webview;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class ThingCookieManager {
    private static final String TAG = ThingCookieManager.class.getSimpleName();

    private static int SYNC_MESSAGE = 101;
    private static int SYNC_LATER_INTERVAL = 100 * 1000 * 3;


    public static String getCookie(String url) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL returns null without querying CookieManager.
            return null;
        }
        return CookieManager.getInstance().getCookie(url);
    }

    @SuppressWarnings("deprecation")
    public static void onCreate(Context context) {
        // Creates the legacy sync manager, then turns on cookie acceptance for every WebView in
        // the process.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().setAcceptCookie(true);
    }

    public static void setCookie(String url, String cookie) {
        // An empty cookie string is still written; only a null cookie or an empty URL is skipped.
        if (TextUtils.isEmpty(url) || cookie == null) {
            return;
        }

        CookieManager.getInstance().setCookie(url, cookie);
    }
}
