package com.calverex.smart.jsbridge.base;

/** Takes a URL a web page navigates to; true when it was handled and the page stays. */
public interface URLInterceptor {
    boolean routeExecute(String url);
}
