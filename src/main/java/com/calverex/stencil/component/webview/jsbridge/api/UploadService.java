/*
 * Abstract base for upload handlers. initialize must run first to store the context and web view
 * that subclasses can use in doUpload, which receives the upload parameters and a callback.
 */
package com.calverex.stencil.component.webview.jsbridge.api;

import android.content.Context;

import com.calverex.stencil.component.webview.jsbridge.CallBackContext;
import com.calverex.stencil.component.webview.webview.ThingWebView;

public abstract class UploadService {

    protected Context mContext;

    protected ThingWebView mWebView;

    public void initialize(Context context, ThingWebView webView) {
        mContext = context;
        mWebView = webView;
    }

    abstract public void doUpload(Camera.UploadParams uploadParams, CallBackContext callbackContext);
}
