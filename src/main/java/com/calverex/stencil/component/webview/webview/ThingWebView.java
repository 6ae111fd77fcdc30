package com.calverex.stencil.component.webview.webview;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.calverex.smart.api.context.IOriginContext;
import com.calverex.smart.base.R;
import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.app.Wgine;
import com.calverex.stencil.component.webview.cache.CacheManager;
import com.calverex.stencil.component.webview.cache.MemoryCache;
import com.calverex.stencil.component.webview.config.GlobalConfig;
import com.calverex.stencil.component.webview.jsbridge.ApiPlugin;
import com.calverex.stencil.component.webview.jsbridge.AppEvent;
import com.calverex.stencil.component.webview.jsbridge.CallBackContext;
import com.calverex.stencil.component.webview.jsbridge.JsBridge;
import com.calverex.stencil.component.webview.jsbridge.PluginEntryManager;
import com.calverex.stencil.component.webview.service.EventId;
import com.calverex.stencil.component.webview.service.EventService;
import com.calverex.stencil.component.webview.util.CommonUtils;
import com.calverex.stencil.component.webview.util.NativeCallbackUtil;

import java.util.Map;

@Deprecated
public class ThingWebView extends WebView implements Handler.Callback {
    private static final String TAG = "HybridWebView";

    /**
     * Exposed to page script as ThingWebView_Native; the private constructor means only init
     * creates an instance.
     */
    public class ThingWebViewNative {
        private ThingWebViewNative() {
        }

        @JavascriptInterface
        public boolean callMethod(final String obj, final String method, final String param, final String sid) {
            mHandler.post(new Runnable() {
                public void run() {
                    JsBridge.getInstance().callMethod(ThingWebView.this,
                            "hybrid://" + obj + ":" + sid + "/" + method + "?" + param);
                }
            });
            return true;
        }
    }

    /**
     * Static, so once one instance falls back, every instance in the process skips the platform
     * evaluateJavascript from then on.
     */
    private static boolean evaluateJavascriptSupported = true;
    protected Context context;

    protected PluginEntryManager entryManager;

    protected boolean isAlive;

    /**
     * Counter for script2NativeCallback ids; it is incremented before use, so the first id is
     * 1001.
     */
    private int mWvNativeCallbackId = 1000;

    protected ThingWebViewClient webViewClient;
    protected ThingWebChromeClient webChromeClient;
    protected Handler mHandler = null;
    private UIModel mUIModel = null;
    protected boolean supportDownload = true;

    public ThingWebView(Context context) {
        // The unwrapped origin context goes to both the superclass and the field, so resources,
        // intents and the database path all use it.
        super(context instanceof IOriginContext ? ((IOriginContext) context).getOriginContext() : context);
        this.context = context instanceof IOriginContext ? ((IOriginContext) context).getOriginContext() : context;
        init();
    }

    public ThingWebView(Context context, AttributeSet attrs) {
        super(context instanceof IOriginContext ? ((IOriginContext) context).getOriginContext() : context, attrs);
        this.context = context instanceof IOriginContext ? ((IOriginContext) context).getOriginContext() : context;
        init();
    }

    public ThingWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context instanceof IOriginContext ? ((IOriginContext) context).getOriginContext() : context, attrs, defStyle);
        this.context = context instanceof IOriginContext ? ((IOriginContext) context).getOriginContext() : context;
        init();
    }

    private void init() {
        // Bound to the main looper with this class as its callback, so onMessage may be called
        // from any thread while handleMessage runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper(), this);

        webViewClient = new ThingWebViewClient(context);
        // Calls the superclass directly and so skips the type check in this class's
        // setWebViewClient override; setWebChromeClient below is handled the same way.
        super.setWebViewClient(webViewClient);
        webChromeClient = new ThingWebChromeClient(context);
        super.setWebChromeClient(webChromeClient);

        setVerticalScrollBarEnabled(false);
        requestFocus();

        CookieManager.getInstance().setAcceptCookie(true);

        WebSettings webSettings = getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setBuiltInZoomControls(true);

        String appTag = GlobalConfig.getInstance().getAppTag();
        String appVersion = GlobalConfig.getInstance().getAppVersion();
        // The ThingApp(tag/version) part is added only when both values are non-empty. DEFAULT_UA
        // is appended in every case, so the agent ends either "... ThingApp(tag/ver) DEFAULT_UA"
        // or "... DEFAULT_UA".
        if (!TextUtils.isEmpty(appTag) && !TextUtils.isEmpty(appVersion)) {
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " ThingApp(" + appTag + "/" + appVersion + ")");
        }
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + GlobalConfig.DEFAULT_UA);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        // The same directory serves as both the database path and the geolocation database path.
        String dir = "/data/data/" + context.getPackageName() + "/databases";
        webSettings.setDatabasePath(dir);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        if (context != null && context.getCacheDir() != null) {
            webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        }

        // 固定为正常尺寸大小
        webSettings.setTextZoom(100);
        Wgine.getEnv();
        WebView.setWebContentsDebuggingEnabled(com.calverex.stencil.app.GlobalConfig.DEBUG);

        // Uses the same condition that the addJavascriptInterface override checks, so the native
        // object is registered only where that method passes the call on to the superclass.
        if (CommonUtils.isSupportNativeJs()) {
            addJavascriptInterface(new ThingWebViewNative(), "ThingWebView_Native");
        }

        // Order matters: addJsObject does nothing while entryManager is null, so AppEvent must be
        // registered after the manager is created.
        JsBridge.getInstance().init();
        entryManager = new PluginEntryManager(context, this);

        ApiPlugin appEvent = new AppEvent();
        appEvent.initialize(context, this);
        addJsObject("AppEvent", appEvent);

        mUIModel = new UIModel(context, this);

        setDownloadListener(new WVDownLoadListener());
        TweakWebCoreHandler.tryTweakWebCoreHandler();

        // Load methods return early while this is false, so it is set only after setup is done.
        isAlive = true;

        // Reads a theme attribute and falls back to true when it is absent. Field initializers run
        // before the constructor body, so this value is not overwritten by the declaration further
        // down.
        TypedArray array = context.obtainStyledAttributes(new int[]{
                R.attr.is_webview_need_loading_ui
        });
        mIsShowLoading = array.getBoolean(0, true);
        array.recycle();
    }

    /**
     * Does not download anything itself; it hands the URL to another app with ACTION_VIEW.
     * NEW_TASK is set because the context may not be an Activity. If no app can handle the URL, a
     * toast is shown instead of an exception.
     */
    public class WVDownLoadListener implements DownloadListener {

        public WVDownLoadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            if (SmartLog.getLogStatus()) {
                SmartLog.d(TAG, "Download start, url: " + url + " contentDisposition: " + contentDisposition + " mimetype: " + mimetype + " contentLength: " + contentLength);
            }
            if (!supportDownload) {
                SmartLog.w(TAG, "DownloadListener is not support for webview.");
                return;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException anf) {
                Toast.makeText(context, context.getString(com.calverex.smart.browser.R.string.panel_wb_warning_open_app_failure), Toast.LENGTH_LONG).show();
                SmartLog.e(TAG, "DownloadListener not found activity to open this url.");
            }
        }
    }

    public void addJavascriptInterface(Object object, String name) {
        if (!CommonUtils.isSupportNativeJs()) {
            SmartLog.e(TAG, "addJavascriptInterface is disabled before API level 17 for security reason.");
        } else {
            super.addJavascriptInterface(object, name);
        }
    }

    /**
     * Registers obj under name with the plugin manager, and is ignored if that manager is missing.
     */
    public void addJsObject(String name, Object obj) {
        if (entryManager != null) {
            entryManager.addEntry(name, obj);
        }
    }

    @Override
    public void destroy() {
        // The isAlive check makes a second call do nothing. The clients are detached through
        // super, because the overrides throw on null.
        if (!isAlive) {
            return;
        }
        isAlive = false;
        super.setWebViewClient(null);
        super.setWebChromeClient(null);
        webViewClient = null;
        webChromeClient = null;

        entryManager.onDestroy();
        // MemoryCache is a process-wide singleton, so this evicts entries for every instance.
        MemoryCache.getInstance().evictAll();
        // Drops queued bridge calls and UI messages so that none of them run against a destroyed
        // view.
        mHandler.removeCallbacksAndMessages(null);
        removeAllViews();
        try {
            super.destroy();
        } catch (Exception ignored) {
        }
    }

    /**
     * Passes a null callback, so in fallback mode the script goes through loadUrl.
     */
    public void evaluateJavascript(String jsCode) {
        evaluateJavascript(jsCode, null);
    }

    /**
     * Creates a new CallBackContext on every call.
     */
    public CallBackContext getCallBackContext() {
        return new CallBackContext(this);
    }

    /**
     * Returns the main-looper handler made in init rather than the superclass handler, so it is
     * set once construction finishes.
     */
    public Handler getHandler() {
        return mHandler;
    }

    public Object getJsObject(String name) {
        if (entryManager == null) {
            return null;
        }
        return entryManager.getEntry(name);
    }

    public UIModel getUIModel() {
        return mUIModel;
    }

    /**
     * 400 marks a page start and 401 a page finish. 401 hides the error page only when an error
     * was recorded over 3000 ms earlier. With an error at t=0, a finish at t=2000 keeps the error
     * page and a finish at t=5000 hides it. 402 shows the error page and stamps the time, 403 only
     * hides the loading view, 404 and 405 show toasts. Any other code returns false.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 400:
                if (mIsShowLoading) {
                    mUIModel.showLoadingView(context.getString(R.string.thing_loading));
                }
                mUIModel.switchNaviBar(1);
                return true;
            case 401:
                mUIModel.hideLoadingView();
                mUIModel.resetNaviBar();
                if (onErrorTime != 0
                        && System.currentTimeMillis() - onErrorTime > 3000) {
                    mUIModel.hideErrorPage();
                }
                return true;
            case 402:
                mUIModel.loadErrorPage();
                onErrorTime = System.currentTimeMillis();
                return true;
            case 403:
                mUIModel.hideLoadingView();
                return true;
            case 404:
                Toast.makeText(context, R.string.save_success, Toast.LENGTH_LONG).show();
                return true;
            case 405:
                Toast.makeText(context, "Save Failed", Toast.LENGTH_LONG).show();
                return true;
            default:
                return false;
        }
    }

    public boolean isAlive() {
        return isAlive;
    }

    public void loadData(String data, String mimeType, String encoding) {
        if (!isAlive) {
            return;
        }
        super.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (!isAlive) {
            return;
        }
        SmartLog.d(TAG, "loadDataWithBaseURL: baseUrl=" + baseUrl);
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Null URLs and loads after destroy are ignored. Each successful load also calls
     * updateCacheRule(false).
     */
    public void loadUrl(String url) {
        if (!isAlive) return;
        if (url == null) return;

        SmartLog.d(TAG, "loadUrl: url=" + url);
        super.loadUrl(url);

        // Do cache rules update when load another page.
        CacheManager.getInstance().updateCacheRule(false);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (!isAlive) return;
        if (url == null) return;

        SmartLog.d(TAG, "loadUrl with headers: url=" + url);

        super.loadUrl(url, additionalHttpHeaders);

        // Do cache rules update when load another page.
        CacheManager.getInstance().updateCacheRule(false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (entryManager != null) {
            entryManager.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Takes a Message from the pool; mHandler is null only before init has run.
     */
    public void onMessage(int what, Object obj) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;

            mHandler.sendMessage(msg);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onPause() {
        // The shared memory cache is cleared before the plugins and the page pause.
        MemoryCache.getInstance().evictAll();
        if (entryManager != null) {
            entryManager.onPause();
        }
        super.onPause();

        EventService.getInstance().onEvent(EventId.PAGE_onPause);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onResume() {
        if (entryManager != null) {
            entryManager.onResume();
        }
        super.onResume();
        EventService.getInstance().onEvent(EventId.PAGE_onResume);
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (entryManager != null) {
            entryManager.onScrollChanged(l, t, oldl, oldt);
        }
        // A NullPointerException from the superclass is caught and printed, so scrolling cannot
        // crash the host.
        try {
            super.onScrollChanged(l, t, oldl, oldt);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs and never calls super.pauseTimers, so the timers that all WebViews in the process
     * share keep running.
     */
    public void pauseTimers() {
        //重写该方法，规定此方法调用是不规范的
        if (SmartLog.getLogStatus()) {
            SmartLog.e(TAG, "You  must be careful  to Call pauseTimers ,It's Global");
        }

    }

    public void postUrl(String url, byte[] postData) {
        if (!isAlive) return;
        if (url == null) return;

        SmartLog.d(TAG, "postUrl: url=" + url);
        super.postUrl(url, postData);
    }

    public void reload() {
        super.reload();
    }

    public void resumeTimers() {
        // Unlike pauseTimers, this calls the superclass first and then logs the warning.
        super.resumeTimers();
        if (SmartLog.getLogStatus()) {
            SmartLog.e(TAG, "You  must be careful  to Call resumeTimers ,It's Global");
        }

    }

    /**
     * Stores cb under a new id, then runs the script through a javascript: URL that logs
     * "thingNativeCallback/<id>/<value>" to the console. Objects and strings are JSON-encoded and
     * other values are concatenated. With id 1001, "1+1" logs thingNativeCallback/1001/2 and "'a'"
     * logs thingNativeCallback/1001/"a". jsCode is placed after "var s =", so it must be a single
     * expression.
     */
    public void script2NativeCallback(String jsCode, ValueCallback<String> cb) {
        int w = this.mWvNativeCallbackId + 1;
        this.mWvNativeCallbackId = w;
        NativeCallbackUtil.putNativeCallbak(String.valueOf(w), cb);
        loadUrl("javascript:console.log('thingNativeCallback/" + w + "/'+function(){var s = " + jsCode
                + "; return (typeof s === 'object' ? JSON.stringify(s) : typeof s === 'string' ? JSON.stringify(s) : s);}())");
    }

    /**
     * Replaced by the theme value in init; it controls only whether code 400 shows the loading
     * view.
     */
    private boolean mIsShowLoading = true;

    /**
     * Zero means no error has been recorded, and the 401 case then skips hiding the error page.
     */
    private long onErrorTime = 0;

    public void setSupportDownload(boolean supportDownload) {
        this.supportDownload = supportDownload;
    }

    public void setWebChromeClient(WebChromeClient client) {
        // A null client also fails instanceof, so null throws WebViewError here.
        if (!(client instanceof ThingWebChromeClient)) {
            throw new WebViewError("Your WebChromeClient must be extended from ThingWebChromeClient");
        }
        this.webChromeClient = (ThingWebChromeClient) client;
        super.setWebChromeClient(client);
    }

    public void setWebViewClient(WebViewClient client) {
        if (!(client instanceof ThingWebViewClient)) {
            throw new WebViewError("Your WebViewClient must be extended from ThingWebViewClient");
        }
        this.webViewClient = (ThingWebViewClient) client;
        super.setWebViewClient(client);
    }

    /**
     * Skips the null check, the log and the cache-rule update that loadUrl performs, but still
     * respects isAlive.
     */
    public void superLoadUrl(String url) {
        if (!isAlive) {
            return;
        }
        super.loadUrl(url);
    }

    public void evaluateJavascript(String jsCode, ValueCallback<String> valueCallback) {
        // Removes an 11-character prefix whatever its case, so "JavaScript:foo()" becomes "foo()".
        // A null jsCode throws.
        if (jsCode.toLowerCase().startsWith("javascript:")) {
            jsCode = jsCode.substring(11);
        }

        if (evaluateJavascriptSupported) {
            try {
                super.evaluateJavascript(jsCode, valueCallback);
            } catch (NoSuchMethodError | IllegalStateException e) {
                // Fall back to loadUrl or the native callback path from now on.
                evaluateJavascriptSupported = false;
                // The flag is already false, so this single recursive call takes the else branch.
                evaluateJavascript(jsCode, valueCallback);
            }
        } else {
            // Without a callback, a plain javascript: load is enough; with one, the result has to
            // travel back through the console path.
            if (valueCallback == null) {
                loadUrl("javascript:" + jsCode);
            } else {
                script2NativeCallback(jsCode, valueCallback);
            }
        }
    }
}
