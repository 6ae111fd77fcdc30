package com.calverex.stencil.component.webview.jsbridge;

/** Decides later whether a page may call a JavaScript API; true when it takes the call over. */
public interface AsyncAuthCheck {
    boolean AsyncapiAuthCheck(String url, CallMethodContext callMethodContext, AsyncAuthCheckCallBackforJsBridge callback);
}
