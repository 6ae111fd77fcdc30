/*
 * Default URL cache policy: it decides from a set of URL rules which WebView requests may use the
 * cache, and it builds WebResourceResponse objects from cached or fetched data. The rules are
 * parsed lazily from JSON kept in ConfigStorage. updateCacheRule downloads fresh JSON, persists it
 * together with a timestamp, and swaps the in-memory map. A request is cacheable only when a rule
 * matches it, and on low-end phones image URLs are excluded as well.
 */
package com.calverex.stencil.component.webview.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.ThingWebViewSDK;
import com.calverex.stencil.component.webview.config.ConfigUtils;
import com.calverex.stencil.component.webview.config.ServerConfig;
import com.calverex.stencil.component.webview.connect.ApiUrlManager;
import com.calverex.stencil.component.webview.connect.ConnectManager;
import com.calverex.stencil.component.webview.connect.HttpConnectListener;
import com.calverex.stencil.component.webview.connect.HttpResponse;
import com.calverex.stencil.component.webview.connect.api.ApiResponse;
import com.calverex.stencil.component.webview.util.CommonUtils;
import com.calverex.stencil.component.webview.util.ConfigStorage;
import com.calverex.stencil.component.webview.util.UrlUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class URLCacheDefault implements URLCacheInterface {
    private String CacheRuleUrl = ApiUrlManager.getConfigUrl("cacheRule.json", "2");
    private String SPNAME = "URLCacheDefault";
    private String TAG = URLCacheDefault.class.getSimpleName();
    private Map<String, URLCaCheRuleData> mCacheruleMap;
    /**
     * Lets only one rule download run at a time. Every exit path of the callback clears it.
     */
    boolean isUpdating = false;
    private boolean isLowendPhone=true;

    public URLCacheDefault(Context context,String rotId,int storeSpace) {
        isLowendPhone=CommonUtils.isLowendPhone();
        // Initialises the shared URL cache with the given rotId and storeSpace before any rule is
        // consulted.
        ThingWebViewSDK.initURLCache(context,rotId,storeSpace);
    }


    /**
     * The runtime class name prefixes every storage key, so a subclass reads and writes its own
     * rule JSON and timestamp.
     */
    private String getStorageKeyPrefix() {
        return this.getClass().getName();
    }

    @Override
    @SuppressLint("NewApi")
    public WebResourceResponse getCache(WebView view, String url, String data) {
        WebResourceResponse response=null;
        // Yields null when neither the cache nor a synchronous fetch produced usable data, and
        // this method then returns null.
        WrapFileInfo info = WrapFileInfo.wrapperResponse(view, url, data);
        if (info != null) {
            SmartLog.d(TAG, "debuginfo WebResourceResponse url \uff1a " + url + " mimetype: "+info.mimeType+"  info.encoding:"+info.encoding);
            response = new WebResourceResponse(info.mimeType, info.encoding, info.inputStream);
        }
        return response;
    }

    @Override
    public Map<String, URLCaCheRuleData> getCacheRule() {
        // Parsed once, and later calls reuse the map until a successful update replaces it. If the
        // stored JSON yields null, parsing is tried again on the next call.
        if (mCacheruleMap == null) {
            // load the rules stored locally
            String data = readConfigFile();
            mCacheruleMap = CacheRuleHelper.updateCacheRule(data);
        }
        return mCacheruleMap;
    }

    @Override
    public boolean isCacheEnabled(String url) {
        boolean result = false;
        if (getCacheRule() != null) {
            URLCaCheRuleData data = CacheRuleHelper.isMatched(url, getCacheRule());
            // Example: on a low-end phone an image URL is not cached even when a rule matches. On
            // other phones any matched rule enables caching.
            if ( !(isLowendPhone && UrlUtil.isImg(url)) && data != null) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean isNeedupdateCacheRule(boolean onconnect) {
        return ConfigUtils.isNeedUpdate(onconnect, SPNAME, getStorageKeyPrefix());
    }

    @Override
    public boolean isOpenURLCache() {
        return ServerConfig.CACHE && true;
    }

    public String readConfigFile() {
        return ConfigStorage.getStringVal(SPNAME, getStorageKeyPrefix() +DATAEXT );
    }

    @Override
    public void updateCacheRule() {
        // Without a rule URL there is nothing to download, so the current rules stay.
        if (TextUtils.isEmpty(CacheRuleUrl)) {
            return;
        }

        if (isUpdating) {
            return;
        }
        isUpdating = true;

        ConnectManager.getInstance().connect(CacheRuleUrl, new HttpConnectListener<HttpResponse>() {

            @Override
            public void onFinish(HttpResponse response, int httpcode) {

                // A missing response or body leaves the current rules in place.
                if (response == null || response.getData() == null
                        || response.getData() == null) {
                    isUpdating = false;
                    return;
                }
                String content = null;
                try {
                    content = new String(response.getData(), "utf-8");
                    SmartLog.d(TAG, "callback: Download config successfully.\nclass = " + this.getClass().getName()
                            + "\ncontent=" + content);
                    ApiResponse apiResponse = new ApiResponse().parseJsonResult(content);
                    // The stored JSON, the timestamp and the map change only when the API reports
                    // success and the JSON yields at least one rule. A bad download therefore
                    // keeps the old rules.
                    if (apiResponse.success) {
                        Map<String, URLCaCheRuleData> map = CacheRuleHelper.updateCacheRule(content);
                        if (null != map && !map.isEmpty()) {
                            ConfigStorage.putLongVal(SPNAME, getStorageKeyPrefix() + TIME, System.currentTimeMillis());
                            ConfigStorage.putStringVal(SPNAME, getStorageKeyPrefix() + DATAEXT, content);
                            mCacheruleMap = map;
                        }
                    }

                } catch (UnsupportedEncodingException e) {
                    SmartLog.e(TAG, "config encoding error. " + e.getMessage());
                } finally {
                    isUpdating = false;
                }
            }
        });
    }

    /**
     * Suffixes appended to the storage key prefix, one for the rule timestamp and one for the rule
     * JSON.
     */
    public static final String TIME = "wv-time";
    public static final String DATAEXT = "wv-data";
}
