package com.calverex.stencil.component.webview.jsbridge;

/** Decides whether a page may call a JavaScript API. */
public interface JSAPIAuthCheck {
    boolean apiAuthCheck(String url, String objectName, String methodName, String params);
}
