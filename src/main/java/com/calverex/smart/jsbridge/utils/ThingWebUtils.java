package com.calverex.smart.jsbridge.utils;

import android.net.Uri;
import android.util.Pair;

/** Whether a URL may be loaded in the web container, and as what (http, https, file, or refused). */
public final class ThingWebUtils {
    private ThingWebUtils() {
    }

    public static Pair<Boolean, String> isSafeUrlWithType(String url) {
        if (url == null) {
            return new Pair<>(false, null);
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("https".equals(scheme) || "http".equals(scheme)) {
            return new Pair<>(true, scheme);
        }
        if ("file".equals(scheme) && uri.getPath() != null && !uri.getPath().contains("..")) {
            return new Pair<>(true, scheme);
        }
        return new Pair<>(false, scheme);
    }
}
