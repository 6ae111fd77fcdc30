/*
 * Serves offline web templates to TMS web views from files under rootPath/webtemplate, and pushes
 * native status updates into the main page as JavaScript calls. A singleton reads
 * nativewebconfig.xml in a background task to fill the template, inner-template and single-task id
 * lists and the preload URL. Then, on the main thread, it builds two transparent web views that
 * preload the first id of two of those lists. Both views share one listener whose request hook
 * maps a URL carrying a _tid query parameter to a local file. A main-looper Handler repeats the
 * package update check every twelve hours, and the notify methods post their JSON payloads to that
 * same thread.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.tencent.ai.tvs.web.tms.ITMSWebViewListener;
import com.tencent.ai.tvs.web.tms.TMSWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class OfflineWebManager implements Handler.Callback {
    /**
     * Every URL answered from a local file is recorded here, and non-html URLs already in the list
     * are then left to the web view. The list is synchronized because it is added to during
     * request interception and cleared from a task's onPostExecute.
     */
    public List interceptedUrls;
    /**
     * Ids whose files live in the shared innerTemplatePath directory instead of a directory named
     * after the id. The list is null until the config has an innertemplateidlist element.
     */
    public List innerTemplateIds;
    /**
     * Starts as an empty list, so singletaskid elements are kept even when the config has no
     * singletasklist element.
     */
    public List singleTaskIds;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile OfflineWebManager instance = null;
    public Context context;
    public String rootPath;
    /**
     * Stays "1" until a version element is parsed; requestPkgUpdate parses it as a long.
     */
    public String localVersion = "1";
    /**
     * Null until a templateidlist element is parsed; only its first id is preloaded.
     */
    public List templateIds;
    public String innerTemplatePath;
    /**
     * Result of the last parseConfigFile run; it is written on the background thread and read in
     * onPostExecute.
     */
    public boolean templateReady = false;
    /**
     * Target of execCallbackFunction, which does nothing while this is null.
     */
    public TMSWebView mainWebView;
    public OfflineWebCallback callback = null;
    public TMSWebView templateWebView;
    public TMSWebView singleTaskWebView;
    public String appKey = "";
    public String userId = "";
    public String deviceId = "";
    public String productId = "";
    public String channelId = "";
    public String sdkVersion = "";
    public String accountId = "";
    public String sessionId = "";
    public Activity activity = null;
    public String extraInfo = "";
    /**
     * Prefix for preload URLs: the first id is appended directly, so preloadUrl "P" and id "a"
     * give "Pa".
     */
    public String preloadUrl;
    /**
     * Bound to the main looper with this object as callback, so the update timer and the posted
     * notify runnables run on the UI thread.
     */
    public Handler handler;
    public String lastError;
    public String tag;

    public enum TTSStatus_Type {
        TYPE_STARTPLAY,
        TYPE_FNISHPLAY,
        TYPE_INTERRUPTPLAY
    }

    public OfflineWebManager() {
        preloadUrl = null;
        lastError = null;
        tag = null;

        interceptedUrls = Collections.synchronizedList(new ArrayList());
        singleTaskIds = new ArrayList();
        // Only interceptRequest does work here; every other hook is empty or returns null or
        // false.
        webViewListener = new ITMSWebViewListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
                return OfflineWebManager.this.interceptRequest(view, request);
            }

            @Override
            public WebResourceResponse interceptUrl(WebView view, String url) {
                return null;
            }

            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                return false;
            }

            @Override
            public boolean onShowFileChooser(ValueCallback filePathCallback, String acceptType) {
                return false;
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onSslError(WebView view, SslErrorHandler handler, SslError error) {
            }

            @Override
            public void onScrolledToBottom() {
            }

            @Override
            public boolean onJsBridgeMessage(String message, JSONObject data) {
                return false;
            }
        };
        // Created last, after the listener, on the main looper whatever thread constructs the
        // manager.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Double-checked locking: the second null test stops two threads that both passed the first
     * test from each creating an instance.
     */
    public static OfflineWebManager getInstance() {
        if (OfflineWebManager.instance == null) {
            synchronized(OfflineWebManager.class) {
                if (OfflineWebManager.instance == null) {
                    OfflineWebManager.instance = new OfflineWebManager();
                }
            }
        }

        return OfflineWebManager.instance;
    }

    /**
     * Must run on the main thread after parseConfigFile, because it reads templateIds,
     * singleTaskIds and preloadUrl. Each call replaces both views with new ones.
     */
    public final void createWebViews() {
        templateWebView = new TMSWebView(context);
        templateWebView.setListener(webViewListener);
        // "#00000000" is fully transparent ARGB, so the page's own background shows through.
        templateWebView.setBackgroundColor(Color.parseColor("#00000000"));
        if(this.templateIds != null && this.templateIds.size() > 0) {

            // Only the first template id is preloaded. With preloadUrl "P" and ids [a, b], the
            // view loads "Pa" from cache only.
            String index = (String)this.templateIds.get(0);
            String url = preloadUrl + index;

            if (!TextUtils.isEmpty(url)) {
                templateWebView.loadUrlCacheOnly(url);
            }

        }


        singleTaskWebView = new TMSWebView(context);
        singleTaskWebView.setListener(webViewListener);
        singleTaskWebView.setBackgroundColor(Color.parseColor("#00000000"));

        if (this.singleTaskIds != null && this.singleTaskIds.size() > 0) {
            // The same preload applies to the single-task view, using the first single-task id.
            String index = (String)this.singleTaskIds.get(0);
            String url = preloadUrl + index;
            if (!TextUtils.isEmpty(url)) {
                singleTaskWebView.loadUrlCacheOnly(url);
            }
        }

    }

    /**
     * Builds a javascript: URL and runs it in mainWebView. funcParam is inserted raw, so it must
     * be a JS expression such as JSON text, while extraParam is quoted. For example,
     * tmpl_ttsstatus, 0 and {"a":1} give javascript:tmpl_ttsstatus(0, {"a":1}). A non-empty
     * extraParam "x" adds a third argument, 'x'.
     */
    public final void execCallbackFunction(String funcName, int retCode, String funcParam, String extraParam) {
        Log.v("OfflineWebManager", "execCallbackFunctionV2 funcName = " + funcName + ", retCode = " + retCode + ", funcParam = " + funcParam);
        String funcJS;
        if ("".equals(extraParam)) {
            funcJS = "javascript:" + funcName + "(" + retCode + ", " + funcParam + ")";
        } else {
            funcJS = "javascript:" + funcName + "(" + retCode + ", " + funcParam + ", '" + extraParam + "')";
        }

        if (this.mainWebView != null) {

            // The script's return value is received and then ignored.
            ValueCallback<String> callback2 = new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    onScriptResult(value);
                }
                protected void onScriptResult(String scriptResult) {

                }
            };
            this.mainWebView.evaluateJavascript(funcJS, callback2);
        }

    }

    /**
     * Returns true only when nativewebconfig.xml in configFileDir is read to the end. On an I/O or
     * parse error it returns false, and fields set before the error keep their new values.
     */
    public final boolean parseConfigFile(String configFileDir) {
        boolean bRet = false;

        FileInputStream in = null;

        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            in = new FileInputStream(configFileDir + "/" + "nativewebconfig.xml");
            parser.setInput(in, "UTF-8");

            // In XmlPullParser, 1 is END_DOCUMENT and 2 is START_TAG, so the loop inspects every
            // start tag until the document ends.
            for(int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                if (eventType == 2) {
                    if ("version".equals(parser.getName())) {
                        String sVer = parser.nextText();
                        Log.i("OfflineWebManager", "parseConfigFile sVer=" + sVer);
                        this.localVersion = sVer;
                    }

                    if ("templateidlist".equals(parser.getName())) {
                        // A list element starts a fresh list. A templateid seen while templateIds
                        // is still null is dropped, and one seen before a second templateidlist is
                        // discarded by that reset.
                        this.templateIds = new ArrayList();
                    }

                    if ("templateid".equals(parser.getName())) {
                        String sId = parser.nextText();
                        if (!TextUtils.isEmpty(sId) && this.templateIds != null) {
                            Log.i("OfflineWebManager", "parseConfigFile sId=" + sId);
                            this.templateIds.add(sId);
                        }
                    }

                    if ("innertemplatepath".equals(parser.getName())) {
                        String innertemplatepath = parser.nextText();
                        Log.i("OfflineWebManager", "parseConfigFile innertemplatepath=" + innertemplatepath);
                        this.innerTemplatePath = innertemplatepath;
                    }

                    if ("innertemplateidlist".equals(parser.getName())) {
                        // Inner ids follow the same rule: they are collected only after an
                        // innertemplateidlist element has created the list.
                        this.innerTemplateIds = new ArrayList();
                    }

                    if ("innertemplateid".equals(parser.getName())) {
                        String sId = parser.nextText();
                        if (!TextUtils.isEmpty(sId) && this.innerTemplateIds != null) {
                            Log.i("OfflineWebManager", "parseConfigFile sInnerId=" + sId);
                            this.innerTemplateIds.add(sId);
                        }
                    }

                    if ("preloadurl".equals(parser.getName())) {
                        String preUrl = parser.nextText();
                        Log.i("OfflineWebManager", "parseConfigFile sPreUrl=" + preUrl);
                        preloadUrl = preUrl;
                    }

                    if ("singletasklist".equals(parser.getName())) {
                        // Replacing the constructor's list means a config with this element drops
                        // any ids from an earlier parse.
                        this.singleTaskIds = new ArrayList();
                    }

                    if ("singletaskid".equals(parser.getName())) {
                        String taskId = parser.nextText();
                        if (!TextUtils.isEmpty(taskId) && this.singleTaskIds != null) {
                            Log.i("OfflineWebManager", "parseConfigFile sSingleTaskId=" + taskId);
                            this.singleTaskIds.add(taskId);
                        }
                    }
                }
            }

            bRet = true;
        } catch (FileNotFoundException e) {
            Log.d("OfflineWebManager", "file not found exception!");
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            Log.d("OfflineWebManager", "XmlPullParserException!");
            e.printStackTrace();
        } catch (IOException e) {
            Log.d("OfflineWebManager", "IOException!");
            e.printStackTrace();
        } finally {
            // The stream is closed on success and on every caught failure; a close error is only
            // printed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return bRet;
    }

    /**
     * 10001 is the update-timer message, and returning true marks every message as handled here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 10001) {
            scheduleUpdate();
        }

        return true;
    }

    /**
     * Called before new views are created, so their resources are served from the freshly loaded
     * files again.
     */
    public final void clearInterceptedUrls() {
        if (this.interceptedUrls != null) {
            this.interceptedUrls.clear();
        }

    }

    public Context getContext() {
        return this.context;
    }

    public String getRootPath() {
        return this.rootPath;
    }

    public OfflineWebCallback getCallback() {
        return this.callback;
    }

    public String getLocalVersion() {
        return this.localVersion;
    }

    public ITMSWebViewListener webViewListener;

    /**
     * Maps a request to rootPath/webtemplate/<dir>/<host><path>, where dir is innerTemplatePath
     * for inner ids and the _tid value otherwise. For example, host h, path /a/b.js and _tid t1
     * give rootPath/webtemplate/t1/h/a/b.js. Returning null leaves the request to the web view.
     */
    public WebResourceResponse interceptRequest(WebView webview, WebResourceRequest request) {
        WebResourceResponse response = null;

        String url = request.getUrl().toString();
        Log.i("OfflineWebManager", "shouldInterceptRequest url=" + url);

        Uri uri = request.getUrl();
        String sHost = uri.getHost();
        String sPath = uri.getPath();
        String sTemplateId = uri.getQueryParameter("_tid");
        Log.i("OfflineWebManager", "shouldInterceptRequest sHost=" + sHost);
        Log.i("OfflineWebManager", "shouldInterceptRequest sPath=" + sPath);
        Log.i("OfflineWebManager", "shouldInterceptRequest sTemplateId=" + sTemplateId);
        // getFileExtensionFromUrl yields an empty string when there is no extension, so such URLs
        // count as non-html.
        String type = MimeTypeMap.getFileExtensionFromUrl(url);
        boolean bHtml = type.contains("html");
        // Non-html resources are served locally only once per load
        if (!bHtml && this.interceptedUrls != null && this.interceptedUrls.contains(url)) {
            return null;
        } else {
            // Requests without a _tid parameter are never served locally.
            if (!TextUtils.isEmpty(sTemplateId)) {
                String sInputFile = null;

                try {
                    if (OfflineWebManager.getInstance().isInnerTemplateId(sTemplateId) && !TextUtils.isEmpty(innerTemplatePath)) {
                        sInputFile = this.rootPath + "/webtemplate/" + innerTemplatePath +
                                "/" + sHost + sPath;
                    } else {
                        sInputFile = this.rootPath + "/webtemplate/" + sTemplateId +
                                "/" + sHost + sPath;
                    }

                    Log.i("OfflineWebManager", "shouldInterceptRequest sInputFile=" + sInputFile);
                    // Paths that resolve outside rootPath/webtemplate, for example through ..
                    // segments in the host or path, are not served.
                    if (!isInsideDirectory(new File(this.rootPath + "/webtemplate"), new File(sInputFile))) {
                        return null;
                    }
                    // A missing file throws here; the catch below then leaves response null and
                    // the URL unrecorded.
                    FileInputStream fis = new FileInputStream(sInputFile);
                    // The MIME type comes from the extension, and the body is declared as utf-8.
                    response = new WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(type), "utf-8", fis);
                    this.interceptedUrls.add(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return response;
        }
    }

    /**
     * Compares canonical paths after resolving .. and links. The separator suffix stops
     * rootPath/webtemplate2/x from matching base rootPath/webtemplate, and the base directory
     * itself is never counted as inside.
     */
    private static boolean isInsideDirectory(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    /**
     * Linear scan using TextUtils.equals; false for an empty id or when no inner ids are loaded.
     */
    public boolean isInnerTemplateId(String inTemplateId) {
        Log.i("OfflineWebManager", "isInnerTemplateID inTemplateId=" + inTemplateId);
        if (!TextUtils.isEmpty(inTemplateId) && this.innerTemplateIds != null && this.innerTemplateIds.size() > 0) {
            Iterator iterator = this.innerTemplateIds.iterator();

            while(iterator.hasNext()) {
                String sNativeId = (String)iterator.next();
                if (TextUtils.equals(sNativeId, inTemplateId)) {
                    Log.i("OfflineWebManager", "isInnerTemplateID sNativeId == inTemplateId");
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Sends an update request now and re-arms the timer for 43200000 ms, which is 12 hours.
     * removeMessages keeps at most one pending timer, so each call restarts the 12-hour wait.
     */
    public void scheduleUpdate() {
        OfflineWebPkgUpdate.getInstance().requestPkgUpdate(getLocalVersion());
        if (this.handler != null) {
            this.handler.removeMessages(10001);
            this.handler.sendEmptyMessageDelayed(10001, 43200000L);
        }

    }

    /**
     * Reload used after a package install. Unlike loadTemplates, it does not notify the callback
     * or schedule updates, and it rebuilds the views only when parsing succeeds, clearing the
     * served-URL list first.
     */
    public void loadTemplatesAsync() {
        (new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                OfflineWebManager.this.templateReady = parseConfigFile(getRootPath() + "/webtemplate");

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (templateReady) {
                    clearInterceptedUrls();
                    createWebViews();
                }

            }
        }).execute(new Void[0]);
    }
    /**
     * Loads the templates from rootPath/webtemplate in the background; then builds the template
     * web views and tells the callback whether templates are ready (asking for a package update
     * when they are not).
     */
    public void loadTemplates() {
        // Captured for the anonymous task; it refers to the same object as this.
        final OfflineWebManager manager = this;
        (new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                manager.templateReady = manager.parseConfigFile(manager.rootPath + "/webtemplate");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The views are built only when a callback is set, and then even if parsing
                // failed.
                if (manager.callback != null) {
                    manager.createWebViews();
                    manager.callback.onTemplateLoaded(manager.templateReady);
                }
                // Without usable local templates, ask for a package update
                if (!manager.templateReady) {
                    manager.scheduleUpdate();
                }
            }
        }).execute(new Void[0]);
    }

    /** Tells the page the playing media's status (tmpl_getPlayingMediaStatus). */
    public void notifyPlayingMediaStatus(final String mediaId, final String playStatus, final String parentId) {
        // Posting to the main handler lets callers use this from any thread, and the page is
        // called from the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("mediaid", mediaId);
                    jsonData.put("playstatus", playStatus);
                    jsonData.put("parentid", parentId);
                    execCallbackFunction("tmpl_getPlayingMediaStatus", 0, jsonData.toString(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Tells the page the speech output's status (tmpl_ttsstatus). */
    public void notifyTtsStatus(final String dialogRequestId, final String ttsStatus) {
        // Sends keys ttsstatus and dialogrequestid to tmpl_ttsstatus with return code 0.
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("ttsstatus", ttsStatus);
                    jsonData.put("dialogrequestid", dialogRequestId);
                    execCallbackFunction("tmpl_ttsstatus", 0, jsonData.toString(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Tells the page the speech recognition's status (tmpl_recognizestatus). */
    public void notifyRecognizeStatus(final String dialogRequestId, final String recognizeStatus, final String errorMessage) {
        // Sends the status, the dialog request id and errormsg; the keys here are the ones the
        // page reads.
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("recogizestatus", recognizeStatus);
                    jsonData.put("dialogrequestid", dialogRequestId);
                    jsonData.put("errormsg", errorMessage);
                    execCallbackFunction("tmpl_recognizestatus", 0, jsonData.toString(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Tells the page its window is closed (tmpl_windowdestroy). */
    public void notifyWindowDestroy(final String dialogRequestId) {
        // Only the dialog request id is sent, with return code 0.
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("dialogrequestid", dialogRequestId);
                    execCallbackFunction("tmpl_windowdestroy", 0, jsonData.toString(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
