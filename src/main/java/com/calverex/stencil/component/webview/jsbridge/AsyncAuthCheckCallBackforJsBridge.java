package com.calverex.stencil.component.webview.jsbridge;

/** Continues or refuses a call an AsyncAuthCheck took over. */
public class AsyncAuthCheckCallBackforJsBridge {
    public void onAuthSuccess(CallMethodContext callMethodContext, String url) {
        JsBridge.aftercallMethod(callMethodContext, url);
    }

    public void onAuthFail(CallMethodContext callMethodContext) {
        JsBridge.startCall(JsBridge.NO_PERMISSION, callMethodContext);
    }
}
