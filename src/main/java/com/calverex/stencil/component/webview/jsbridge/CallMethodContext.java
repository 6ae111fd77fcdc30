package com.calverex.stencil.component.webview.jsbridge;

import android.webkit.WebView;

import java.lang.reflect.Method;

/** One call of the page on a JavaScript object. */
public class CallMethodContext {
    public WebView webview;
    public String objectName;
    public String methodName;
    public String params;
    public String token;
    public Object classinstance;
    public Method method;
}
