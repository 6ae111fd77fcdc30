package com.calverex.stencil.component.webview.service;

import android.webkit.WebView;

/** Where an event happened: the web view and the URL it was loading. */
public class EventContext {
    public final WebView webView;
    public final String url;

    public EventContext(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }
}
