/*
 * Answers the H5 bridge's getNetworkType with the active network's kind as JSON, e.g.
 * {"type":"wifi"}; any other method name returns false unanswered.
 */
package com.calverex.smart.panel_webview.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calverex.stencil.component.webview.BrowserHybridWebView;
import com.calverex.stencil.component.webview.jsbridge.ApiPlugin;
import com.calverex.stencil.component.webview.jsbridge.CallBackContext;

/** The network API an H5 panel calls (its JS object "ThingNetwork"): getNetworkType answers wifi, mobile or none. */
public class ThingNetWorkProxy extends ApiPlugin {
    private final String devId;

    public ThingNetWorkProxy(BrowserHybridWebView webView, String devId, String gwId) {
        this.devId = devId;
    }

    @Override
    public boolean execute(String methodName, String jsonParams, CallBackContext callBackContext) {
        if (!"getNetworkType".equals(methodName)) {
            return false;
        }
        // mContext comes from ApiPlugin; a missing ConnectivityManager, no active network or a
        // disconnected one all yield "none".
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Any connected network that is not wifi, ethernet included, is reported as "mobile".
        String type = info == null || !info.isConnected() ? "none"
                : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        callBackContext.success("{\"type\":\"" + type + "\"}");
        return true;
    }
}
