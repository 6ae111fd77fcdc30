/*
 * Hosts one ThingWebView in a fragment and loads the URL passed under the URL argument key each
 * time the view is created. The WebView is built once in onCreateView and kept when the view is
 * re-created. onDestroyView only marks it unavailable, so getWebView and onBackPressed see null,
 * while onDestroy tears it down. Clients passed to the setters are stored and applied at once if
 * the WebView exists, or applied when onCreateView first builds it. Pause and resume are forwarded
 * to the WebView.
 */
package com.calverex.stencil.component.webview.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.webview.ThingWebChromeClient;
import com.calverex.stencil.component.webview.webview.ThingWebView;
import com.calverex.stencil.component.webview.webview.ThingWebViewClient;

/**
 * The Thing web fragment.
 */
public class WebViewFragment extends Fragment {

    /**
     * Key under which onCreate reads the page address from the fragment arguments.
     */
    public static String URL = "url";

    private static String TAG = "WebViewFragment";
    /**
     * Built lazily in onCreateView and released only in onDestroy, so it outlives individual view
     * lifecycles.
     */
    private ThingWebView mWebView = null;
    private ThingWebViewClient mWebclient = null;
    private ThingWebChromeClient mChromeClient = null;
    private String url = null;

    /**
     * Whether mWebView is currently usable.
     * Cleared in onDestroyView() and onDestroy().
     *
     * @see WebViewFragment#onDestroyView()
     */
    private boolean mIsWebViewAvailable = false;

    /**
     * @return The associated WebView object or null if this WebViewFragment isn't currently
     * active.
     */
    public WebView getWebView() {
        // Returns null between onDestroyView and the next onCreateView, even though mWebView still
        // exists.
        return mIsWebViewAvailable ? mWebView : null;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    /**
     * Go back on WebView
     *
     * @return true if exists previous page and go back, false otherwise
     */
    public boolean onBackPressed() {
        // Returns false when no view is shown or the history is empty, so the host handles back
        // itself.
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        if (arg != null) {
            url = arg.getString(URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        if (mWebView == null) {
            mWebView = new ThingWebView(getActivity());
            // Re-applies clients stored before the WebView existed; the setters ignore null, so
            // nothing is set if none were given.
            setWebViewClient(mWebclient);
            setWebchormeClient(mChromeClient);
            ViewGroup.LayoutParams paramsChild = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mWebView.setLayoutParams(paramsChild);
            mIsWebViewAvailable = true;
        }
        // Runs on every view creation, including when the WebView kept from an earlier view is
        // reused.
        mIsWebViewAvailable = true;
        if (url == null) {
            SmartLog.d(TAG, "image urls is null");
        } else {
            // Reloads on each view creation, so a returning view starts again from the argument
            // page.
            mWebView.loadUrl(url);
        }
        return mWebView;
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Hidden and emptied before destroy(); clearing the field lets a later onCreateView
            // build a fresh WebView.
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
            mIsWebViewAvailable = false;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
    }

    /**
     * Set web clients for this fragment
     *
     * @param client WebViewClient
     */
    public void setWebViewClient(ThingWebViewClient client) {
        // Null is ignored, so a client that has been set cannot be cleared through this method.
        if (client != null) {
            mWebclient = client;
            if (mWebView != null) {
                mWebView.setWebViewClient(client);
            }
        }
    }

    /**
     * Set chrome client for this fragment
     *
     * @param client WebChromeClient
     */
    public void setWebchormeClient(ThingWebChromeClient client) {
        if (client != null) {
            mChromeClient = client;
            if (mWebView != null) {
                mWebView.setWebChromeClient(client);
            }
        }
    }
}
