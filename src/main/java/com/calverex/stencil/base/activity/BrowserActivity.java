package com.calverex.stencil.base.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.jsbridge.utils.ThingWebUtils;
import com.calverex.stencil.component.webview.BrowserHybridWebView;
import com.calverex.stencil.component.webview.IBrowser;

/**
 * The web container's screen: a toolbar and a BrowserHybridWebView loading the intent's "Uri". Extras: "Title",
 * "Toolbar" (show the toolbar, default true), "Uri". A URL the container holds unsafe is not loaded; a screen
 * allows more through checkAction (e.g. file access for its own files).
 */
public class BrowserActivity extends BaseActivity implements IBrowser {
    protected BrowserHybridWebView mWebView;
    private int progress;

    /** The screen's layout: it holds R.id.hybridWebView and may hold the toolbar R.id.action_bar_layout. */
    public int getContentLayoutId() {
        return com.calverex.stencil.R.layout.thing_activity_browser;
    }

    @Override
    public String getPageName() {
        return "BrowserActivity";
    }

    /** Lets a screen widen the web view's settings for its URL before it loads; true when it did. */
    public boolean checkAction() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        mWebView = findViewById(com.calverex.smart.panel_webview.R.id.hybridWebView);
        Toolbar toolbar = findViewById(com.calverex.smart.panel_webview.R.id.action_bar_layout);
        initToolbar(toolbar);
        String title = getIntent().getStringExtra("Title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (!getIntent().getBooleanExtra("Toolbar", true)) {
            hideToolBarView();
        }
        mWebView.setBrower(this);
        String uri = getIntent().getStringExtra("Uri");
        boolean allowed = checkAction();
        if (!TextUtils.isEmpty(uri) && (allowed || ThingWebUtils.isSafeUrlWithType(uri).first)) {
            mWebView.loadUrl(uri);
        }
    }

    public BrowserHybridWebView getWebView() {
        return mWebView;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void onProgressChanged(int progress) {
        this.progress = progress;
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) mWebView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) mWebView.resume();
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.back()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
