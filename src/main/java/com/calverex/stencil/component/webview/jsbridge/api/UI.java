/*
 * Shows or hides the web view's loading indicator for the "showLoading" and "hideLoading" bridge
 * actions, answering success in both cases. Any other action returns false.
 */
package com.calverex.stencil.component.webview.jsbridge.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.stencil.component.webview.jsbridge.ApiPlugin;
import com.calverex.stencil.component.webview.jsbridge.CallBackContext;

public class UI extends ApiPlugin {

    @Override
    public boolean execute(String action, String params, final CallBackContext callbackContext) {
        if ("showLoading".equals(action)) {
            showLoading(params, callbackContext);
        } else if ("hideLoading".equals(action)) {
            hideLoading(params, callbackContext);
        } else {
            return false;
        }
        return true;
    }

    public final void hideLoading(String params,final CallBackContext callbackContext) {
        mWebView.getUIModel().hideLoadingView();
        callbackContext.success();
    }

    public final void showLoading(String params,final CallBackContext callbackContext) {
        String message = null;
        // Any failure here, including params that are empty or not a JSON object, is swallowed and
        // leaves message null. The loading view is still shown, just without a title.
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            message = jsonObject.getString("title");
        } catch (Exception err) {
        }
        mWebView.getUIModel().showLoadingView(message);
        callbackContext.success();
    }

}
