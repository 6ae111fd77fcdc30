package com.calverex.smart.utils;

import android.content.Context;
import android.net.Uri;

import com.calverex.smart.api.router.UrlRouter;

/** Links of the app's own scheme clicked in a web page open through the router instead of the web view. */
public final class BrowserUrlInterceptor {
    private BrowserUrlInterceptor() {
    }

    public static boolean shouldInterceptUrlLoading(Context context, String url) {
        if (url == null) return false;
        String scheme = Uri.parse(url).getScheme();
        if (scheme != null && scheme.equals(UrlRouter.getScheme())) {
            return UrlRouter.execute(context, url);
        }
        return false;
    }
}
