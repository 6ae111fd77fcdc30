/*
 * Decides which request URLs take the simple signing path. A static list of route path fragments,
 * filled by the constructor, is matched by substring against the full URL. It also recognises the
 * fixed data-collection address, for which HttpCommonInterceptor skips signing. The single
 * instance is created lazily through its holder class.
 */
package com.dorbevo.sdk.api.network.base.core;

import android.text.TextUtils;

import com.dorbevo.common.utils.collection.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class NetRouter {
    /**
     * Static, so shared by every instance; initRoutePaths refills it in place.
     */
    public static List routePaths = new ArrayList();

    private NetRouter() {
        this.initRoutePaths();
    }

    public static NetRouter getInstance() {
        return NetRouterHolder.get();
    }

    /**
     * Clears the list before adding, so a second call leaves the same 25 entries rather than
     * duplicates.
     */
    public final void initRoutePaths() {
        if (routePaths == null) {
            routePaths = new ArrayList();
        }

        routePaths.clear();
        routePaths.add("user/refresh");
        routePaths.add("user/add");
        routePaths.add("server/baseurls");
        routePaths.add("server/region");
        routePaths.add("account/baseurl");
        routePaths.add("account/country");
        routePaths.add("account/get-baseurl");
        routePaths.add("open/base");
        routePaths.add("account/uid-baseurl");
        routePaths.add("register/register");
        routePaths.add("register/send");
        routePaths.add("register/verify");
        routePaths.add("login/send");
        routePaths.add("login/reset");
        routePaths.add("login/login");
        routePaths.add("login/verify");
        routePaths.add("oauth/login");
        routePaths.add("open/create");
        routePaths.add("global/time");
        routePaths.add("login/two_auth");
        routePaths.add("login/two_auth/mail");
        routePaths.add("third-party/login");
        routePaths.add("user/tuya");
        routePaths.add("tuya/reset");
        routePaths.add("banner/list");
    }

    /**
     * A substring test against the same constant address that DorbevoServiceManager uses for type
     * 3, so URLs with longer paths or query strings still match.
     */
    public boolean isDataCollectUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            return url.contains("http://datacollect.vendor.example/v1/");
        }
    }

    /**
     * Uses plain contains, not a path match. A URL ending "/v1/login/login?x=1" matches
     * "login/login", and a path such as "user/address" would match "user/add". An empty or null
     * URL gives false.
     */
    public boolean matchesRoutePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            boolean matches = false;
            List<String> routePathList = CollectionUtil.nullToEmptyList(routePaths);

            for (String path : routePathList) {
                if (url.contains(path)) {
                    matches = true;
                    break;
                }
            }

            return matches;
        }
    }

    public static class NetRouterHolder {
        public static final NetRouter INSTANCE = new NetRouter();

        public static NetRouter get() {
            return NetRouterHolder.INSTANCE;
        }
    }
}
