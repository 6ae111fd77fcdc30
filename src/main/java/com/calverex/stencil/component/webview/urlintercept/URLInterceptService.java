package com.calverex.stencil.component.webview.urlintercept;

/** The URL interceptor web views ask before loading a URL (none unless one is set). */
public final class URLInterceptService {
    public interface URLIntercepter {
        boolean isOpenURLIntercept();

        boolean isNeedupdateURLRule(boolean force);

        void updateURLRule();

        boolean shouldOverrideUrlLoading(String url);
    }

    private static URLIntercepter intercepter;

    private URLInterceptService() {
    }

    public static URLIntercepter getURLIntercepter() {
        return intercepter;
    }

    public static void registerURLIntercepter(URLIntercepter value) {
        intercepter = value;
    }
}
