/*
 * WebView client that sends each page callback to the shared EventService first and lets a
 * successful result stop the default handling. It reports page start, finish and main-page errors
 * to the hosting ThingWebView as message codes 400, 401 and 402. It serves subresources from the
 * URL cache and keeps mailto/tel links and intercepted URLs out of the WebView. onPageStarted
 * resets the appcache flag and records currentUrl. shouldInterceptRequest may then set the flag.
 * onPageFinished reads both to drop that page's cache entry.
 */
package com.calverex.stencil.component.webview.webview;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.jsbridge.core.FossilFireEventComponent;
import com.calverex.smart.jsbridge.utils.BaseWebViewClient;
import com.calverex.smart.utils.BrowserUrlInterceptor;
import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.cache.CacheManager;
import com.calverex.stencil.component.webview.cache.URLCacheProcessEventHandler;
import com.calverex.stencil.component.webview.cache.URLCacheService;
import com.calverex.stencil.component.webview.service.EventId;
import com.calverex.stencil.component.webview.service.EventResult;
import com.calverex.stencil.component.webview.service.EventService;
import com.calverex.stencil.component.webview.urlintercept.URLInterceptService;

public class ThingWebViewClient extends BaseWebViewClient {
    private static final String TAG = "HybridWebViewClient";

    /**
     * spdy 所有资源接入
     */
    public static boolean openAllspdytake = false;

    protected Context mContext;
    /**
     * Cleared on every page start and set once any request URL ends with ".manifest";
     * onPageFinished uses it to decide whether to remove the cache entry for currentUrl.
     */
    private boolean isAppcacheEnabled = false;
    /**
     * URL from the latest onPageStarted. It is the page context passed to cache lookups, and it is
     * the key for cache removal, so removal uses the started URL, not the finished one.
     */
    private String currentUrl = null;

    public ThingWebViewClient(Context context) {
        mContext = context;
    }

    /**
     * Null or empty falls back to "zh". Any value whose lowercase form contains "hans" or equals
     * "zh_cn"/"zh-cn" also becomes "zh". For example, "zh_Hans" lowercases to "zh_hans" and yields
     * "zh", while "en_US" is returned unchanged with its original case.
     */
    private String getLang() {
        String mLang = ThingUtil.getLang(MicroContext.getApplication());
        if (TextUtils.isEmpty(mLang)) {
            return "zh";
        } else {
            String lowerLang = mLang.toLowerCase();
            if (lowerLang.contains("hans") || "zh_cn".equals(lowerLang) || "zh-cn".equals(lowerLang)) {
                return "zh";
            } else {
                return mLang;
            }
        }
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The event result is ignored here, so listeners cannot suppress the ready notification
        // below.
        EventService.getInstance().onEvent(EventId.PAGE_Finished, view, url);

        ThingWebView webView = (ThingWebView) view;

        SmartLog.v(TAG, "Page finish: " + url);
        // Code 401 marks page finish for the ThingWebView, before the ready event carrying the
        // language from getLang is fired to the page's bridge.
        webView.onMessage(401, null);
        webView.getCallBackContext()
                .fireEvent(FossilFireEventComponent.WEB_VIEW_READY_FUNC, String.format("{'version':'%s', 'lang':'%s'}", "1.0.0", getLang()));

        // Only pages that requested a ".manifest" during this load have their cache entry for
        // currentUrl removed.
        if (isAppcacheEnabled) {
            CacheManager.getInstance().removeCache(currentUrl);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        EventService.getInstance().onEvent(EventId.PAGE_Started, view, url);

        if (SmartLog.getLogStatus()) {
            SmartLog.v(TAG, "Page start: " + url);
        }
        // Reset per page so a manifest seen on a previous page does not carry over.
        isAppcacheEnabled = false;
        currentUrl = url;
        ThingWebView webView = (ThingWebView) view;
        webView.onMessage(400, null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        SmartLog.v(TAG, "Receive error, code: " + errorCode + "; desc: " + description + "; url: " + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
        // A successful listener result fully handles the error, and no 402 is sent.
        EventResult eventResult = EventService.getInstance().onEvent(EventId.PAGE_ReceivedError, view, failingUrl, errorCode, description, failingUrl);
        if (eventResult.isSuccess) {
            return;
        }
        String currentUrl = view.getUrl();  // currentUrl可能为null？
        // Reports 402 only when the main page failed, or when the WebView has no URL yet; failed
        // subresources are only logged. This local currentUrl shadows the field.
        if (currentUrl == null || currentUrl.equals(failingUrl)) {
            // decide who should deal with error
            ThingWebView webView = (ThingWebView) view;
            webView.onMessage(402, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Proceed or cancel is left to the superclass; this override only logs the error.
        super.onReceivedSslError(view, handler, error);
        SmartLog.e(TAG, "onReceivedSslError: " + error);
    }

    @TargetApi(11)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        SmartLog.v(TAG, "Intercept Request start, " + url);
        // Default response, returned when neither a listener nor the cache supplies one.
        WebResourceResponse result = super.shouldInterceptRequest(view, url);

        EventResult eventResult = EventService.getInstance().onEvent(EventId.PAGE_InterceptRequest, view, url);
        if (eventResult.isSuccess) {
            // A successful result is used only if it carries a WebResourceResponse; otherwise
            // processing falls through to the cache path.
            if (null != eventResult.resulteObj && eventResult.resulteObj instanceof WebResourceResponse) {
                return (WebResourceResponse) eventResult.resulteObj;
            }
        }
        if (!isAppcacheEnabled && url.endsWith(".manifest")) {
            isAppcacheEnabled = true;
        }
        if (URLCacheService.getURLCacheSecurityHandler() != null) {
            // A failed security check only triggers the failure callback; the request still
            // continues to the cache lookup.
            if (!URLCacheService.getURLCacheSecurityHandler().isSecurityRequest(url)) {
                URLCacheService.getURLCacheSecurityHandler().afterSecurityCheckerFailed();
            }
        }

        // Start callbacks fire for every request reaching this point, but end callbacks fire only
        // on a cache hit.
        if(URLCacheService.getEventCallbacks() != null && !URLCacheService.getEventCallbacks().isEmpty()){
            for(URLCacheProcessEventHandler handler: URLCacheService.getEventCallbacks()){
                handler.cacheProcessStartEvent(url);
            }
        }

        // The cache is consulted only for cacheable URLs that have caching enabled or allow
        // resource takedown; a null cache result falls back to the default response.
        if (CacheManager.getInstance().canCached(url) && (CacheManager.getInstance().isCacheEnabled(url) || CacheManager.getInstance().canResTakedown(url))) {
            WebResourceResponse cache = URLCacheService.getURLCache().getCache(view, url, currentUrl);
            if (cache != null) {
                if(URLCacheService.getEventCallbacks() != null && !URLCacheService.getEventCallbacks().isEmpty()){
                    for(URLCacheProcessEventHandler eventHandler: URLCacheService.getEventCallbacks()){
                        eventHandler.cacheProcessEndEvent(url, cache);
                    }
                }

                return cache;
            }
        }
        return result;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        SmartLog.v(TAG, "shouldOverrideUrlLoading: " + url);
        // The superclass return value is discarded; only the checks below decide the outcome.
        super.shouldOverrideUrlLoading(view, url);

        EventResult eventResult = EventService.getInstance().onEvent(EventId.PAGE_OverrideUrlLoading, view, url);
        // A successful listener result consumes the URL, so the WebView does not load it.
        if (eventResult.isSuccess) {
            return true;
        }

        // mailto and tel links are always consumed, even when no activity can handle them.
        // NEW_TASK is set because mContext need not be an Activity.
        if (url.startsWith("mailto:") || url.startsWith("tel:")) {
            Intent intent = null;
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException x) {
                SmartLog.e(TAG, "shouldOverrideUrlLoading: ActivityNotFoundException, url=" + url);
            }
            return true;
        }

        // Rules are refreshed if stale before matching. Any exception is logged and falls through
        // to the browser interceptor.
        try {
            if (URLInterceptService.getURLIntercepter() != null) {
                if (URLInterceptService.getURLIntercepter().isOpenURLIntercept()) {
                    if (URLInterceptService.getURLIntercepter().isNeedupdateURLRule(false)) {
                        URLInterceptService.getURLIntercepter().updateURLRule();
                    }
                    if (URLInterceptService.getURLIntercepter().shouldOverrideUrlLoading(url)) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            SmartLog.e(TAG, "shouldOverrideUrlLoading: doFilter error, " + e.getMessage());
        }

        try {
            // Throwable is caught so an interceptor failure still ends in false, letting the
            // WebView load the URL itself.
            if (BrowserUrlInterceptor.shouldInterceptUrlLoading(mContext, url)) {
                return true;
            }
        } catch (Throwable e) {
            SmartLog.e(TAG, "BrowserUrlInterceptor failed: " + e);
        }
        return false;
    }
}
