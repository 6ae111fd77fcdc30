/*
 * Holds, in memory, the settings that other modules register for the web container: cookies and
 * headers as key–value maps, user agents and URL listeners as lists, and three sets of default API
 * parameters. Each add, clear, remove and set call changes these fields directly, and each getter
 * hands back the same field.
 */
package com.calverex.smart.jsbridge;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.webcontainer_api.UrlActiveListener;
import com.calverex.smart.webcontainer_api.WebContainerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ThingService("com.calverex.smart.webcontainer_api.WebContainerService")
public class WebContainerServiceImpl extends WebContainerService {
    /**
     * This and the other ApiParams fields stay null until their setter runs.
     */
    private ApiParams mCacheApiParams;
    /**
     * put replaces the value of a key already added, so the last call for a key wins; headers
     * behave the same.
     */
    private final Map<String, String> mCookies = new HashMap<>();
    private ApiParams mTokenApiParams;
    private final Map<String, String> mHeaders = new HashMap<>();
    /**
     * Lists keep insertion order and duplicates, so adding a listener twice registers it twice.
     */
    private final List<UrlActiveListener> mListeners = new ArrayList<>();
    private ApiParams mWebPluginApiParams;
    private final List<String> mUserAgents = new ArrayList<>();

    /**
     * 添加cookie 信息
     */
    @Override
    public void addCookie(String key, String value) {
        mCookies.put(key, value);
    }

    /**
     * 添加header 信息
     */
    @Override
    public void addHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    /**
     * 增加url路由监听
     */
    @Override
    public void addUrlActiveListener(UrlActiveListener listener) {
        mListeners.add(listener);
    }

    /**
     * 添加用户代理头userAgent
     */
    @Override
    public void addUserAgent(String userAgent) {
        mUserAgents.add(userAgent);
    }

    /**
     * 清除cookie 信息
     */
    @Override
    public void clearCookies() {
        mCookies.clear();
    }

    /**
     * 清除header 信息
     */
    @Override
    public void clearHeaders() {
        mHeaders.clear();
    }

    /**
     * 清除用户代理头User-Agent
     */
    @Override
    public void clearUserAgents() {
        mUserAgents.clear();
    }

    /**
     * 获取cookie 信息
     */
    @Override
    public Map<String, String> getCookies() {
        // Returns the live map, not a copy, so a caller's changes are seen by later readers; the
        // other collection getters work the same way.
        return mCookies;
    }

    /**
     * 获取header 信息集合
     */
    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    /**
     * 获取url路由监听
     */
    @Override
    public List<UrlActiveListener> getUrlActiveListener() {
        return mListeners;
    }

    /**
     * 获取用户User-Agent集合
     */
    @Override
    public List<String> getUserAgents() {
        return mUserAgents;
    }

    /**
     * 获取web cache接口请求的默认参数
     */
    @Override
    public ApiParams getWebCacheApiParams() {
        return mCacheApiParams;
    }

    @Override
    public ApiParams getWebPluginApiParams() {
        return mWebPluginApiParams;
    }

    /**
     * 获取web token接口请求的默认参数
     */
    @Override
    public ApiParams getWebTokenApiParams() {
        return mTokenApiParams;
    }

    /**
     * 删除route监听
     */
    @Override
    public void removeUrlActiveListener(UrlActiveListener listener) {
        // Removes only the first equal entry and does nothing if the listener was never added.
        mListeners.remove(listener);
    }

    /**
     * 设置web cache接口请求的默认参数
     */
    @Override
    public void setCacheApiParams(ApiParams params) {
        this.mCacheApiParams = params;
    }

    @Override
    public void setWebPluginApiParams(ApiParams ppi) {
        this.mWebPluginApiParams = ppi;
    }

    /**
     * 设置web token接口请求的默认参数
     */
    @Override
    public void setWebTokenApiParams(ApiParams params) {
        this.mTokenApiParams = params;
    }
}
