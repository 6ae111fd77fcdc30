/*
 * Plugin that turns host pause and resume into background and active events, fired to the page
 * through its WebView's callback context.
 */
package com.calverex.stencil.component.webview.jsbridge;

import com.calverex.stencil.component.webview.util.AnonymizeUtil;

/**
 * AppEvent plugin for client extension.
 */
public class AppEvent extends ApiPlugin {

    @Override
    public void onPause() {
        mWebView.getCallBackContext().fireEvent(AnonymizeUtil.tempRevert2uya("Thing.Event.APP.Background"), "{}");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.getCallBackContext().fireEvent(AnonymizeUtil.tempRevert2uya("Thing.Event.APP.Active"), "{}");
    }

    @Override
    public boolean execute(String methodName, String jsonParams, CallBackContext callBackContext) {
        // Accepts any method name and never answers through the callback.
        return true;
    }
}
