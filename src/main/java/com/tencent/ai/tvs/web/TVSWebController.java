/*
 * Binds a TMSWebView page to native account, device and audio services. The constructor registers
 * a page listener, a dialog hook and a JavaScript bridge object named "DDApi". Page calls go
 * through jsListener, which offers each one to the configured JsHandles first and to its own
 * built-in handlers after. Handlers work through the auth delegate, the dmsdk core or the audio
 * recorder, then answer the page with a javascript: call that execCallbackFunction or
 * execCallbackFunctionV2 runs on the main thread. Before each load, setDmCookies writes account
 * and device values as cookies for the user-center base URL, and buildAccountInfo returns the same
 * values as JSON. A device or token set after loadUrl reaches the cookies only on the next load or
 * login.
 */
package com.tencent.ai.tvs.web;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EnvManager;
import com.tencent.ai.tvs.web.audio.AudioRecordManager;
import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;
import com.tencent.ai.tvs.web.dmsdk.ICore;
import com.tencent.ai.tvs.web.dmsdk.ITskm;
import com.tencent.ai.tvs.web.tms.ITMSWebViewJsListener;
import com.tencent.ai.tvs.web.tms.ITMSWebViewListener;
import com.tencent.ai.tvs.web.tms.JsHandle;
import com.tencent.ai.tvs.web.tms.TMSWebView;
import com.tencent.ai.tvs.web.tms.WebControllerAgent;
import com.tencent.ai.tvs.web.util.SystemInfoUtil;
import com.tencent.codec.base64.Base64;
import com.tencent.yunxiaowei.webviewsdk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TVSWebController {
    private static final String TAG = "TVSWebController";
    /**
     * The single WebView this controller drives, and the source of the Context used for resources,
     * permission checks, toasts and dialogs.
     */
    public final TMSWebView webView;
    /**
     * Either dmsdk object may be null. Each use is guarded, and authDelegate is non-null exactly
     * when dmSdkCore is, so the many dmSdkCore != null checks also guard authDelegate.
     */
    public final ICore dmSdkCore = DmSdkProvider.getCore();
    public final ITskm tskm = DmSdkProvider.getTskm();
    /**
     * Read live by cookies, account JSON, binding requests and controllerAgent.getDevice(). While
     * it is null, cookies carry fixed placeholder strings and binding requests return early.
     */
    public TVSDevice device;
    /**
     * No setter is shown for this field or appExtraData. Both are read only by setDmCookies and
     * buildAccountInfo, and while a field is null its cookies are not written.
     */
    public String tvsToken;
    public String appExtraData;
    public final AuthDelegate authDelegate;
    public BusinessEventListener businessEventListener;
    public UIEventListener uiEventListener;
    /**
     * Passed unchanged to tskm.send by the reqCloudDDAuth bridge call.
     */
    public String extraParam;
    /**
     * Overwritten by every reqCloudDDAppState call with the page's "id" (empty when absent). The
     * audio start and stop callbacks reuse whatever id was stored last, not the id of their own
     * request.
     */
    public String h5Id = "";
    /**
     * Set once by showNoRecordPermissionDialog and never cleared here, so the no-permission notice
     * appears at most once per controller.
     */
    public boolean recordPermissionDialogShown = false;
    /**
     * Chooses between webView.loadUrlAndCheck and loadUrlDeferred in loadUrl. No setter is shown,
     * so it stays true unless assigned directly.
     */
    public boolean useLoadUrl = true;
    public boolean enableDebugFlag = false;
    /**
     * The file-chooser callback still waiting for a result, or null. Whoever handles onPickFile
     * must deliver the chosen Uris through it, because nothing in this class does.
     */
    public ValueCallback<Uri[]> filePathCallback = null;

    /**
     * Handed to every JsHandle so that external handlers can answer the page and read the current
     * device without seeing the controller itself.
     */
    public WebControllerAgent controllerAgent = new WebControllerAgent() {
        @Override
        public void onWebEvent(String eventName, int errCode, String eventJsonData, String webId) {
            DMLog.logInfo(TAG, "sendCallback: " + "func = " + eventName
                    + ", retCode = " + errCode + ", param = " + eventJsonData + ", h5Id = " + webId);
            // Uses the V2 form, so the page receives the error code as the first argument before
            // the event data.
            runExecCallbackFunctionV2(eventName, errCode, eventJsonData, webId);
        }

        @Override
        public TVSDevice getDevice() {
            return device;
        }
    };

    @SuppressWarnings("FieldCanBeLocal")
    public ITMSWebViewJsListener jsListener = new ITMSWebViewJsListener() {

        @Override
        public boolean onJsBridgeCall(String funcName, JSONObject funcParam) {
            DMLog.logInfo(TAG, "onJsCallNativeFunc: funcName = [" + funcName
                    + "], funcParam = [" + funcParam + "]");
            // Configured handles run before the built-in names below, and the first one that
            // returns true wins, so a handle can take over a built-in name such as "qqlogin".
            for (JsHandle handle : TVSWeb.getConfiguration().getJsHandles()) {
                if (handle.handleJs(funcName, funcParam, controllerAgent)) {
                    return true;
                }
            }

            if ("qqlogin".equals(funcName)) {
                jsQQLogin(funcParam);
                return true;
            }

            if ("qqverify".equals(funcName)) {
                jsQQTokenVerify(funcParam);
                return true;
            }

            if ("wxlogin".equals(funcName)) {
                jsWxLogin(funcParam);
                return true;
            }

            if ("wxrefresh".equals(funcName)) {
                jsWxTokenVerify(funcParam);
                return true;
            }

            if ("reqCloudDDAppState".equals(funcName)) {
                reqCloudDDAppState(funcParam);
                return true;
            }

            if ("reqCloudDDAuth".equals(funcName)) {
                reqCloudDDAuth();
                return true;
            }

            if ("unbind".equals(funcName)) {
                unbind();
                return true;
            }

            if ("getAccountInfo".equals(funcName)) {
                jsGetAccountInfo(funcParam);
                return true;
            }

            // Both location calls are claimed as handled without any native action, so the page
            // gets no callback for them.
            if ("setHomeLoc".equals(funcName)) {
                return true;
            }

            if ("setCompanyLoc".equals(funcName)) {
                return true;
            }

            if ("settings".equals(funcName)) {
                jsWebpageSettings(funcParam);
                return true;
            }

            if ("tvstokenrefresh".equals(funcName)) {
                if (businessEventListener != null) {
                    // Reports a null platform and this fixed error code without contacting the
                    // auth delegate.
                    businessEventListener.onTokenRefreshResult(null, -233000);
                }
                return true;
            }

            if ("setPhone".equals(funcName)) {
                jsSetPhone(funcParam);
                return true;
            }

            if ("proxydata".equals(funcName)) {
                jsHandleProxyData(funcParam);
                return true;
            }

            if ("finishactivity".equals(funcName)) {
                if (businessEventListener != null) {
                    businessEventListener.requireCloseWebView();
                }
                return true;
            }

            if ("startRecordAudio".equals(funcName)) {
                jsStartRecordAudio(funcParam);
                return true;
            }

            if ("stopRecordAudio".equals(funcName)) {
                jsStopRecordAudio(funcParam);
                return true;
            }

            return false;
        }

        // Does nothing when tskm is absent. Otherwise it sends the device, the foreground
        // activity's class name and extraParam.
        public final void reqCloudDDAuth() {
            if (tskm != null) {
                tskm.send(device, getRunningActivityName(), extraParam);
            }
        }

        // When account management is disabled, the local logout and close happen right here, and
        // the following requestBindingOp returns early on that same flag. When it is enabled, only
        // requestBindingOp runs, and it logs out and closes after the remote unbind succeeds.
        public final void unbind() {
            if (dmSdkCore != null && !TVSWeb.getConfiguration().isAccountManageEnabled()) {
                authDelegate.tvsLogout();
                if (businessEventListener != null) {
                    businessEventListener.requireCloseWebView();
                }
            }
            requestBindingOp(EManageType.UNBIND_TYPE);
        }

        public final void jsGetAccountInfo(JSONObject funcParam) {
            // optString yields "" for a missing key, and an empty id selects the shorter callback
            // script without an id argument.
            String cb = funcParam.optString("callback");
            String cbid = funcParam.optString("id");
            runExecCallbackFunction(cb, buildAccountInfo().toString(), cbid);
        }

        public final void jsWxLogin(JSONObject funcParam) {
            String cb = funcParam.optString("callback");
            String cbid = funcParam.optString("id");
            requestLogin(ELoginPlatform.WX, cb, cbid);
        }

        public final void jsSetPhone(JSONObject funcParam) {
            if (dmSdkCore != null) {
                // A missing "data" key sets the phone number to the empty string.
                String phone = funcParam.optString("data");
                authDelegate.tvsSetPhoneNumber(phone);
            }
        }

        public final void jsQQTokenVerify(JSONObject funcParam) {
            String cb = funcParam.optString("callback");
            String cbid = funcParam.optString("id");
            requestQQTokenVerify(cb, cbid);
        }

        public final void jsQQLogin(JSONObject funcParam) {
            String cb = funcParam.optString("callback");
            String cbid = funcParam.optString("id");
            requestLogin(ELoginPlatform.QQOpen, cb, cbid);
        }

        public final void jsWxTokenVerify(JSONObject funcParam) {
            String cb = funcParam.optString("callback");
            String cbid = funcParam.optString("id");
            requestWxTokenVerify(cb, cbid);
        }

        public final void jsHandleProxyData(JSONObject funcParam) {
            if (businessEventListener != null) {
                try {
                    // getJSONObject throws when "data" is missing or not an object. In that case
                    // the listener is skipped, and the failure is logged and reported with code
                    // 20003.
                    JSONObject data = funcParam.getJSONObject("data");
                    businessEventListener.onReceiveProxyData(data);
                } catch (JSONException e) {
                    DMLog.logError(TAG, "jsHandleProxyData: Fail to parse proxy data: " + funcParam);
                    NewReportManager.getInstance().send(
                            new ExceptionReport(
                                    20003,
                                    "fail to parse proxy data " + funcParam)
                    );
                }
            }
        }

        public final void jsStartRecordAudio(JSONObject funcParam) {
            try {
                String cb = funcParam.optString("callback");
                int code;
                String msg;
                // Result codes sent to the page: 0 when recording started, -2 when the recorder
                // refused, -1 when the permission is missing. Only the -1 case also tries to show
                // the notice dialog.
                if (checkRecordPermission() == PackageManager.PERMISSION_GRANTED) {
                    if (AudioRecordManager.getInstance().startRecord()) {
                        code = 0;
                        msg = "ok";
                    } else {
                        code = -2;
                        msg = "inter error";
                    }
                } else {
                    msg = "no record audio permission";
                    showNoRecordPermissionDialog();
                    code = -1;
                }

                JSONObject json = new JSONObject();
                json.put("code", code);
                json.put("msg", msg);
                // Answers with the stored h5Id rather than an id from this request's parameters.
                runExecCallbackFunction(cb, json.toString(), h5Id);
            } catch (JSONException e) {
                e.printStackTrace();
                DMLog.logError(TAG, "jsStartRecordAudio: Fail to parse json: " + funcParam);
            }
        }

        public final void jsStopRecordAudio(JSONObject funcParam) {
            try {
                String cb = funcParam.optString("callback");
                String audioData = "";
                // Without the permission the recorder is not touched and the page receives
                // {"audioData":""}. A null result from stopRecord gives the same empty string.
                if (checkRecordPermission() == PackageManager.PERMISSION_GRANTED) {
                    byte[] data = AudioRecordManager.getInstance().stopRecord();
                    if (data != null) {
                        // Recorded bytes travel to the page as Base64 text inside the JSON string.
                        audioData = new String(Base64.encode(data));
                    }
                }

                JSONObject json = new JSONObject();
                json.put("audioData", audioData);
                runExecCallbackFunction(cb, json.toString(), h5Id);
            } catch (JSONException e) {
                e.printStackTrace();
                DMLog.logError(TAG, "jsStopRecordAudio: Fail to parse json: " + funcParam);
            }
        }

        public final void reqCloudDDAppState(JSONObject funcParam) {
            try {
                String h5Cb = funcParam.optString("callback");
                // Stores the id in the shared field as well as using it here, which changes the id
                // later used by the audio callbacks.
                h5Id = funcParam.optString("id");
                boolean cloudDDInstallStatus = isCloudDDInstalled();
                JSONObject retData = new JSONObject();
                retData.put("cloudappstate", cloudDDInstallStatus);
                // Always answers with code 0; a failed lookup shows up only as "cloudappstate":
                // false.
                runExecCallbackFunctionV2(h5Cb, 0, retData.toString(), h5Id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public final String getRunningActivityName() {
            try {
                ActivityManager activityManager = (ActivityManager) webView.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                //noinspection deprecation
                String runningActivity = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
                DMLog.logInfo(TAG, "getRunningActivityName: runningActivity = [" + runningActivity + "]");
                return runningActivity;
            } catch (Exception e) {
                e.printStackTrace();
                DMLog.logError(TAG, "getRunningActivityName: Failed with exception: " + e.getMessage());
                return "";
            }
        }

        public final int checkRecordPermission() {
            Context context = TVSWebController.this.webView.getContext();
            // Checks the current process's own pid and uid, giving PERMISSION_GRANTED or
            // PERMISSION_DENIED without prompting the user.
            return context.checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(), Process.myUid());
        }

        public final boolean isCloudDDInstalled() {
            try {
                // getPackageInfo throws NameNotFoundException when the fixed package is absent,
                // which the catch turns into false.
                PackageInfo information = TVSWebController.this.webView.getContext().getApplicationContext().getPackageManager().getPackageInfo("com.tencent.ai.dobby", PackageManager.GET_SIGNATURES);
                DMLog.logInfo(TAG, "isCloudDDInstalled: packageInfo is null ? [" + (information == null) + "]");
                return information != null;
            } catch (Exception e) {
                e.printStackTrace();
                DMLog.logError(TAG, "isCloudDDInstalled: Failed to get CloudDingDang package info: " + e.getMessage());
            }

            return false;
        }
    };

    public ITMSWebViewListener webViewListener = new ITMSWebViewListener() {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            if (uiEventListener != null) {
                uiEventListener.onLoadStarted(s);
                uiEventListener.onLoadProgress(0);
            }
        }

        @Override
        public WebResourceResponse interceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            // Returning null from both intercept hooks lets every request load normally.
            return null;
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            if (uiEventListener != null) {
                uiEventListener.onLoadError();
            }
        }

        @Override
        public void onSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // The SSL handler is neither proceeded nor cancelled here; the UI only hears a generic
            // load error, the same as for onReceivedError.
            if (uiEventListener != null) {
                uiEventListener.onLoadError();
            }
        }

        @Override
        public WebResourceResponse interceptUrl(WebView webView, String s) {
            return null;
        }

        @Override
        public boolean onJsBridgeMessage(String functionName, JSONObject json) {
            return false;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            DMLog.logInfo(TAG, "onPageFinished: " + "webView = [" + webView + "], s = [" + s + "]");
            // Each finished page, including reloads and back navigations, starts a binding query
            // when the core is connected. requestBindingOp may still return early on its own
            // checks.
            if (dmSdkCore != null && dmSdkCore.isConnected()) {
                requestBindingOp(EManageType.QUERY_BIND_ACCOUNT_TYPE);
            }
            if (uiEventListener != null) {
                uiEventListener.onLoadProgress(100);
                uiEventListener.onLoadFinished(s);
            }
        }

        @Override
        public boolean shouldOverrideUrl(WebView webView, String url) {
            // With no UI listener every URL loads inside the WebView.
            return uiEventListener != null && uiEventListener.shouldOverrideUrlLoading(url);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            if (uiEventListener != null) {
                uiEventListener.onLoadProgress(i);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            if (uiEventListener != null) {
                // When the default-title option is on, the page's own title is replaced by the
                // fixed string resource.
                uiEventListener.onReceiveTitle(TVSWeb.getConfiguration().isDefaultTitleEnabled() ? TVSWebController.this.webView.getContext().getString(R.string.tvs_usercenter_defaulttitle) : s);
            }
        }

        @Override
        public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, String s) {
            // A request still pending is answered with null, which tells the WebView it was
            // cancelled, before the new callback replaces it; otherwise the earlier chooser would
            // never complete.
            if (TVSWebController.this.filePathCallback != null) {
                TVSWebController.this.filePathCallback.onReceiveValue(null);
            }

            TVSWebController.this.filePathCallback = filePathCallback;
            final Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
            chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
            // An empty accept type falls back to images only.
            if (!s.isEmpty()) {
                chooserIntent.setType(s);
            } else {
                chooserIntent.setType("image/*");
            }

            if (businessEventListener != null) {
                businessEventListener.onPickFile(Intent.createChooser(chooserIntent, "File Chooser"));
            }
            // Returns true even without a business listener, so the request is claimed but no
            // chooser opens and filePathCallback waits until the next request cancels it.
            return true;
        }

        @Override
        public void onScrolledToBottom() {

        }
    };

    /**
     * Used to move JavaScript evaluation onto the main thread, because WebView calls must happen
     * on the UI thread while SDK callbacks may arrive on other threads.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Selects which dmsdk call requestBindingOp makes: login, logout or bindDevice.
     */
    public enum EManageType {
        BIND_TYPE,
        UNBIND_TYPE,
        QUERY_BIND_ACCOUNT_TYPE
    }

    /**
     * Field initializers, including the listeners and mainHandler, run before this body, so the
     * objects registered here already exist.
     */
    public TVSWebController(TMSWebView webView) {
        this.webView = webView;
        // Compatibility mode lets an https page load some http subresources instead of blocking
        // all of them.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setListener(webViewListener);
        webView.setShowDialogListener((title, msg, listener) -> showMessageDialog(title, msg, listener));
        webView.addJsListener("DDApi", jsListener);
        // Null without a dmsdk core, which is why every authDelegate use sits behind a dmSdkCore
        // check.
        authDelegate = dmSdkCore != null ? dmSdkCore.getAuthDelegate() : null;
    }

    /**
     * Returns false when no UI listener is set or the listener declines, offering only an OK
     * button with the caller's click listener.
     */
    public final boolean showMessageDialog(String title, String msg, DialogInterface.OnClickListener listener) {
        String yesStr = webView.getResources().getString(android.R.string.ok);
        UIEventListener listenerRef = this.uiEventListener;
        return listenerRef != null && listenerRef.showDialog(title, msg, yesStr, listener, null, null);
    }

    public void setBusinessEventListener(BusinessEventListener businessEventListener) {
        DMLog.logInfo(TAG, "setBusinessEventListener: businessEventListener = [" + businessEventListener + "]");
        this.businessEventListener = businessEventListener;
    }

    public void setDeviceInfo(TVSDevice device) {
        DMLog.logInfo(TAG, "setDeviceInfo: device = [" + device + "]");
        this.device = device;
    }

    public void setEnableDebugFlag(boolean flag) {
        DMLog.logInfo(TAG, "setEnableDebugFlag: " + "enableDebugFlag = [" + flag + "]");
        this.enableDebugFlag = flag;
    }

    public void setUIEventListener(UIEventListener uiEventListener) {
        DMLog.logInfo(TAG, "setUIEventListener: " + "uiEventListener = [" + uiEventListener + "]");
        this.uiEventListener = uiEventListener;
    }

    /**
     * Audio is released only when a back step actually happens; returning false leaves history and
     * recorder untouched.
     */
    public boolean goBack() {
        DMLog.logInfo(TAG, "goBack");
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            releaseAudioResources();
            return true;
        } else {
            return false;
        }
    }

    public boolean isDebugEnabled() {
        return enableDebugFlag;
    }

    public boolean isUseLoadUrl() {
        return useLoadUrl;
    }

    public void loadRelativeUrl(String relative) {
        // A null relative path loads the base URL itself.
        String url = EnvManager.getInstance().getUserCenterBaseUrl() + (relative == null ? "" : relative);
        loadUrl(url);
    }

    /**
     * The url must not be null, because parse and startsWith are called on it directly.
     */
    public void loadUrl(String url) {
        DMLog.logInfo(TAG, "loadURL: " + "url = [" + url + "]");
        Uri uri = Uri.parse(url);
        // The debug parameter is rewritten only for user-center URLs; other URLs keep their query
        // as given.
        boolean toLoadDM = url.startsWith(EnvManager.getInstance().getUserCenterBaseUrl());
        boolean urlEnableDebug = "true".equals(uri.getQueryParameter("debug"));
        boolean enableDebug = isDebugEnabled();
        // Rewrites only when the flag and the URL disagree. Example: with the flag on,
        // "base/page?x=1" has no debug=true, so the query is rebuilt as "x=1&debug=true"; with the
        // flag off, "?debug=true&x=1" becomes "?x=1". "debug=false" with the flag off counts as
        // agreeing and stays.
        if (toLoadDM && (isDebugEnabled() != urlEnableDebug)) {
            // 修正 debug 参数
            Uri.Builder builder = uri.buildUpon().clearQuery();
            // getQueryParameterNames returns each name once and getQueryParameter its first value,
            // so a repeated key is rebuilt with a single value.
            for (String key : uri.getQueryParameterNames()) {
                if (!"debug".equals(key)) {
                    builder.appendQueryParameter(key, uri.getQueryParameter(key));
                }
            }

            if (enableDebug) {
                builder.appendQueryParameter("debug", "true");
            }

            url = builder.build().toString();
        }

        DMLog.logInfo(TAG, "loadURL: " + "actual url = [" + url + "]");

        // Cookies are rewritten before every load so the page sees the current account and device.
        setDmCookies(device);
        if (isUseLoadUrl()) {
            webView.loadUrlAndCheck(url);
        } else {
            webView.loadUrlDeferred(url);
        }
        // Any recording from the previous page is released whenever a new URL loads.
        releaseAudioResources();
    }

    public void destroyWebView() {
        // Loading an empty document first stops the current page's scripts and media before the
        // history is cleared and the view is destroyed.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        ViewParent parent = webView.getParent();
        // The view is detached from its parent before destroy(). The cast assumes the parent is a
        // ViewGroup.
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }

        webView.destroy();

        // Calls the same release as releaseAudioResources.
        AudioRecordManager.getInstance().releaseRecord();
    }

    public void reloadPage() {
        DMLog.logInfo(TAG, "reload");
        webView.reload();
        releaseAudioResources();
    }

    public final void releaseAudioResources() {
        AudioRecordManager.getInstance().releaseRecord();
    }

    public final void setDmCookies(TVSDevice device) {
        DMLog.logInfo(TAG, "setDMCookies: device = [" + device + "]");
        Context context = webView.getContext();

        CookieManager cookieManager = CookieManager.getInstance();

        // Removes every session cookie in the app's shared CookieManager, not only those for this
        // URL, and flushes before the new values are written.
        cookieManager.removeSessionCookies(null);
        cookieManager.flush();

        String url = EnvManager.getInstance().getUserCenterBaseUrl();
        cookieManager.setAcceptCookie(true);

        if (dmSdkCore != null) {
            TVSAccountInfo tvsAccountInfo = authDelegate.getAccountInfo();

            // Each value is written twice, with and without the "dmsdk_" prefix. The model type is
            // the platform's enum ordinal for QQOpen or WX and -1 for any other platform, so it
            // follows ELoginPlatform's declaration order, while buildAccountInfo uses fixed "0"
            // and "1".
            cookieManager.setCookie(url, "dmsdk_fromModelType=" + (tvsAccountInfo.getPlatform() == ELoginPlatform.QQOpen || tvsAccountInfo.getPlatform() == ELoginPlatform.WX ? tvsAccountInfo.getPlatform().ordinal() : -1));
            cookieManager.setCookie(url, "fromModelType=" + (tvsAccountInfo.getPlatform() == ELoginPlatform.QQOpen || tvsAccountInfo.getPlatform() == ELoginPlatform.WX ? tvsAccountInfo.getPlatform().ordinal() : -1));

            cookieManager.setCookie(url, "dmsdk_openid=" + tvsAccountInfo.getOpenID());
            cookieManager.setCookie(url, "openid=" + tvsAccountInfo.getOpenID());

            cookieManager.setCookie(url, "dmsdk_accesstoken=" + tvsAccountInfo.getAccessToken());
            cookieManager.setCookie(url, "accesstoken=" + tvsAccountInfo.getAccessToken());

            cookieManager.setCookie(url, "dmsdk_appid=" + tvsAccountInfo.getAppId());
            cookieManager.setCookie(url, "appid=" + tvsAccountInfo.getAppId());

            cookieManager.setCookie(url, "dmsdk_qbid=" + tvsAccountInfo.getTvsID());
            cookieManager.setCookie(url, "qbid=" + tvsAccountInfo.getTvsID());
        }

        // With no device every device cookie gets a fixed placeholder; the prefixed and unprefixed
        // lines test null in opposite order but produce the same values.
        cookieManager.setCookie(url, "dmsdk_productid=" + (device == null ? "productid" : device.productID));
        cookieManager.setCookie(url, "productid=" + (device != null ? device.productID : "productid"));

        cookieManager.setCookie(url, "dmsdk_devid=" + (device == null ? "dsn" : device.dsn));
        cookieManager.setCookie(url, "devid=" + (device != null ? device.dsn : "dsn"));

        cookieManager.setCookie(url, "dmsdk_devguid=" + (device == null ? "guid" : device.guid));
        cookieManager.setCookie(url, "devguid=" + (device != null ? device.guid : "guid"));

        cookieManager.setCookie(url, "dmsdk_devoem=" + (device == null ? "GGMM" : device.deviceOEM));
        cookieManager.setCookie(url, "devoem=" + (device != null ? device.deviceOEM : "GGMM"));

        cookieManager.setCookie(url, "dmsdk_devtype=" + (device == null ? "SPEAKER" : device.deviceType));
        cookieManager.setCookie(url, "devtype=" + (device != null ? device.deviceType : "SPEAKER"));

        cookieManager.setCookie(url, "dmsdk_dmversioninfo=" + SystemInfoUtil.getDmVersionInfo());
        cookieManager.setCookie(url, "dmversioninfo=" + SystemInfoUtil.getDmVersionInfo());

        // The token cookies are written only when a token exists, and while the device is null
        // they carry a placeholder instead of the token.
        if (tvsToken != null) {
            cookieManager.setCookie(url, "dmsdk_tvstoken=" + (device == null ? "tvstoken" : tvsToken));
            cookieManager.setCookie(url, "tvstoken=" + (device == null ? "tvstoken" : tvsToken));
        }

        if (appExtraData != null) {
            cookieManager.setCookie(url, "dmsdk_appextradata=" + (device == null ? "appExtraInfo" : appExtraData));
            cookieManager.setCookie(url, "appextradata=" + (device == null ? "appExtraInfo" : appExtraData));
        }

        // The app-identity cookies depend only on the Context. "from" is "dingdang" for three
        // fixed package names and "dm" for every other app.
        if (context != null) {
            String from = "com.tencent.dingdang.speakermgr".equals(context.getPackageName()) || "com.tencent.ai.dobbydemo".equals(context.getPackageName()) || "com.tencent.ai.dobby".equals(context.getPackageName()) ? "dingdang" : "dm";
            cookieManager.setCookie(url, "dmsdk_from=" + from);
            cookieManager.setCookie(url, "from=" + from);

            cookieManager.setCookie(url, "dmsdk_packageName=" + context.getPackageName());
            cookieManager.setCookie(url, "packageName=" + context.getPackageName());

            cookieManager.setCookie(url, "dmsdk_appversion=" + SystemInfoUtil.getAppVersion(context));
            cookieManager.setCookie(url, "appversion=" + SystemInfoUtil.getAppVersion(context));

            cookieManager.setCookie(url, "dmsdk_phonemodel=" + SystemInfoUtil.getPhoneBrand() + " " + SystemInfoUtil.getPhoneModel());
            cookieManager.setCookie(url, "phonemodel=" + SystemInfoUtil.getPhoneBrand() + " " + SystemInfoUtil.getPhoneModel());

            cookieManager.setCookie(url, "dmsdk_sysversion=" + SystemInfoUtil.getSysVersion());
            cookieManager.setCookie(url, "sysversion=" + SystemInfoUtil.getSysVersion());

            cookieManager.setCookie(url, "dmsdk_platform=" + SystemInfoUtil.getPlatform());
            cookieManager.setCookie(url, "platform=" + SystemInfoUtil.getPlatform());
        }
    }

    /**
     * Without a core the page gets "error" at once. Otherwise the refresh result is reported to
     * both the page and the business listener, and on success the cookies are refreshed first so
     * the page sees the new token.
     */
    public final void requestWxTokenVerify(final String jsCallback, final String h5Id) {
        DMLog.logInfo(TAG, "requestWxTokenVerify: " + "jsCallback = [" + jsCallback + "], h5Id = [" + h5Id + "]");
        if (dmSdkCore == null) {
            runExecCallbackFunction(jsCallback, "error", h5Id);
            return;
        }

        authDelegate.tvsWXTokenRefresh(new TVSCallback() {
            @Override
            public void onSuccess() {
                setDmCookies(device);
                runExecCallbackFunction(jsCallback, "success", h5Id);
                if (businessEventListener != null) {
                    businessEventListener.onTokenRefreshResult(ELoginPlatform.WX, 0);
                }
            }

            @Override
            public void onError(int errCode) {
                runExecCallbackFunction(jsCallback, "error", h5Id);
                if (businessEventListener != null) {
                    businessEventListener.onTokenRefreshResult(ELoginPlatform.WX, errCode);
                    // Closing on failure is opt-in through configuration and needs a business
                    // listener.
                    if (TVSWeb.getConfiguration().isCloseWebViewOnFailure()) {
                        businessEventListener.requireCloseWebView();
                    }
                }
            }
        });
    }

    /**
     * With no core nothing is reported to anyone, not even the page callback. Platforms other than
     * WX and QQOpen build the callback but never hand it to the delegate.
     */
    public final void requestLogin(final ELoginPlatform platform, final String jsCallback, final String h5Id) {
        DMLog.logInfo(TAG, "requestLogin: " + "platform = [" + platform + "], jsCallback = [" + jsCallback + "], h5Id = [" + h5Id + "]");
        if (dmSdkCore == null) {
            return;
        }

        TVSCallback callback = new TVSCallback() {
            @Override
            public void onSuccess() {
                // Cookies are refreshed before the page gets the account JSON so both carry the
                // new login. The binding query after login runs only when a business listener is
                // set.
                setDmCookies(device);
                if (platform == ELoginPlatform.WX) {
                    Toast.makeText(TVSWebController.this.webView.getContext(), R.string.tvs_login_success, Toast.LENGTH_SHORT).show();
                    runExecCallbackFunction(jsCallback, buildAccountInfo().toString(), h5Id);
                    if (businessEventListener != null) {
                        businessEventListener.onLoginResult(platform, 0);
                        requestBindingOp(EManageType.QUERY_BIND_ACCOUNT_TYPE);
                    }
                } else if (platform == ELoginPlatform.QQOpen) {
                    runExecCallbackFunction(jsCallback, buildAccountInfo().toString(), h5Id);
                    Toast.makeText(TVSWebController.this.webView.getContext(), R.string.tvs_login_success, Toast.LENGTH_SHORT).show();
                    if (businessEventListener != null) {
                        businessEventListener.onLoginResult(platform, 0);
                        requestBindingOp(EManageType.QUERY_BIND_ACCOUNT_TYPE);
                    }
                }
            }

            @Override
            public void onError(int errCode) {
                // This error code only resets the page's login state, with no toast and no
                // listener report. Other WX errors also reset it, while QQOpen errors do not.
                if (errCode == -233003) {
                    resetLoginState();
                    return;
                }

                if (platform == ELoginPlatform.WX) {
                    Toast.makeText(TVSWebController.this.webView.getContext(), R.string.tvs_login_error, Toast.LENGTH_SHORT).show();
                    resetLoginState();
                    if (businessEventListener != null) {
                        businessEventListener.onLoginResult(platform, errCode);
                    }
                } else if (platform == ELoginPlatform.QQOpen) {
                    Toast.makeText(TVSWebController.this.webView.getContext(), R.string.tvs_login_error, Toast.LENGTH_SHORT).show();
                    if (businessEventListener != null) {
                        businessEventListener.onLoginResult(platform, errCode);
                    }
                }
            }
        };

        if (platform == ELoginPlatform.WX) {
            authDelegate.tvsWXLogin(callback);
        } else if (platform == ELoginPlatform.QQOpen) {
            authDelegate.tvsQQOpenLogin(callback);
        }
    }

    public final void requestQQTokenVerify(final String jsCallback, final String h5Id) {
        DMLog.logInfo(TAG, "requestQQTokenVerify: " + "jsCallback = [" + jsCallback + "], h5Id = [" + h5Id + "]");
        if (dmSdkCore == null) {
            runExecCallbackFunction(jsCallback, "error", h5Id);
            return;
        }

        authDelegate.tvsQQTokenVerify(new TVSCallback() {
            @Override
            public void onSuccess() {
                setDmCookies(device);
                runExecCallbackFunction(jsCallback, "success", h5Id);
                if (businessEventListener != null) {
                    businessEventListener.onTokenRefreshResult(ELoginPlatform.QQOpen, 0);
                }
            }

            @Override
            public void onError(int errCode) {
                runExecCallbackFunction(jsCallback, "error", h5Id);
                if (businessEventListener != null) {
                    businessEventListener.onTokenRefreshResult(ELoginPlatform.QQOpen, errCode);
                    if (TVSWeb.getConfiguration().isCloseWebViewOnFailure()) {
                        businessEventListener.requireCloseWebView();
                    }
                }
            }
        });
    }

    /**
     * May be called from any thread; off the main thread it reposts itself and returns, so the
     * script always runs on the UI thread.
     */
    public final void resetLoginState() {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            mainHandler.post(() -> TVSWebController.this.resetLoginState());
            return;
        }

        if (this.webView != null) {
            // Calls the page's resetloginState function and ignores its result.
            this.webView.evaluateJavascript("javascript:resetloginState()",
                    TVSWebController::onResetLoginStateResult);
        }
    }

    public static void onResetLoginStateResult(String result) {
    }

    /**
     * Returns quietly unless the core, the account platform and the device are all present and
     * account management is enabled. No failure is reported back to any caller.
     */
    public final void requestBindingOp(final EManageType eManageType) {
        DMLog.logInfo(TAG, "requestBindingOp: " + "type = [" + eManageType + "]");
        if (dmSdkCore == null) {
            return;
        }

        ELoginPlatform platform = authDelegate.getAccountInfo().getPlatform();
        DMLog.logInfo(TAG, "requestBindingOp: " + "platform = [" + platform + "]");
        if (platform == null) {
            return;
        }

        DMLog.logInfo(TAG, "requestBindingOp: " + "mDevice = [" + device + "]");
        if (device == null) {
            return;
        }

        if (!TVSWeb.getConfiguration().isAccountManageEnabled()) {
            return;
        }

        if (EManageType.BIND_TYPE == eManageType) {
            // Both outcomes of this login are ignored, so a failed bind leaves no trace here.
            dmSdkCore.login(device, new TVSCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int errCode) {
                }
            });

        } else if (EManageType.UNBIND_TYPE == eManageType) {
            // Only a successful remote logout clears the local login and closes the page.
            dmSdkCore.logout(device, new TVSCallback() {
                @Override
                public void onSuccess() {
                    authDelegate.tvsLogout();
                    if (businessEventListener != null) {
                        businessEventListener.requireCloseWebView();
                    }
                }

                @Override
                public void onError(int errCode) {

                }
            });

        } else if (EManageType.QUERY_BIND_ACCOUNT_TYPE == eManageType) {
            // A query failure falls back to a bind request. A success is compared against the
            // local account, and only a differing non-null open id asks the user to choose.
            dmSdkCore.bindDevice(device, new TVSCallback1<TVSAccountInfo>() {
                @Override
                public void onSuccess(TVSAccountInfo accountInfo) {
                    checkAccountMismatch(accountInfo);
                }

                @Override
                public void onError(int errCode) {
                    requestBindingOp(EManageType.BIND_TYPE);
                }

                // Asks the user whether to keep or replace the bound account when it differs from the local one
                public void checkAccountMismatch(TVSAccountInfo accountInfo) {
                    String openId = accountInfo.getOpenID();
                    String localOpenId = authDelegate.getAccountInfo().getOpenID();
                    // A null remote open id, or one equal to the local id, needs no decision.
                    if (openId == null || openId.equals(localOpenId)) {
                        return;
                    }

                    Context context = TVSWebController.this.webView.getContext();
                    String title = context.getString(R.string.tvs_alertdialog_title);
                    String msg = context.getString(R.string.tvs_alertdialog_msg);
                    String yesStr = context.getString(R.string.tvs_alertdialog_btn_keep);
                    String noStr = context.getString(R.string.tvs_alertdialog_btn_replace);
                    DialogInterface.OnClickListener yesListener = (dialog, which) -> onKeep(dialog, which);
                    DialogInterface.OnClickListener noListener = (dialog, which) -> onReplace(dialog, which);
                    // The UI listener may show its own dialog. Without one, or when it returns
                    // false, a non-cancelable AlertDialog is built, so the user must press keep or
                    // replace.
                    if (uiEventListener == null || !uiEventListener.showDialog(title, msg, yesStr, yesListener, noStr, noListener)) {
                        Dialog alertDialog = new AlertDialog.Builder(context)
                                .setTitle(title)
                                .setMessage(msg)
                                .setPositiveButton(yesStr, yesListener)
                                .setNegativeButton(noStr, noListener)
                                .setCancelable(false)
                                .create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                    }
                }

                // Replacing rebinds the device to the local account through BIND_TYPE.
                public final void onReplace(DialogInterface dialog, int which) {
                    requestBindingOp(EManageType.BIND_TYPE);
                }

                // Keeping the remote account closes the page without changing any binding.
                public final void onKeep(DialogInterface dialog, int which) {
                    if (businessEventListener != null) {
                        businessEventListener.requireCloseWebView();
                    }
                }
            });
        }
    }

    /**
     * Builds the JSON the page receives for account requests and successful logins, with the same
     * keys as the cookies but without the prefix. A JSONException stops filling and returns what
     * was built so far.
     */
    public final JSONObject buildAccountInfo() {
        DMLog.logInfo(TAG, "getAccountInfo");
        JSONObject retJson = new JSONObject();

        try {
            if (dmSdkCore != null) {
                TVSAccountInfo accountInfo = authDelegate.getAccountInfo();
                DMLog.logInfo(TAG, "getAccount: " + "accountInfo = [" + accountInfo + "]");
                TVSUserInfo tvsUserInfo = authDelegate.getUserInfo();
                DMLog.logInfo(TAG, "getAccount: " + "userInfo = [" + tvsUserInfo + "]");
                // Only WX and QQOpen accounts add the login fields, with model type "0" or "1".
                // Avatar and nickname are added for any platform while a core exists.
                if (ELoginPlatform.WX == accountInfo.getPlatform()) {
                    retJson.put("fromModelType", String.valueOf(0));
                    retJson.put("openid", accountInfo.getOpenID());
                    retJson.put("accesstoken", accountInfo.getAccessToken());
                    retJson.put("appid", accountInfo.getAppId());
                    retJson.put("qbid", accountInfo.getTvsID());
                } else if (ELoginPlatform.QQOpen == accountInfo.getPlatform()) {
                    retJson.put("fromModelType", String.valueOf(1));
                    retJson.put("openid", accountInfo.getOpenID());
                    retJson.put("accesstoken", accountInfo.getAccessToken());
                    retJson.put("appid", accountInfo.getAppId());
                    retJson.put("qbid", accountInfo.getTvsID());
                }

                retJson.put("avatarUrl", tvsUserInfo.getHeadImgUrl());
                retJson.put("nickname", tvsUserInfo.getNickName());
            }

            DMLog.logInfo(TAG, "getAccount: " + "mDevice = [" + device + "]");
            retJson.put("productid", device != null ? device.productID : "");
            retJson.put("devid", device != null ? device.dsn : "");
            retJson.put("devguid", device != null ? device.guid : "");
            retJson.put("devoem", device != null ? device.deviceOEM : "");
            retJson.put("devtype", device != null ? device.deviceType : "");
            // org.json's put with a null value removes the key, so a missing token or extra data
            // means the key is absent rather than JSON null.
            retJson.put("tvstoken", tvsToken);
            retJson.put("appextradata", appExtraData);

            {
                String from = "com.tencent.dingdang.speakermgr".equals(webView.getContext().getPackageName()) || "com.tencent.ai.dobbydemo".equals(webView.getContext().getPackageName()) || "com.tencent.ai.dobby".equals(webView.getContext().getPackageName()) ? "dingdang" : "dm";
                retJson.put("from", from);
            }

            retJson.put("dmversioninfo", SystemInfoUtil.getDmVersionInfo());
            retJson.put("packageName", webView.getContext().getPackageName());
            retJson.put("appversion", SystemInfoUtil.getAppVersion(webView.getContext()));
            retJson.put("phonemodel", SystemInfoUtil.getPhoneBrand() + " " + SystemInfoUtil.getPhoneModel());
            retJson.put("sysversion", SystemInfoUtil.getSysVersion());
            retJson.put("platform", SystemInfoUtil.getPlatform());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retJson;
    }

    /**
     * V2 callbacks pass a numeric code first. Example: funcName "cb", code 0, param {"a":1}, webId
     * "7" gives javascript:cb(0, {"a":1}, '7'), and an empty webId drops the last argument.
     */
    public final void execCallbackFunctionV2(String funcName, int errorCode, String param, String webId) {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            // Off the main thread the call is reposted through the run wrapper and repeated on the
            // main thread, where the check passes.
            mainHandler.post(() -> runExecCallbackFunctionV2(funcName, errorCode, param, webId));
            return;
        }

        // Only the logged copy is cut to 1000 characters; the script below gets the full param.
        DMLog.logInfo(TAG, "execCallbackFunctionV2 " + "funcName = [" + funcName + "], retCode = " + errorCode + "], funcParam = [" + (param != null && param.length() > 1000 ? param.substring(0, 1000) : param) + "], h5Id = [" + webId + "]");
        String script;
        if ("".equals(webId)) {
            // param is inserted as raw JavaScript source, so callers pass JSON text or a literal
            // that the page can evaluate.
            script = "javascript:" + funcName + "(" + errorCode + ", " + param + ")";
        } else {
            script = "javascript:" + funcName + "(" + errorCode + ", " + param + ", '" + webId + "')";
        }

        DMLog.logDebug(TAG, "execCallbackFunctionV2: " + "script = [" + script + "]");
        if (this.webView != null) {
            this.webView.evaluateJavascript(script, TVSWebController::onCallbackV2Result);
        }
    }

    public static void onCallbackV2Result(String result) {
    }

    public final void runExecCallbackFunctionV2(String funcName, int errorCode, String param, String webId) {
        execCallbackFunctionV2(funcName, errorCode, param, webId);
    }

    /**
     * Same threading and script building as the V2 form without the code argument. Example: cb,
     * {"a":1} and "7" give javascript:cb({"a":1}, '7').
     */
    public final void execCallbackFunction(String funcName, String param, String webId) {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            mainHandler.post(() -> runExecCallbackFunction(funcName, param, webId));
            return;
        }

        DMLog.logInfo(TAG, "execCallbackFunction " + "funcName = [" + funcName + "], "
                + "funcParam = [" + (param != null && param.length() > 1000 ? param.substring(0, 1000) : param) + "], "
                + "h5Id = [" + webId + "]");
        String script;
        if ("".equals(webId)) {
            script = "javascript:" + funcName + "(" + param + ")";
        } else {
            script = "javascript:" + funcName + "(" + param + ", '" + webId + "')";
        }

        DMLog.logDebug(TAG, "execCallbackFunction: " + "script = [" + script + "]");
        if (this.webView != null) {
            this.webView.evaluateJavascript(script, TVSWebController::onCallbackResult);
        }
    }

    public final void runExecCallbackFunction(String funcName, String param, String webId) {
        execCallbackFunction(funcName, param, webId);
    }


    public static void onCallbackResult(String result) {
    }

    public final void jsWebpageSettings(JSONObject jsonObj) {
        DMLog.logInfo(TAG, "jsWebpageSettings: " + "jsonObj = [" + jsonObj + "]");
        // Only the "data" string goes to the UI listener, or "" when it is missing.
        String jsonStr = jsonObj.optString("data");

        if (uiEventListener != null) {
            uiEventListener.requireUISettings(jsonStr);
        }
    }

    /**
     * The flag is set before the listener check, so if no UI listener exists at the first denial,
     * the notice is never shown later either.
     */
    public final void showNoRecordPermissionDialog() {
        if (recordPermissionDialogShown) {
            return;
        }
        recordPermissionDialogShown = true;
        final Context context = webView.getContext();
        if (uiEventListener == null) {
            return;
        }

        String title = context.getString(R.string.no_record_permission_title);
        String msg = context.getString(R.string.no_record_permission_text);
        String yesStr = context.getString(R.string.no_record_permission_btn);
        // Only an OK button is offered, with no click listener, so dismissing the notice triggers
        // nothing.
        uiEventListener.showDialog(title, msg, yesStr, null, null, null);
    }

    /**
     * Implemented by the host to hear about login and token results, close requests, proxied page
     * data and file picking.
     */
    public interface BusinessEventListener {
        void onLoginResult(ELoginPlatform platform, int errCode);

        void onTokenRefreshResult(ELoginPlatform platform, int errCode);

        void requireCloseWebView();

        void onReceiveProxyData(JSONObject data);

        void onPickFile(Intent chooserIntent);
    }

    /**
     * Implemented by the host to mirror page loading in its UI and supply dialogs. showDialog
     * returns whether the host showed one, and on false the binding code shows its own.
     */
    public interface UIEventListener {
        void onLoadStarted(String url);

        void onLoadFinished(String url);

        void onLoadProgress(int progress);

        void onLoadError();

        void onReceiveTitle(String title);

        boolean shouldOverrideUrlLoading(String url);

        void requireUISettings(String settings);

        boolean showDialog(String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener);
    }
}
