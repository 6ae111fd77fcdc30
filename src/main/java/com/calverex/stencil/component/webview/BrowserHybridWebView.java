/*
 * A WebView that rewrites every loaded URL through UrlFormator and reports page progress and title
 * to an IBrowser listener. CommonWebChromeClient, installed in init(), posts PROGRESS_CHANGE and
 * GET_TITLE messages. handleMessage turns these, together with the start and finish codes 400 and
 * 401, into listener calls and the loading flag. pause() and resume() also toggle WebView's static
 * platform notifications through reflection.
 */
package com.calverex.stencil.component.webview;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.stencil.component.webview.webview.ThingWebView;

import java.lang.reflect.Method;
import java.util.Map;

public class BrowserHybridWebView extends ThingWebView {

    private static final String TAG = "BrowserHybridWebView";
    /**
     * Set by message 400 and cleared by 401, but only while a browser listener is set.
     */
    private boolean loading;

    private IBrowser mBrowser;

    /**
     * Message codes sent by CommonWebChromeClient. For PROGRESS_CHANGE the obj is an Integer
     * percentage, and for GET_TITLE it is a String title.
     */
    public static final int PROGRESS_CHANGE = 1103;
    public static final int GET_TITLE = 1104;


    public BrowserHybridWebView(Context context) {
        super(context);
        init();
    }

    public BrowserHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrowserHybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The chrome client sends its messages to the handler that getHandler() returns here.
        setWebChromeClient(new CommonWebChromeClient(context, getHandler()));
        setVerticalScrollbarOverlay(true);
    }

    public boolean back() {
        return nativeBack();
    }

    /**
     * Goes back only when the previous history entry exists and has a URL. Example: at index 0 it
     * returns false, so the caller can handle the back press itself.
     */
    private boolean nativeBack() {

        if (canGoBack()) {
            WebBackForwardList backForwardList = copyBackForwardList();
            if (backForwardList.getCurrentIndex() > 0
                    && backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() - 1).getUrl() != null) {
                goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Without a listener nothing is tracked here, not even loading; every message is still
        // passed to super.
        if (mBrowser != null) {
            switch (msg.what) {
                // page started
                case 400:
                    loading = true;
                    break;
                // page finished
                case 401:
                    loading = false;
                    break;
                case PROGRESS_CHANGE:
                    mBrowser.onProgressChanged((Integer) msg.obj);
                    break;
                case GET_TITLE:
                    mBrowser.onTitleChanged((String) msg.obj);
                    break;

                default:
                    break;
            }
        }
        return super.handleMessage(msg);
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void loadUrl(String url) {
        // A null URL becomes about:blank. Any other URL gets the extra query parameters unless it
        // already contains ttid=.
        String newUrl = UrlFormator.formatUrl(url);
        L.d(TAG, "loadUrl " + newUrl);
        super.loadUrl(newUrl);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        String newUrl = UrlFormator.formatUrl(url);
        L.d(TAG, "loadUrl " + newUrl);
        super.loadUrl(newUrl, additionalHttpHeaders);
    }

    /**
     * Activity pause method
     */
    public void pause() {
        L.d(TAG, "Activity call pause " + toString());
        super.onPause();
        try {
            // The hidden static methods are looked up by name, and any reflection failure is only
            // printed, so pause still completes.
            Method m = WebView.class.getDeclaredMethod("disablePlatformNotifications", new Class[]{});
            if (m != null) {
                m.invoke(null, new Object[]{});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity resume method
     */
    public void resume() {
        L.d(TAG, "Activity call resume " + toString());
        super.onResume();
        try {
            Method m = WebView.class.getDeclaredMethod("enablePlatformNotifications", new Class[]{});
            if (m != null) {
                m.invoke(null, new Object[]{});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null listener turns off progress, title and loading handling in handleMessage.
     */
    public void setBrower(IBrowser browser) {
        mBrowser = browser;
    }


}
