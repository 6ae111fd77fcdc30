package com.calverex.stencil.component.webview.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.thread.ThreadPool;
import com.calverex.stencil.component.webview.webview.ThingWebView;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Web view communicator that intercepts hybrid:// urls
 * to communicate with js and execute java code in the WebView.
 */
public class JsBridge implements Handler.Callback {

    private static final String TAG = "JsBridge";

    /**
     * execute the plugin(ie: ApiPlugin)directly
     */
    public static final int CALL_EXECUTE = 0;
    /**
     * call the registered method in plugin
     */
    public static final int CALL_METHOD = 1;
    /**
     * plugin or method not found
     */
    public static final int NO_METHOD = 2;
    /**
     * a preprocessor denied the call
     */
    public static final int NO_PERMISSION = 3;
    /**
     * JsBridge is closed,the call should broke
     */
    public static final int CLOSED = 4;

    private static final Pattern pattern = Pattern.compile("hybrid://(.+?):([\\w\\-]+?)/(.+?)(\\?(.*?))?");

    /**
     * Created lazily by getInstance, whose constructor also sets mHandler.
     */
    private static JsBridge mJsBridge = null;

    /**
     * Static so startCall can post without an instance; getInstance must have run once before any
     * startCall.
     */
    private static Handler mHandler = null;

    /**
     * Checked for each call on the pool thread; false turns every call into a CLOSED error.
     */
    private boolean enabled = true;

    /**
     * Checked by the public callMethod; it is false by default, so nothing is dispatched until
     * init().
     */
    private boolean isInit = false;

    /**
     * Once set, every later call skips both preprocessor lists.
     */
    private boolean mSkipPreprocess;

    private JsBridge() {
        // Bound to the main looper, so handleMessage, and with it every plugin invocation and JS
        // callback, runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * singleton
     *
     * @return JsBridge instance
     */
    public synchronized static JsBridge getInstance() {
        if (mJsBridge == null) {
            mJsBridge = new JsBridge();
        }
        return mJsBridge;
    }

    /**
     * Wraps the outcome code and context in a pooled Message; the code becomes msg.what for the
     * switch in handleMessage.
     */
    public static void startCall(int what, CallMethodContext callMethodContext) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = callMethodContext;
        mHandler.sendMessage(message);
    }

    /**
     * init . Default close.
     * Application open jsbridge if they need.
     */
    public synchronized void init() {
        isInit = true;
    }

    /**
     * Enables or disables handling of jsbridge calls.
     *
     * @param enabled false rejects every call as closed, true handles them again.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Skips the auth preprocessors for following calls.
     */
    public void skipPreprocess() {
        mSkipPreprocess = true;
    }

    /**
     * preProcess the before JsBridge excute call
     *
     * @param callContext the CallMethodContext Object
     */
    private void callMethod(CallMethodContext callContext, String pageurl) {
        // Runs on a ThreadPool thread, with the page URL captured by the public callMethod.
        if (SmartLog.getLogStatus()) {
            SmartLog.d(TAG, String.format("callMethod-obj:%s method:%s param:%s sid:%s",
                    callContext.objectName, callContext.methodName, callContext.params, callContext.token));
        }

        // A context without a WebView is treated like a disabled bridge and is answered with
        // THING_CLOSED.
        if (!enabled || callContext.webview == null) {
            SmartLog.w(TAG, "jsbridge is closed.");
            startCall(CLOSED, callContext);
            return;
        }
        if (!mSkipPreprocess) {
            boolean allow = true;
            List<JSAPIAuthCheck> preprocessors = JsbridgeService.getJSBridgePreprocessors();
            if (preprocessors != null && !preprocessors.isEmpty()) {
                // Every synchronous check must pass; the first one that returns false ends the
                // call with a NO_PERMISSION error.
                for (JSAPIAuthCheck jsapiAuthCheck : preprocessors) {
                    allow = jsapiAuthCheck.apiAuthCheck(pageurl, callContext.objectName,
                            callContext.methodName, callContext.params);
                    if (!allow) {
                        SmartLog.w(TAG, "preprocessor call fail, callMethod cancel.");
                        startCall(NO_PERMISSION, callContext);
                        return;
                    }
                }
            }
            List<AsyncAuthCheck> preprocessorsayncs = JsbridgeService.getJSBridgeayncPreprocessors();
            if (preprocessorsayncs != null && !preprocessorsayncs.isEmpty()) {
                // Asynchronous checks are tried in order. The first that returns true takes over
                // the call; if all return false, the call goes on to aftercallMethod.
                for (AsyncAuthCheck asyncAuthCheck : preprocessorsayncs) {
                    allow = asyncAuthCheck.AsyncapiAuthCheck(pageurl, callContext,
                            new AsyncAuthCheckCallBackforJsBridge());
                    if (allow) {
                        // the async check continues the call through its callback
                        SmartLog.w(TAG, "enter  AsyncAuthCheck preprocessor  ");
                        return;
                    }
                }
            }
        }
        JsBridge.aftercallMethod(callContext, pageurl);
    }

    public static void aftercallMethod(CallMethodContext callContext, String pageurl) {
        // When an alias mapping exists, its "name" and "method" entries replace the object and
        // method names before lookup.
        Map newplugin = PluginManager.getOriginalPlugin(callContext.objectName,
                callContext.methodName);
        if (newplugin != null) {
            if (SmartLog.getLogStatus()) {
                SmartLog.i(TAG, "call method through alias name. newObject: "
                        + ((String) newplugin.get("name")) + " newMethod: "
                        + ((String) newplugin.get("method")));
            }
            callContext.objectName = (String) newplugin.get("name");
            callContext.methodName = (String) newplugin.get("method");
        }

        ThingWebView thingWebView = (ThingWebView) callContext.webview;
        Object object = thingWebView.getJsObject(callContext.objectName);
        if (object != null) {
            // ApiPlugin objects handle every method through execute, so they need no reflection.
            if (object instanceof ApiPlugin) {
                SmartLog.i(TAG, "call new method execute.");
                callContext.classinstance = object;
                startCall(CALL_EXECUTE, callContext);
                return;
            }
            try {
                if (callContext.methodName != null) {
                    // Other plugins need a public method of that name taking (Object, String);
                    // handleMessage invokes it with the CallBackContext and the JSON params.
                    callContext.method = object.getClass().getMethod(callContext.methodName, Object.class, String.class);
                    callContext.classinstance = object;
                    startCall(CALL_METHOD, callContext);
                    return;
                }
            } catch (NoSuchMethodException e) {
                SmartLog.e(TAG, "callMethod: Method " + callContext.methodName
                        + " didn't found. It must has two parameter, Object.class and String.class, obj=" + callContext.objectName);
            }
        } else {
            SmartLog.w(TAG, "callMethod: Plugin " + callContext.objectName + " didn't found, you should call PluginManager.registerPlugin first.");
        }
        // Reached when the object is missing, the method name is null or no matching method
        // exists.
        startCall(NO_METHOD, callContext);
    }

    /**
     * Create CallMethodContext Object to invoke method and call js callback
     *
     * @param urlStr the url string which called in js
     * @return CallMethodContext Object,it include of method invoke info and js callback info
     */
    private CallMethodContext getRequest(String urlStr) {
        if (urlStr == null) {
            return null;
        }

        Matcher m = pattern.matcher(urlStr);
        if (m.matches()) {
            CallMethodContext request = new CallMethodContext();
            int count = m.groupCount();
            if (count >= 5) {
                request.params = m.group(5);
            }
            if (count >= 3) {
                request.objectName = m.group(1);
                request.token = m.group(2);
                request.methodName = m.group(3);
                return request;
            }
        }
        return null;
    }

    /**
     * webview start call method
     *
     * @param webview WebView
     * @param url     the url string which called in js
     */
    public void callMethod(ThingWebView webview, String url) {
        if (SmartLog.getLogStatus()) {
            SmartLog.d(TAG, "callMethod: url=" + url);
        }
        if (!isInit) {
            SmartLog.w(TAG, "jsbridge is not init.");
            return;
        }
        final CallMethodContext request = getRequest(url);
        if (request == null) {
            SmartLog.w(TAG, "url format error and call canceled. url=" + url);
            return;
        }
        request.webview = webview;
        // Read before the pool hand-off because WebView methods must be called on the thread that
        // owns the view; the auth preprocessors receive this page URL.
        final String pageurl = webview.getUrl();

        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                callMethod(request, pageurl);
            }
        });
    }

    public void destroy() {
        // Only the init flag is cleared; the singleton, handler and enabled state remain, so
        // init() reopens the bridge.
        isInit = false;
    }


    @Override
    public boolean handleMessage(Message msg) {
        // The token in this context is passed to the page's onSuccess or onFailure so the page can
        // match the reply to its request.
        final CallMethodContext callMethodContext = (CallMethodContext) msg.obj;
        if (callMethodContext == null) {
            SmartLog.e(TAG, "CallMethodContext is null, and do nothing.");
            return false;
        }
        CallBackContext callback = new CallBackContext(
                (ThingWebView) callMethodContext.webview, callMethodContext.token,
                callMethodContext.objectName, callMethodContext.methodName);

        switch (msg.what) {
            case CALL_EXECUTE: {
                ApiPlugin plugin = (ApiPlugin) callMethodContext.classinstance;
                String jsonStr = "{}";
                // A missing query (null group 5) or empty params become "{}".
                if (!TextUtils.isEmpty(callMethodContext.params)) {
                    jsonStr = callMethodContext.params;
                }
                // A false return means the plugin did not handle the method; re-posting NO_METHOD
                // turns it into a THING_NO_HANDLER error.
                if (!plugin.execute(callMethodContext.methodName, jsonStr, callback)) {
                    if (SmartLog.getLogStatus()) {
                        SmartLog.w(TAG, "ApiPlugin execute failed. method: " + callMethodContext.methodName);
                    }
                    startCall(NO_METHOD, callMethodContext);
                }
                return true;
            }

            case CALL_METHOD: {
                Object plugin = callMethodContext.classinstance;
                String jsonStr = "{}";
                if (!TextUtils.isEmpty(callMethodContext.params)) {
                    jsonStr = callMethodContext.params;
                }
                try {
                    // Exceptions from the invoked method are only logged, and no callback reaches
                    // the page in that case.
                    callMethodContext.method.invoke(plugin, callback, jsonStr);
                } catch (Exception e) {
                    SmartLog.e(TAG, "call method " + callMethodContext.method + " exception. "
                            + e.getMessage());
                }
                return true;
            }

            case NO_METHOD: {
                // Each failure code becomes a Result carrying a code string that names the cause,
                // sent through callback.error to the page's onFailure.
                Result result = new Result();
                result.setResult("THING_NO_HANDLER");
                callback.error(result);
                return true;
            }

            case NO_PERMISSION: {
                Result result = new Result();
                result.setResult("THING_NO_PERMISSION");
                callback.error(result);
                return true;
            }

            case CLOSED: {
                Result result = new Result();
                result.setResult("THING_CLOSED");
                callback.error(result);
                return true;
            }
            default:
                return false;
        }
    }


}
