/*
 * Handles SSL certificate errors by asking the user, through a confirm dialog, whether to load the
 * page anyway. The positive button proceeds and the negative button cancels the load. When the
 * WebView is not inside an Activity, the error is handed to ThingWebViewClient unchanged.
 */
package com.calverex.stencil.component.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.calverex.smart.browser.R;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.component.webview.webview.ThingWebViewClient;

/**
 * 通用的WebViewClient
 */
public class CommonWebViewClient extends ThingWebViewClient {

    private static final String TAG = "CommonWebViewClient";

    public CommonWebViewClient(Context context) {
        super(context);
    }

    @Override
    public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
        // 对于WebView调用onReceivedSslError的时候，需要有Activity指针，这里做一层拦截
        if (!(webView.getRootView().getContext() instanceof Activity)) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            return;
        }
        // The warning title and body come from string resources of the hosting Activity.
        Activity context = (Activity) webView.getRootView().getContext();
        String title = context.getResources().getString(R.string.panel_wb_warning);
        String message = context.getString(R.string.panel_wb_warning_content);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case BUTTON_POSITIVE:
                        sslErrorHandler.proceed();
                        break;
                    case BUTTON_NEGATIVE:
                        sslErrorHandler.cancel();
                        break;
                    // Any other button value leaves the SslErrorHandler unanswered.
                    default:
                        break;
                }
            }
        };

        DialogUtil.simpleConfirmDialog(context, title, message, listener);
    }
}
