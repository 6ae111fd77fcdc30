package com.calverex.stencil.component.webview.cache;

import android.webkit.WebResourceResponse;

/** Told when a web view request starts through the cache and when the cache answered it. */
public interface URLCacheProcessEventHandler {
    void cacheProcessStartEvent(String url);

    void cacheProcessEndEvent(String url, WebResourceResponse response);
}
