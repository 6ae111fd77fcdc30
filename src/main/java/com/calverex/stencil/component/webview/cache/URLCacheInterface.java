package com.calverex.stencil.component.webview.cache;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/** Answers a web view request from the cache, or null. */
public interface URLCacheInterface {
    WebResourceResponse getCache(WebView view, String url, String pageUrl);

    /** The cache rules by URL (pattern or prefix), read from where they are kept. */
    java.util.Map<String, URLCaCheRuleData> getCacheRule();

    boolean isCacheEnabled(String url);

    /** Whether the rules are due to be fetched again (onconnect: the phone just got a connection). */
    boolean isNeedupdateCacheRule(boolean onconnect);

    boolean isOpenURLCache();

    /** Fetches the rules again. */
    void updateCacheRule();
}
