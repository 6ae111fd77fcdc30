package com.calverex.stencil.component.webview.cache;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/** Answers a web view request from the cache, or null. */
public interface URLCacheInterface {
    WebResourceResponse getCache(WebView view, String url, String pageUrl);
}
