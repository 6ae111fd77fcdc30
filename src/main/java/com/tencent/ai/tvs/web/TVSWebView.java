package com.tencent.ai.tvs.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.ai.tvs.web.tms.TMSWebView;

/** A voice service web page: its web view (a TMSWebView, the view's child) and the controller that drives it. */
public class TVSWebView extends FrameLayout {
    private TMSWebView webView;
    private TVSWebController controller;

    public TVSWebView(Context context) {
        super(context);
        init(context);
    }

    public TVSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        webView = new TMSWebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controller = new TVSWebController(webView);
    }

    public TVSWebController getController() {
        return controller;
    }
}
