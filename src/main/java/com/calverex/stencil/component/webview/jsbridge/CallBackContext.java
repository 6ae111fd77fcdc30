package com.calverex.stencil.component.webview.jsbridge;

import android.text.TextUtils;

import com.calverex.smart.jsbridge.core.FossilFireEventComponent;
import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.webview.ThingWebView;

/**
 * CallBackContext use for Java call JavaScript callback.
 * Javascript use JSON string return success or error info.
 *
 */

public class CallBackContext {
    private static final String TAG = "CallBackContext";

    private ThingWebView webview;
    private String token;
    private String objectname;
    private String methodname;

    /**
     * Constructor.
     *
     * @param webview The ThingWebview.
     * @param token   The callback id used when calling back.
     */
    public CallBackContext(ThingWebView webview, String token, String objectname, String methodname) {
        super();
        this.webview = webview;
        this.token = token;
        this.objectname = objectname;
        this.methodname = methodname;
    }

    public CallBackContext(ThingWebView webview) {
        super();
        this.webview = webview;
    }

    /**
     * Call webview function to send data to js.
     *
     * @param webView      ThingWebView.
     * @param format       format string.
     * @param jsonParamStr json data string.
     */
    private static void callback(final ThingWebView webView, String format, String jsonParamStr) {
        if (TextUtils.isEmpty(jsonParamStr)) {
            jsonParamStr = "{}";
        }
        final Object[] formatArgs = {formatJsonString(jsonParamStr)};
        try {
            final String replaceStr = String.format(format, formatArgs);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(replaceStr);
                }
            });
        } catch (Exception e) {
            SmartLog.e(TAG, "callback error. " + e.getMessage());
        }
    }

    /**
     * Escapes backslashes and single quotes of a json string.
     *
     * @param jsonStr json string.
     * @return String
     */
    private static String formatJsonString(String jsonStr) {
        return ((jsonStr.replace("\\", "\\\\")).replace("'", "\\'"));
    }

    /**
     * fire event.
     *
     * @param eventType   eventType should be same with javascript
     * @param jsonParamStr json data string.
     */
    public void fireEvent(String eventType, String jsonParamStr) {
        SmartLog.d(TAG, "call fireEvent ");
        String printFormat = String.format(FossilFireEventComponent.WEB_VIEW_FIRE_EVENT, eventType, token);
        callback(webview, printFormat, jsonParamStr);
    }

    /**
     * fire event.
     *
     * @param eventType   eventType should be same with javascript
     */
    public void fireEvent(String eventType) {
        fireEvent(eventType, "{}");
    }

    /**
     * Fire event to WebView.
     *
     * @param webview     the WebView object.
     * @param eventType   eventType should be same with javascript
     * @param jsonParamStr json data string.
     */
    public static void fireEvent(ThingWebView webview, String eventType, String jsonParamStr) {
        SmartLog.d(TAG, "call fireEvent ");
        String printFormat = String.format(FossilFireEventComponent.WEB_VIEW_FIRE_EVENT, eventType, null);
        callback(webview, printFormat, jsonParamStr);
    }

    /**
     * Execute error callback function.
     */
    public void error() {
        error("{}");
    }

    /**
     * Execute error callback function, with Result Object transform to json format.
     *
     * @param result Result object.
     */
    public void error(Result result) {
        if (result != null) {
            error(result.toJsonString());
        }
    }

    /**
     * Execute error callback function with json param.
     *
     * @param jsonParamStr json string data.
     */
    public void error(String jsonParamStr) {
        SmartLog.d(TAG, "call error ");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("javascript:").append("window.");
        stringBuilder.append(FossilFireEventComponent.WEB_VIEW_FUNC).append(".");
        stringBuilder.append("onFailure(");
        stringBuilder.append("%s,'%%s');");
        String format = stringBuilder.toString();
        String printFormat = String.format(format, token);
        callback(webview, printFormat, jsonParamStr);
    }

    /**
     * Execute success callback function.
     */
    public void success() {
        success(Result.RET_SUCCESS);
    }

    /**
     * Execute success callback function. with Result Object transform to json format.
     *
     * @param result The Result object.
     */
    public void success(Result result) {
        if (result != null) {
            result.setSuccess();
            success(result.toJsonString());
        }
    }

    /**
     * Execute success callback function,with json param.
     *
     * @param jsonParamStr json string data
     */
    public void success(String jsonParamStr) {
        SmartLog.d(TAG, "call success");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("javascript:").append("window.");
        stringBuilder.append(FossilFireEventComponent.WEB_VIEW_FUNC).append(".");
        stringBuilder.append("onSuccess(");
        stringBuilder.append("%s,'%%s');");
        String format = stringBuilder.toString();
        String printFormat = String.format(format, token);
        callback(webview, printFormat, jsonParamStr);
    }

    /**
     * Get the callback id used when calling back through JavaScript.
     *
     * @return token id.
     */
    public String getToken() {
        return token;
    }

    /**
     * Get the ThingWebview that who active the plugin execution.
     *
     * @return ThingWebView Object.
     */
    public ThingWebView getWebview() {
        return webview;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWebview(ThingWebView webview) {
        this.webview = webview;
    }

}
