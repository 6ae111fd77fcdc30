/*
 * Lazily adds a progress spinner and an error text as child views of the web view, then only
 * toggles their visibility. Hiding either view before it exists does nothing. It also stores a
 * navigation bar state number.
 */
package com.calverex.stencil.component.webview.webview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The loading view and error page a ThingWebView shows over itself. */
public class UIModel {
    private final Context context;
    private final ThingWebView webView;
    private View loadingView;
    private TextView errorView;
    private int naviBarState;

    public UIModel(Context context, ThingWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void showLoadingView(String tip) {
        // Made and added once, centred; later calls only show it again, so the first tip stays as
        // its description.
        if (loadingView == null) {
            ProgressBar bar = new ProgressBar(context);
            bar.setContentDescription(tip);
            loadingView = bar;
            webView.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * False before the view has ever been made.
     */
    public boolean isLoadingShown() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    public void hideLoadingView() {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
    }

    public void loadErrorPage() {
        // Sized to fill its parent and added once; the text is set again on every call.
        if (errorView == null) {
            errorView = new TextView(context);
            errorView.setGravity(Gravity.CENTER);
            webView.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        errorView.setText(context.getString(com.calverex.smart.base.R.string.network_error));
        errorView.setVisibility(View.VISIBLE);
    }

    public boolean isErrorPageShown() {
        return errorView != null && errorView.getVisibility() == View.VISIBLE;
    }

    public void hideErrorPage() {
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    /**
     * Only stored here; resetNaviBar sets it back to 0, its starting value.
     */
    public void switchNaviBar(int state) {
        naviBarState = state;
    }

    public void resetNaviBar() {
        naviBarState = 0;
    }

    public int getNaviBarState() {
        return naviBarState;
    }
}
