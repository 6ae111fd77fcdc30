package com.calverex.smart.jsbridge.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;
import android.webkit.CookieManager;

/**
 * Whether a URL may be loaded in the web container (http, https, file), and as what site type:
 * 0 to open, 1 refused (black list: any other scheme), 2 a web site outside the allow list (the
 * intercept page asks first).
 */
public final class ThingWebUtils {
    public static final int SITE_OPEN = 0;
    public static final int SITE_BLACK_LIST = 1;
    public static final int SITE_OUTSIDE = 2;

    private ThingWebUtils() {
    }

    public static Pair<Boolean, Integer> isSafeUrlWithType(String url) {
        if (url == null) {
            return new Pair<>(false, SITE_BLACK_LIST);
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("https".equals(scheme) || "http".equals(scheme)) {
            boolean allowed = UrlMatchUtils.match(WhiteListDataManageUtils.getCurrentWhiteListData(), uri.getHost()).second;
            return new Pair<>(true, allowed ? SITE_OPEN : SITE_OUTSIDE);
        }
        if ("file".equals(scheme) && uri.getPath() != null && !uri.getPath().contains("..")) {
            return new Pair<>(true, SITE_OPEN);
        }
        return new Pair<>(false, SITE_BLACK_LIST);
    }

    /** Whether the phone has a working web view (its provider may be missing or updating). */
    public static boolean canUseWebView(Context context) {
        try {
            CookieManager.getInstance();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
