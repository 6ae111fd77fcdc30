package com.calverex.smart.webcontainer_api;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.api.service.MicroService;

import java.util.List;
import java.util.Map;

/**
 * What the app hands the web container: cookies, headers and user agents added to its pages, the
 * listeners told of each page's loading, and the requests it makes for its token, allow list and
 * cache list in place of its own.
 */
public abstract class WebContainerService extends MicroService {
    public abstract void addCookie(String key, String value);

    public abstract void addHeader(String key, String value);

    public abstract void addUrlActiveListener(UrlActiveListener listener);

    public abstract void addUserAgent(String userAgent);

    public abstract void clearCookies();

    public abstract void clearHeaders();

    public abstract void clearUserAgents();

    public abstract Map<String, String> getCookies();

    public abstract Map<String, String> getHeaders();

    public abstract List<UrlActiveListener> getUrlActiveListener();

    public abstract List<String> getUserAgents();

    public abstract ApiParams getWebCacheApiParams();

    public abstract ApiParams getWebPluginApiParams();

    public abstract ApiParams getWebTokenApiParams();

    public abstract void removeUrlActiveListener(UrlActiveListener listener);

    public abstract void setCacheApiParams(ApiParams params);

    public abstract void setWebPluginApiParams(ApiParams params);

    public abstract void setWebTokenApiParams(ApiParams params);
}
