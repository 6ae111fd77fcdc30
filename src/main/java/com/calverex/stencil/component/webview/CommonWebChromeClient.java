/*
 * Shows JavaScript alert and confirm calls as native dialogs when the WebView sits in an Activity,
 * and answers them directly when it does not. Progress and title changes are forwarded as
 * PROGRESS_CHANGE and GET_TITLE messages to the handler given at construction, which
 * BrowserHybridWebView.handleMessage consumes. Returning true from the dialog callbacks tells
 * WebView that this client answers the JsResult.
 */
package com.calverex.stencil.component.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.component.webview.webview.ThingWebChromeClient;

public class CommonWebChromeClient extends ThingWebChromeClient {
    /**
     * Title sent when the page has no title of its own.
     */
    public static final String BROWSER_TMP_TITLE = "thing";

    /**
     * The dialog listeners read this field when clicked rather than their own parameter, so they
     * act on the most recently stored result.
     */
    private JsResult result;

    private Handler mHandler;

    /**
     * Built without a handler, the client does not relay progress or title.
     */
    public CommonWebChromeClient(Context context) {
        super(context);
    }

    public CommonWebChromeClient(Context context, Handler handler) {
        super(context);
        this.mHandler = handler;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        this.result = result;
        if (view.getRootView().getContext() instanceof Activity) {
            final Activity context = (Activity) view.getRootView().getContext();
            DialogUtil.simpleTipDialog(context, message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the positive button confirms the alert.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        CommonWebChromeClient.this.result.confirm();
                    }
                }
            });
        } else {
            // With no Activity to host a dialog, the alert is confirmed at once so the page's
            // script is not left waiting.
            result.confirm();
            L.e("CommonWebChromeClient", "chrome client error : dialog context not an activity!");
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        this.result = result;
        if (view.getRootView().getContext() instanceof Activity) {
            final Activity context = (Activity) view.getRootView().getContext();
            DialogUtil.simpleConfirmDialog(context, message, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            CommonWebChromeClient.this.result.confirm();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            CommonWebChromeClient.this.result.cancel();
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            // With no Activity, the confirm is cancelled, so the script receives false.
            result.cancel();
            L.e("CommonWebChromeClient", "chrome client error : dialog context not an activity!");
        }
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        if (mHandler != null) {
            Message msg = Message.obtain();
            // newProgress is autoboxed to an Integer, which matches the cast in handleMessage.
            msg.obj = newProgress;
            msg.what = BrowserHybridWebView.PROGRESS_CHANGE;
            mHandler.sendMessage(msg);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mHandler != null) {
            // Reads view.getTitle() rather than the title argument. An empty or null title becomes
            // BROWSER_TMP_TITLE.
            String newTitle = view.getTitle();
            if (TextUtils.isEmpty(newTitle)) {
                newTitle = BROWSER_TMP_TITLE;
            }
            Message msg = Message.obtain();
            msg.obj = newTitle;
            msg.what = BrowserHybridWebView.GET_TITLE;
            mHandler.sendMessage(msg);
        }
    }

}
