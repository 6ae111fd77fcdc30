/*
 * Opens a URL in an in-app web page by putting it in a Bundle and routing it through UrlRouter to
 * the "thingweb" target. An empty URL does nothing, and a title is added only when it is
 * non-empty.
 */
package com.calverex.smart.activator.ui.kit.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.router.UrlRouter;

public final class UrlUtil {

    private UrlUtil() {
    }

    public static void gotoHelpUrl(Context context, String url, String title) {
        // Always sends extra_from_retry as false.
        gotoStepHelp(context, url, title, false);
    }

    /**
     * Unlike gotoWebUrl, this also sets Login and Toolbar to true and forwards the retry flag.
     */
    public static void gotoStepHelp(Context context, String url, String title, boolean extra_from_retry) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("Title", title);
        }
        bundle.putBoolean("Login", true);
        bundle.putBoolean("Toolbar", true);
        bundle.putBoolean("extra_from_retry", extra_from_retry);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", bundle));
    }

    /**
     * Sends only Uri and the optional Title, without the Login, Toolbar or retry flags.
     */
    public static void gotoWebUrl(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("Title", title);
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", bundle));
    }
}
