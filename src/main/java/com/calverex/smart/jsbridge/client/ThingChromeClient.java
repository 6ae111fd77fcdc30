/*
 * Connects WebView chrome events to the hybrid container's component manager, routing each event
 * as a doAction call with a component id and an action id. Pop-up windows, JS prompts and page
 * titles are decided by those components, while alerts become confirm/cancel dialogs. The
 * fullscreen callback is stored when a custom view is shown and used when it is hidden, so
 * onShowCustomView must run before onHideCustomView. Title updates share bit 0 of the container's
 * bit-set mask with the web view client, which sets that bit after a load error.
 */
package com.calverex.smart.jsbridge.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

public class ThingChromeClient extends WebChromeClient {

    private static final String TAG = "ThingChromeClient";

    private HybridContext mContext;

    private CustomViewCallback mCallback;

    private boolean mLoadingFlag;

    public ThingChromeClient(HybridContext mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // This temporary WebView only captures the new window's first URL; onPageStarted opens
        // that URL elsewhere and destroys the view.
        WebView dialogWebView = new WebView(view.getContext());
        dialogWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // True means the url component handles the link itself; otherwise the URL goes to
                // a new WebViewActivity as the Uri extra.
                boolean result = mContext != null && (Boolean) mContext.getComponentManager().doAction(R.id.url_component, R.id.url_is_override_url_action, url);
                if (!result) {
                    Context context = view.getContext();
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("Uri", url);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // non-Activity context.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                view.destroy();
            }
        });
        // WebView attaches a created window through the transport and the sent message; returning
        // true confirms that a view was supplied.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(dialogWebView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Uses the callback saved by onShowCustomView before telling the full-page component to
        // hide.
        mCallback.onCustomViewHidden();
        mContext.getComponentManager().doAction(R.id.full_page_component,R.id.full_page_hide_action,null);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Returning true below keeps the page waiting until the dialog resolves the JsResult by
        // confirm or cancel.
        FamilyDialogUtils.showConfirmAndCancelDialog(view.getContext(), "", message, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                result.confirm();
            }

            @Override
            public void onCancelClick() {
                result.cancel();
            }
        });
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        if (mContext != null) {
            // A true result means a plugin handled the call, which is answered with an empty
            // string. A false result is returned as is, leaving the prompt to WebView's default
            // handling.
            boolean isExist = (boolean) mContext.getComponentManager().doAction(
                    R.id.plugin_dispatch_component, R.id.plugin_dispatch_exe_action, new Object[]{url,message,defaultValue});
            if (isExist) {
                result.confirm("");
            }
            return isExist;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (null != mContext) {
            // Bit 0 set means the last load failed. The failed page's title is skipped once and
            // the bit is cleared, so the next title updates normally.
            if (!mContext.getContainerInstance().getBitSetMask().get(0)) {
                mContext.getComponentManager().doAction(R.id.navigator_component,
                        R.id.navigator_rest_title_by_page_action, title);
            } else {
                mContext.getContainerInstance().getBitSetMask().clear(0);
            }
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        mCallback = callback;
        mContext.getComponentManager().doAction(R.id.full_page_component,R.id.full_page_show_action,view);
    }
}
