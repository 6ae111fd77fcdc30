package com.calverex.stencil.component.webview.jsbridge;

import android.content.Context;
import android.content.Intent;

import com.calverex.stencil.component.webview.webview.ThingWebView;

/** A JavaScript API object of a web view: the page calls its methods by name through the JS bridge. */
public abstract class ApiPlugin {
    protected Context mContext;
    protected ThingWebView mWebView;

    public void initialize(Context context, ThingWebView webView) {
        mContext = context;
        mWebView = webView;
    }

    /** Runs method methodName with its JSON parameters; false when the plugin has no such method. */
    public abstract boolean execute(String methodName, String jsonParams, CallBackContext callBackContext);

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    }
}
