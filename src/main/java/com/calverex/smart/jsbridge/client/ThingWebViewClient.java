/*
 * Drives the hybrid container through a WebView page's life cycle. Each start, finish and error is
 * reported to listeners from the WebContainerService, and start and finish also go to listeners
 * added here. These events are then turned into component actions run on the UI thread. On start,
 * the client shows the loading indicator, resets navigator state, strips three default JS
 * interfaces, and injects the JS components only in debug builds or for https pages whose host
 * passes the white-list match. Errors set isLoadFail and bit 0 of the container's bit-set mask,
 * and the next onPageFinished blanks the title, shows the error page and clears the flag.
 */
package com.calverex.smart.jsbridge.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Pair;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.utils.AppInfoUtil;
import com.calverex.smart.jsbridge.utils.BaseWebViewClient;
import com.calverex.smart.jsbridge.utils.UrlMatchUtils;
import com.calverex.smart.jsbridge.utils.WebLog;
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils;
import com.calverex.smart.webcontainer_api.UrlActiveListener;
import com.calverex.smart.webcontainer_api.WebContainerService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThingWebViewClient extends BaseWebViewClient {

    private final HybridContext mContext;

    /**
     * Set by showError, then read and reset inside the finish runnable, so it covers a single
     * load.
     */
    private boolean isLoadFail;

    /**
     * Set to true in onPageStarted and to false at the end of onPageFinished; the finish runnable
     * uses it to decide whether to hide the loading indicator.
     */
    private boolean isPageLoading;

    /**
     * Listeners added through this client receive only page start and finish events, not errors,
     * unlike the service's listeners.
     */
    private final List<UrlActiveListener> mInnerUrlActiveListeners = new ArrayList<>();

    public ThingWebViewClient(HybridContext context) {
        this.mContext = context;
    }

    private void showError() {
        if (null != mContext) {
            // Bit 0 tells ThingChromeClient.onReceivedTitle to skip the error page's title once.
            mContext.getContainerInstance().getBitSetMask().set(0);
            isLoadFail = true;
        }
    }

    public void addUrlActiveListener(UrlActiveListener urlActiveListener) {
        mInnerUrlActiveListeners.add(urlActiveListener);
    }

    public List<UrlActiveListener> getUrlActiveListener() {
        // The service is resolved on every event, and when none is registered an empty list comes
        // back, so only the inner listeners run.
        WebContainerService service = (WebContainerService) MicroContext.getServiceManager()
                .findServiceByInterface("com.calverex.smart.webcontainer_api.WebContainerService");
        if (service != null) {
            return service.getUrlActiveListener();
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        for (UrlActiveListener urlActiveListener : getUrlActiveListener()) {
            urlActiveListener.onPageFinished(url);
        }

        for (UrlActiveListener urlActiveListener : mInnerUrlActiveListeners) {
            urlActiveListener.onPageFinished(url);
        }
        WebLog.i("page load finish " + url);
        if (null != mContext) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After a failed load the title stays empty instead of taking the error page's
                    // title.
                    String title = "";
                    if (!ThingWebViewClient.this.isLoadFail) {
                        title = view.getTitle();
                    }

                    if (isPageLoading) {
                        mContext.getComponentManager().doAction(R.id.pageloading_component, R.id.pageloading_display_action, false);
                    }
                    mContext.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_rest_title_by_page_action, title);
                    mContext.getComponentManager().doAction(R.id.url_component, R.id.url_update_old_url_action, url);
                    // The error page is hidden first and shown again below only when this load
                    // failed, so a successful load removes an earlier error page.
                    mContext.getComponentManager().doAction(R.id.error_page_component, R.id.error_page_hide_action, null);

                    // Bit 2 requests a history wipe once the page finishes, and clearing the bit
                    // limits the wipe to a single load.
                    if (mContext.getContainerInstance().getBitSetMask().get(2)) {
                        view.clearHistory();
                        mContext.getContainerInstance().getBitSetMask().clear(2);
                    }
                    if (isLoadFail) {
                        mContext.getComponentManager().doAction(R.id.error_page_component, R.id.error_page_show_action, url);
                    }
                    mContext.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_close_icon_display_action, mContext.getContainerInstance().canGoBack());
                    mContext.getComponentManager().doAction(R.id.fire_event_component,R.id.fire_event_ready_action,url);

                    // Resetting here lets the next load start without the failure mark.
                    isLoadFail = false;
                }
            });
        }
        isPageLoading = false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        isPageLoading = true;
        for (UrlActiveListener urlActiveListener : getUrlActiveListener()) {
            urlActiveListener.onPageStarted(url, favicon);
        }

        for (UrlActiveListener urlActiveListener : mInnerUrlActiveListeners) {
            urlActiveListener.onPageStarted(url, favicon);
        }

        if (null != mContext) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mContext.getComponentManager().doAction(R.id.pageloading_component,
                            R.id.pageloading_display_action, true);
                    // Each new page clears bit 1 and empties the navigator's right-button URL and
                    // click handler, so the previous page's settings do not carry over.
                    mContext.getContainerInstance().getBitSetMask().clear(1);
                    mContext.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_set_righturl_clickurl_action, new Object[]{"", null});
                    mContext.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_start_title_page_action, url);
                }
            });

            Uri uri = Uri.parse(url);

            String host = uri.getHost();
            //打印消息用于调试
            WebLog.i("page start " + uri);
            //移除系统默认注入的 JS 接口
            this.mContext.getContainerInstance().removeJavascriptInterface("searchBoxJavaBridge_");
            this.mContext.getContainerInstance().removeJavascriptInterface("accessibility");
            this.mContext.getContainerInstance().removeJavascriptInterface("accessibilityTraversal");

            // Injection below needs both booleans of the match pair to be true and an https
            // scheme; for example, a white-listed host loaded over http gets no components outside
            // debug builds.
            Pair<Boolean, Boolean> pair = UrlMatchUtils.match(WhiteListDataManageUtils.getCurrentWhiteListData(), host);

            boolean debug = AppInfoUtil.isDebug();

            // 调试模式或白名单内的 https 页面才注入 JS 组件
            if (debug || pair.first && pair.second && "https".equals(uri.getScheme())) {
                WebLog.i("inject js components");
                // Every registered JS component is added as a script object, and this repeats on
                // each qualifying page start.
                Map<String, JSComponent> components = mContext.getJSComponentManager().getAllComponent();
                for (Map.Entry<String, JSComponent> entry : components.entrySet()) {
                    this.mContext.getContainerInstance().addJavaScriptObject(entry.getValue());
                }
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        for (UrlActiveListener urlActiveListener : getUrlActiveListener()) {
            urlActiveListener.onReceivedError(errorCode, description, failingUrl);
        }
        WebLog.e("load " + failingUrl + " because " + description);
        showError();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // HTTP error responses are only logged and do not set isLoadFail, so the page still
        // finishes as a success.
        super.onReceivedHttpError(view, request, errorResponse);
        WebLog.e("receive http error " + (null == errorResponse ? "unknown" : errorResponse.toString()));
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        for (UrlActiveListener urlActiveListener : getUrlActiveListener()) {
            urlActiveListener.onReceivedSslError(handler, error);
        }
        WebLog.e("receive ssl error in page " + (null == error ? "unknown" : error.toString()));
        showError();
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Returning true tells WebView the app handled the renderer's death so the app is not
        // terminated; that happens here only when an activity exists to back out of, and otherwise
        // the base class's answer stands.
        boolean result = super.onRenderProcessGone(view, detail);
        for (UrlActiveListener urlActiveListener : getUrlActiveListener()) {
            urlActiveListener.onRenderProcessGone(detail);
        }

        if (mContext != null && mContext.getCurrentActivity() != null) {
            mContext.getCurrentActivity().onBackPressed();
            return true;
        }
        return result;
    }

    public void removeUrlActiveListener(UrlActiveListener urlActiveListener) {
        if (urlActiveListener != null) {
            // Null is ignored, and remove drops only the first occurrence if a listener was added
            // twice.
            mInnerUrlActiveListeners.remove(urlActiveListener);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = super.shouldOverrideUrlLoading(view, url);
        if (null != mContext) {
            // When a context exists, the url component's answer replaces the base class's result,
            // and true stops the WebView from loading the URL itself.
            result = (Boolean) mContext.getComponentManager().doAction(R.id.url_component,
                    R.id.url_is_override_url_action, url);
        }
        WebLog.i("override url " + result + " " + url);
        return result;
    }
}
