/*
 * Turns console messages of the form thingNativeCallback/id/value into calls of the callback
 * stored under that id in NativeCallbackUtil.
 */
package com.calverex.stencil.component.webview.webview;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.calverex.stencil.component.webview.util.NativeCallbackUtil;

/** The chrome client every ThingWebView uses: it hands script values logged back to their native callbacks. */
public class ThingWebChromeClient extends WebChromeClient {
    private static final String NATIVE_CALLBACK = "thingNativeCallback/";
    protected Context mContext;

    public ThingWebChromeClient(Context context) {
        mContext = context;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = consoleMessage == null ? null : consoleMessage.message();
        // Example: "thingNativeCallback/ab/1/2" gives id "ab" and value "1/2", since only the
        // first slash splits; an empty id is skipped.
        if (message != null && message.startsWith(NATIVE_CALLBACK)) {
            String rest = message.substring(NATIVE_CALLBACK.length());
            int slash = rest.indexOf('/');
            if (slash > 0) {
                // The lookup removes the callback, so it fires once; a repeated or unknown id
                // falls through to the default handling.
                ValueCallback<String> callback = NativeCallbackUtil.getNativeCallback(rest.substring(0, slash));
                if (callback != null) {
                    callback.onReceiveValue(rest.substring(slash + 1));
                    return true;
                }
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }
}
