package com.calverex.smart.jsbridge.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.calverex.smart.sdk.ThingSdk;

/** Page URLs as the container loads them. */
public final class UrlUtil {
    private UrlUtil() {
    }

    /** The page's URL with the app's main theme colour (primeColor, as RRGGBB) for the page to style itself by. */
    public static String appendPrimeColor(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque() || uri.getQueryParameter("primeColor") != null) {
            return url;
        }
        int color = ThingSdk.getApplication().getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1);
        return uri.buildUpon().appendQueryParameter("primeColor", String.format("%06X", color & 0xFFFFFF)).toString();
    }
}
