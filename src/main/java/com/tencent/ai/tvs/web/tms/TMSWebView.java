/*
 * Extends Android's WebView into a self-configuring page host that bridges page JavaScript to
 * native handlers. Construction builds the listener maps and white list, registers the callback
 * handler and applies settings, after which webView points to this view. Page messages arrive as
 * console lines, prompt default values or navigations, and handleBridgeUrl checks them against the
 * white list before passing tmsjsbridge calls to the per-module listener map and jsbridge calls to
 * the single ITMSWebViewListener. The load methods share the url field with runnables posted to
 * the main thread, which pick the cache mode, in one path after a network probe.
 */
package com.tencent.ai.tvs.web.tms;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;
import com.tencent.ai.tvs.web.dmsdk.ICore;
import com.tencent.yunxiaowei.webviewsdk.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TMSWebView extends WebView {
  /**
   * Static, so all instances share it; posted runnables run on the UI thread, where WebView calls
   * must be made.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Set to this by configureSettings; stays null if initialization threw, and then the load
   * methods skip or only toast.
   */
  public TMSWebView webView;
  /**
   * Last URL given to a load method; the posted runnables read it when they run, so a later call
   * made before then changes what loads.
   */
  public String url = null;
  /**
   * Only retryLoadRunnable reads this.
   */
  public String fallbackUrl = null;
  public Context context;
  public ITMSWebViewListener listener = null;
  /**
   * Module name to ITMSWebViewJsListener, looked up by the first dotted part of a tmsjsbridge
   * call.
   */
  public Map _jslistener = null;
  /**
   * Entries serve two roles: host domains matched against the current page, and module names
   * matched exactly.
   */
  public ArrayList whiteList = null;
  /**
   * Callback id to IJsCallBackListener; JsCallbackHandler looks ids up with Long keys, so entries
   * stored under Integer keys are never found.
   */
  public Map callbacks = null;
  public ShowDialogListener showDialogListener = null;
  public boolean autoClearCache = false;
  public boolean addImgScript = false;
  /**
   * Read once at construction, so a later DmSdkProvider.setCore does not reach an existing view;
   * null skips the readiness checks in shouldOverrideUrlLoading.
   */
  public final ICore core = DmSdkProvider.getCore();

  public TMSWebView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    initWebView();
  }

  public TMSWebView(Context paramContext) {
    super(paramContext);
    this.context = paramContext;
    initWebView();
  }

  /**
   * Order matters: addJsListener drops handlers while the maps are null, and configureSettings
   * assigns webView. Any exception is printed and swallowed, leaving the view partly set up.
   */
  public final void initWebView() {
    try {
      this._jslistener = new HashMap();
      this.callbacks = new HashMap();
      initWhiteList();
      registerJsHandlers();
      System.nanoTime();
      configureSettings();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setShowDialogListener(ShowDialogListener paramShowDialogListener) {
    showDialogListener = paramShowDialogListener;
  }

  /**
   * Returns at once; the page loads later on the main thread with LOAD_DEFAULT (-1) as cache mode.
   */
  public void loadUrlDeferred(String paramString) {
    url = paramString;
    postToMain(defaultCacheRunnable);
  }

  /**
   * Nothing loads until a network probe on a background thread finishes and picks the cache mode
   * from its result.
   */
  public void loadUrlAndCheck(String paramString) {
    url = paramString;
    checkNetworkThenLoad();
  }

  /**
   * Mode 1 is WebSettings.LOAD_CACHE_ELSE_NETWORK: cached copies are used even when stale, and the
   * mode stays for later loads until another path resets it.
   */
  public void loadUrlCacheOnly(String paramString) {
    if (webView != null) {
      webView.getSettings().setCacheMode(1);
    }
    loadUrlWithCache(paramString);
    return;
  }

  /**
   * Keeps whatever cache mode is current and loads at once on the calling thread; an empty url or
   * unset webView only shows a short toast.
   */
  public void loadUrlWithCache(String paramString) {
    url = paramString;
    if (url != null && !url.isEmpty() && webView != null) {
      loadUrlOn(webView, url);
    } else {
      Toast.makeText(context, "url is null", 0).show();
    }
  }

  public void setAutoClearCache(boolean paramBoolean) {
    autoClearCache = paramBoolean;
  }

  public void setAddImgScript(boolean paramBoolean) {
    addImgScript = paramBoolean;
  }

  public void setListener(ITMSWebViewListener paramITMSWebViewListener) {
    listener = paramITMSWebViewListener;
  }

  /**
   * Empty names and null listeners are ignored; a second listener under the same name replaces the
   * first.
   */
  public void addJsListener(String paramString, ITMSWebViewJsListener paramITMSWebViewJsListener) {
    if ((_jslistener != null) && (!TextUtils.isEmpty(paramString)) && (paramITMSWebViewJsListener != null)) {
      _jslistener.put(paramString, paramITMSWebViewJsListener);
    }
  }

  public final void loadUrlOn(WebView paramWebView, String paramString) {
    paramWebView.loadUrl(paramString);
  }

  public final void postToMain(Runnable paramRunnable) {
    mainHandler.post(paramRunnable);
  }

  // True when the current page host is a white-listed domain (or a subdomain of one) or the module name itself is white-listed.
  public final boolean isWhiteListed(String paramString) {
    boolean bool = false;
    String str = null;
    if (webView != null) {
      str = webView.getUrl();
    }
    // Returns false when the list is empty, the page has no URL yet or the module name is empty,
    // even for module names that are on the list.
    if ((whiteList != null) && (whiteList.size() > 0)) {
      if ((!TextUtils.isEmpty(str)) && (!TextUtils.isEmpty(paramString))) {
        String host = Uri.parse(str).getHost();
        for (int i = 0; i < whiteList.size(); i++) {
          String entry = (String) whiteList.get(i);
          // Example: page host m.qq.com matches entry qq.com, and module commonShare passes on any
          // host because the entry equals it.
          if ((hostMatches(host, entry)) || (entry.equals(paramString))) {
            bool = true;
            break;
          }
        }
      }
    }
    return bool;
  }

  /**
   * Case-insensitive; a subdomain must end with a dot plus the domain, so a.qq.com matches qq.com
   * while xqq.com does not.
   */
  private static boolean hostMatches(String host, String domain) {
    if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) {
      return false;
    }
    String h = host.toLowerCase(Locale.ROOT);
    String d = domain.toLowerCase(Locale.ROOT);
    return h.equals(d) || h.endsWith("." + d);
  }

  /**
   * paramString1 only names the source (console, prompt or overrideurl) and must be non-empty.
   * Returns true only when a handler reports the message handled; malformed JSON, missing array
   * items or a name without a dot yield false.
   */
  public final boolean handleBridgeUrl(String paramString1, String paramString2) {
    boolean bool = false;
    try {
      if ((!TextUtils.isEmpty(paramString1)) && (!TextUtils.isEmpty(paramString2))) {
        // Payload is a JSON array like ["mod.method",{...}]; for "invokeWebjs.callback" the module
        // is invokeWebjs and the method callback, and parts after a second dot are ignored.
        if (paramString2.startsWith("tmsjsbridge://")) {
          JSONArray localJSONArray = new JSONArray(paramString2.replaceFirst("tmsjsbridge://", ""));
          String[] arrayOfString = localJSONArray.getString(0).split("\\.");
          if (arrayOfString.length < 2) {
            return false;
          }
          String str1 = arrayOfString[0];
          String str2 = arrayOfString[1];
          JSONObject localJSONObject = localJSONArray.getJSONObject(1);
          // The white list is checked against the module part only.
          if (!isWhiteListed(str1)) {
            return false;
          }
          if (_jslistener != null) {
            ITMSWebViewJsListener localITMSWebViewJsListener = (ITMSWebViewJsListener) _jslistener.get(str1);
            if (localITMSWebViewJsListener != null) {
              bool = localITMSWebViewJsListener.onJsBridgeCall(str2, localJSONObject);
            }
          }
        } else if (paramString2.startsWith("jsbridge://")) {
          JSONArray localJSONArray = new JSONArray(paramString2.replaceFirst("jsbridge://", ""));
          String str = localJSONArray.getString(0);
          JSONObject localJSONObject = localJSONArray.getJSONObject(1);
          if (!isWhiteListed(str)) {
            return false;
          }
          if (listener != null) {
            bool = listener.onJsBridgeMessage(str, localJSONObject);
          }
        }
      }
    } catch (JSONException localJSONException) {
      localJSONException.printStackTrace();
    }
    return bool;
  }

  /**
   * Two host domains and three module names; the module names let those modules' bridge calls
   * through whatever host the page has.
   */
  public final void initWhiteList() {
    whiteList = new ArrayList();
    whiteList.add("qq.com");
    whiteList.add("tos.cn");
    whiteList.add("commonShowimg");
    whiteList.add("commonDownload");
    whiteList.add("commonShare");
  }

  public final void configureSettings() {
    // Assigned first so every later setting and every load method goes through this view.
    webView = this;
    webView.requestFocus();
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    webView.setScrollBarStyle(0);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setAllowFileAccess(true);
    webView.getSettings().setAppCacheEnabled(true);
    // Same folder WebCacheCleaner deletes; the size limit below, 8388608 bytes, is 8 MiB.
    webView.getSettings().setAppCachePath(context.getCacheDir().getAbsolutePath() + "/webviewCache");
    webView.getSettings().setAppCacheMaxSize(8388608L);
    // Replaces the whole user agent, so servers see only this string.
    webView.getSettings().setUserAgentString("TVSAccountSDK-android");
    webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
    // 2 is WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE.
    webView.getSettings().setMixedContentMode(2);
    webView.removeJavascriptInterface("searchBoxJavaBridge_");
    webView.removeJavascriptInterface("accessibility");
    webView.removeJavascriptInterface("accessibilityTraversal");
    TMSWebView.WebViewClientImpl webViewClientImpl = new TMSWebView.WebViewClientImpl();
    webView.setWebViewClient(webViewClientImpl);
    WebChromeClientImpl localWebChromeClientImpl = new WebChromeClientImpl();
    webView.setWebChromeClient(localWebChromeClientImpl);
    webView.setDownloadListener(new DownloadHandler());
  }


  /**
   * Runs on the main thread; sets LOAD_DEFAULT (-1) and loads url when it is non-empty.
   */
  public Runnable defaultCacheRunnable = new Runnable() {
    @Override
    public void run() {
      if (webView != null) {
        webView.getSettings().setCacheMode(-1);
        loadCurrentUrl();
      }
    }
  };

  /**
   * Does not check webView, so callers must; an empty url does nothing.
   */
  public final void loadCurrentUrl() {
    if (!TextUtils.isEmpty(url)) {
      webView.loadUrl(url);
    }
  }

  /**
   * Used when the probe fails or is not 200: mode 1, LOAD_CACHE_ELSE_NETWORK, prefers cached
   * copies over the network.
   */
  public Runnable cacheOnlyRunnable = new Runnable() {
    @Override
    public void run() {
      if (webView != null) {
        webView.getSettings().setCacheMode(1);
        loadCurrentUrl();
      }
    }
  };
  /**
   * Loads fallbackUrl rather than url, and only when it is set.
   */
  public Runnable retryLoadRunnable = new Runnable() {
    @Override
    public void run() {
      if (webView != null && !TextUtils.isEmpty(fallbackUrl)) {
        webView.loadUrl(fallbackUrl);
      }
    }
  };

  // Makes each image outside a link report all page image URLs through the prompt bridge when clicked.
  public final void injectImageScript() {
    // The click handler reads myurl when clicked, after the loop has finished, so every image
    // sends the full list: with images A and B, clicking B sends tms_#Atms_#Btms_&B. Images with
    // an <a> ancestor, an empty src or the fixed placeholder src are left out. The prompt's
    // default value reaches onJsPrompt, which routes it to a commonShowimg module listener if one
    // was added.
    webView.loadUrlWithCache("javascript:(function(){var myurl='';var flag=\"0\";var a=\"A\";var imgUrl='';var filterUrl=\"http://mat1.gtimg.com/www/mobi/image/blank.png\";"
      + "var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {"
      + "flag=\"0\";imgUrl=objs[i].src;if(imgUrl!=null&&imgUrl!=''&&imgUrl!=filterUrl){"
      + "for (var j=0,n=objs[i]; n=n.parentNode; j++){if(n==objs[i]){break;}if(n.nodeName==a){flag=\"1\";break;}if(n==document.documentElement){break;}}"
      + "if(flag==\"0\"){myurl = myurl+'tms_#'+objs[i].src;      objs[i].onclick=function()      {  " +
      "var opt = { arg : myurl+'tms_&'+this.src}; var url = 'tmsjsbridge://[commonShowimg.openWebViewImage,' + JSON.stringify(opt) + ']'; " +
      "prompt('my function',url);     }  }" + "}}})()");
  }

  public final void checkNetworkThenLoad() {
    checkNetworkAsync();
  }

  // Probes connectivity: loads with the default cache mode when online, from cache only otherwise.
  public final void checkNetworkAsync() {
    // OkHttp runs the callback on its own thread, so each outcome posts a runnable back to the
    // main thread instead of touching the view.
    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() {

        final OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().get()
          .url("http://m.baidu.com")
          .build();

        client.newCall(request).enqueue(new Callback() {
          @Override
          public void onFailure(final Call call, final IOException e) {
            // Any I/O failure, such as no connection, falls back to cached content.
            postToMain(cacheOnlyRunnable);
          }

          @Override
          public void onResponse(Call call, Response response) {
            try {
              // Only an exact 200 counts as online; redirects that OkHttp follows are judged by
              // their final status.
              if (response.code() == 200) {
                postToMain(defaultCacheRunnable);
              } else {
                postToMain(cacheOnlyRunnable);
              }
            } catch (Exception e) {
              postToMain(cacheOnlyRunnable);
              e.printStackTrace();
            } finally {
              // Closes the response in every outcome to release the connection.
              response.close();
            }
          }
        });
      }
    });
    thread.start();
  }

  /**
   * Registers the callback handler under the module name invokeWebjs.
   */
  public final void registerJsHandlers() {
    addJsListener("invokeWebjs", new JsCallbackHandler());
  }

  public TMSWebView getWebViewObj() {
    return webView;
  }

  @Override
  public void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
    super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    // Fires when the visible bottom is within 10 pixels of the scaled content end, and again on
    // each scroll event inside that band. Example: content 1000 at scale 2 is 2000; with height
    // 800 and scrollY 1195 the gap is 5, so it fires.
    if ((getContentHeight() * getScale() - (getHeight() + getScrollY()) < 10.0F) && (listener != null)) {
      listener.onScrolledToBottom();
    }
  }

  /**
   * Its boolean becomes onJsAlert's result; the callback must run on confirm for the page's alert
   * to return.
   */
  public interface ShowDialogListener {

    boolean showDialog(String message, String url, DialogInterface.OnClickListener callback);
  }

  /**
   * Handles invokeWebjs.callback calls by finding the IJsCallBackListener for callbackId and
   * passing it iCode.
   */
  public class JsCallbackHandler implements ITMSWebViewJsListener {

    private JsCallbackHandler() {
    }

    public boolean onJsBridgeCall(String paramString, JSONObject paramJSONObject) {
      if ((!TextUtils.isEmpty(paramString)) && (paramJSONObject != null) && (paramString.equals("callback"))) {
        try {
          // A missing or non-numeric callbackId or iCode throws JSONException, which is printed
          // and ignored.
          long lg = paramJSONObject.getLong("callbackId");
          int code = paramJSONObject.getInt("iCode");
          if ((callbacks != null) && (callbacks.size() > 0)) {
            IJsCallBackListener listener = (IJsCallBackListener) callbacks.get(Long.valueOf(lg));
            if (listener != null) {
              listener.onCallback(code);
            }
            // Returns false in every case, even after a listener ran, so the bridge reports the
            // message unhandled and the prompt or console message goes on to default handling.
            return false;
          }
        } catch (JSONException localJSONException) {
          localJSONException.printStackTrace();
        }
      }
      return false;
    }
  }

  /**
   * Hands each download URL to whatever app handles ACTION_VIEW for it; user agent, content
   * disposition, MIME type and length are not used, and a failed start shows a toast.
   */
  public class DownloadHandler implements DownloadListener {

    private DownloadHandler() {
    }

    public void onDownloadStart(String paramString1, String paramString2, String paramString3, String paramString4, long paramLong) {
      try {
        Uri localUri = Uri.parse(paramString1);
        Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
        context.startActivity(localIntent);
      } catch (Exception e) {
        Toast.makeText(context, "无法找到相应的APP", 0).show();
        e.printStackTrace();
      }
    }
  }

  /**
   * Forwards chrome events to the listener and turns console messages and prompt values into
   * bridge calls.
   */
  public class WebChromeClientImpl extends WebChromeClient {

    private WebChromeClientImpl() {
    }

    /**
     * An empty frame filling its parent, shown while video loads.
     */
    public View getVideoLoadingProgressView() {
      FrameLayout localFrameLayout = new FrameLayout(context);
      AbsoluteLayout.LayoutParams localLayoutParams = new AbsoluteLayout.LayoutParams(-1, -1, -1, -1);
      localFrameLayout.setLayoutParams(localLayoutParams);
      return localFrameLayout;
    }

    public boolean onConsoleMessage(ConsoleMessage paramConsoleMessage) {
      String str = paramConsoleMessage.message();
      boolean bool = false;
      // Bridge parsing runs only when a listener is set, which also gates the tmsjsbridge calls
      // meant for module listeners.
      if (listener != null) {
        bool = handleBridgeUrl("console", str);
      }
      if (bool) {
        return true;
      }
      return super.onConsoleMessage(paramConsoleMessage);
    }

    public boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
      // Without a dialog listener, returning false lets WebView show its own alert; with one, the
      // resource string is the title and the page's message the body.
      if (showDialogListener != null) {
        String str = getResources().getString(R.string.tvs_customdialog_title);
        return showDialogListener.showDialog(str, paramString2, (dialog, which) -> confirmDialog(paramJsResult, dialog, which));
      }
      return false;
    }

    public boolean onJsPrompt(WebView paramWebView, String paramString1, String paramString2, String paramString3, JsPromptResult paramJsPromptResult) {
      boolean bool = false;
      if (listener != null) {
        // The bridge URL arrives as the prompt's default value, matching prompt('my function',
        // url) in injectImageScript. A handled call confirms the result, so the page's prompt
        // returns without a dialog.
        bool = handleBridgeUrl("prompt", paramString3);
      }
      if (bool) {
        paramJsPromptResult.confirm();
        return true;
      }
      return super.onJsPrompt(paramWebView, paramString1, paramString2, paramString3, paramJsPromptResult);
    }

    public void onProgressChanged(WebView paramWebView, int paramInt) {
      super.onProgressChanged(paramWebView, paramInt);
      if (listener != null) {
        listener.onProgressChanged(paramWebView, paramInt);
      }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      // Empty titles are not forwarded.
      if (!TextUtils.isEmpty(title) && listener != null) {
        listener.onReceivedTitle(view, title);
      }
    }

    public boolean onShowFileChooser(WebView paramWebView, ValueCallback paramValueCallback, FileChooserParams paramFileChooserParams) {
      boolean bool = false;
      ITMSWebViewListener listener1 = listener;
      if (listener1 != null) {
        String accep = "";
        // Only the first accept type reaches the listener, or an empty string when there are none.
        // Returning true means the listener owns the ValueCallback and must deliver a result to
        // it, as WebChromeClient requires.
        if (paramFileChooserParams != null && paramFileChooserParams.getAcceptTypes() != null && paramFileChooserParams.getAcceptTypes().length > 0) {
          accep = paramFileChooserParams.getAcceptTypes()[0];
        }
        bool = listener1.onShowFileChooser(paramValueCallback, accep);
      }
      if (bool) {
        return true;
      } else {
        return super.onShowFileChooser(paramWebView, paramValueCallback, paramFileChooserParams);
      }
    }

    /**
     * Confirms the page's alert whichever button or dialog the click came from.
     */
    public static void confirmDialog(JsResult paramJsResult, DialogInterface paramDialogInterface, int paramInt) {
      paramJsResult.confirm();
    }
  }

  /**
   * Forwards page lifecycle, error and request hooks to the listener, and handles pay-scheme links
   * itself.
   */
  public class WebViewClientImpl extends WebViewClient {

    private WebViewClientImpl() {
    }

    /**
     * Always resends the form data without asking; the second message is the resend one.
     */
    public void onFormResubmission(WebView paramWebView, Message paramMessage1, Message paramMessage2) {
      paramMessage2.sendToTarget();
    }

    public void onPageFinished(WebView paramWebView, String paramString) {
      super.onPageFinished(paramWebView, paramString);
      webView.getSettings().setBlockNetworkImage(false);
      if (listener != null) {
        listener.onPageFinished(paramWebView, paramString);
      }
      // addImgScript must be set before the page finishes for the script to be injected.
      if (addImgScript) {
        injectImageScript();
      }
    }

    public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
      super.onPageStarted(paramWebView, paramString, paramBitmap);
      // Network images stay blocked from page start until onPageFinished unblocks them, so text
      // renders first.
      webView.getSettings().setBlockNetworkImage(true);
      if (listener != null) {
        listener.onPageStarted(paramWebView, paramString, paramBitmap);
      }
    }

    public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
      super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
      if (listener != null) {
        listener.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
      }
    }

    public void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError) {
      // WebViewClient's base implementation cancels the load, and that happens before the listener
      // gets the handler.
      super.onReceivedSslError(paramWebView, paramSslErrorHandler, paramSslError);
      if (listener != null) {
        listener.onSslError(paramWebView, paramSslErrorHandler, paramSslError);
      }
    }

    @SuppressWarnings("deprecation")
    public WebResourceResponse shouldInterceptRequest(WebView paramWebView, String paramUrl) {
      WebResourceResponse localWebResourceResponse = null;
      // A non-null listener response replaces the network load; null lets WebView fetch it.
      if (listener != null) {
        localWebResourceResponse = listener.interceptUrl(paramWebView, paramUrl);
      }
      if (localWebResourceResponse != null) {
        return localWebResourceResponse;
      }
      return super.shouldInterceptRequest(paramWebView, paramUrl);
    }

    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramUrl) {
      // Pay-scheme links are always consumed. If core exists but is not ready or not logged in, a
      // toast shows and the view goes back; otherwise, core being null included, an external app
      // is started.
      if (paramUrl.startsWith("weixin://wap/pay?")) {
        Intent localIntent = new Intent();
        localIntent.setAction("android.intent.action.VIEW");
        Uri localUri = Uri.parse(paramUrl);
        localIntent.setData(localUri);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed when context is not an Activity.
        localIntent.setFlags(268435456);
        if (core != null && !core.isReady()) {
          Toast.makeText(context,
              context.getApplicationContext().getString(R.string.tvs_wx_error0), 0).show();
          goBack();
        } else if (core != null && !core.isLoggedIn()) {
          Toast.makeText(context,
              context.getApplicationContext().getString(R.string.tvs_wx_error1), 0).show();
          goBack();
        } else {
          context.startActivity(localIntent);
        }
        return true;
      }
      boolean result = false;
      boolean sResult = false;
      // Both checks run whenever a listener is set, and either returning true stops the WebView
      // from loading the URL.
      if (listener != null) {
        result = listener.shouldOverrideUrl(paramWebView, paramUrl);
        sResult = handleBridgeUrl("overrideurl", paramUrl);
      }
      if ((result) || (sResult)) {
        return true;
      } else {
        return super.shouldOverrideUrlLoading(paramWebView, paramUrl);
      }
    }

    public WebResourceResponse shouldInterceptRequest(WebView paramWebView, WebResourceRequest paramWebResourceRequest) {
      WebResourceResponse localWebResourceResponse = null;
      // Same rule as the String variant, for the WebResourceRequest form.
      if (listener != null) {
        localWebResourceResponse = listener.interceptRequest(paramWebView, paramWebResourceRequest);
      }
      if (localWebResourceResponse != null) {
        return localWebResourceResponse;
      }
      return super.shouldInterceptRequest(paramWebView, paramWebResourceRequest);
    }
  }
}
