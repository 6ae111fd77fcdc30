package com.calverex.smart.jsbridge.base.component;

import com.calverex.smart.jsbridge.runtime.HybridContext;

/**
 * A native object a web page calls by its name: its public methods marked with
 * {@code @JavascriptInterface} take the call's parameters. A wrapped component (the default) is
 * reached through the bridge's namespaces (DWebView.addJavascriptObject), the others as plain
 * JavaScript interfaces.
 */
public abstract class JSComponent {
    protected final HybridContext mContext;

    public JSComponent(HybridContext context) {
        mContext = context;
    }

    public abstract String getName();

    public boolean isWrap() {
        return true;
    }

    public HybridContext getContext() {
        return mContext;
    }
}
