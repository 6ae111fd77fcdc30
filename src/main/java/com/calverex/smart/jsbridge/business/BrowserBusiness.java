/*
 * Builds request parameters for the web container's network calls and sends them through the
 * inherited asynchronous request methods, handing each result to the caller's listener. The token,
 * white-list and cache-list requests first ask the WebContainerService for replacement parameters.
 * They fall back to fixed API names at version 1.0 only when the service or its parameters are
 * absent. The service is looked up lazily and kept in a field, so all requests share one instance
 * once it is found.
 */
package com.calverex.smart.jsbridge.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.jsbridge.data.WhiteListData;
import com.calverex.smart.webcontainer_api.WebContainerService;

public class BrowserBusiness extends Business {
    private static final String API_GET_CONFIG_HOST = "thing.m.client.conf.get";

    private static final String API_TOKEN_GET = "thing.m.token.get";
    private static final String API_STORAGE_UPLOAD_SIGN = "thing.m.storage.upload.sign";
    private static final String API_URL_GET_CONFIG_HOST = "thing.m.client.url.conf.get";
    private static final String API_URL_GET_CACHE_HOST = "thing.m.client.cache.config.list";

    private static final String API_SERVICE_MOBILE_VOICE_TIMES_COUNT = "thing.m.mobile.voice.times.count";
    private static final String API_DOMAIN_QUERY = "thing.ia.app.domain.query";

    private WebContainerService service;

    /**
     * Forwards to the four-argument asyncRequest with null as the third argument, typing the
     * result by clazz.
     */
    public <T> void asyncRequest(ApiParams params, Class<T> clazz, ResultListener<T> listener) {
        asyncRequest(params, clazz, null, listener);
    }

    public void getToken(ResultListener<JSONObject> resultListener) {
        ThingApiParams apiParams = null;
        // Service-supplied parameters take priority, and the session flag is not set on either
        // path, unlike the host requests below.
        if (getService() != null && getService().getWebTokenApiParams() != null) {
            apiParams = getService().getWebTokenApiParams();
        } else {
            apiParams = new ApiParams(API_TOKEN_GET, "1.0");
        }
        asyncRequest(apiParams, resultListener);
    }

    public void getConfigHost(ResultListener<JSONObject> resultListener) {
        ThingApiParams apiParams = new ApiParams(API_GET_CONFIG_HOST, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, resultListener);
    }

    public void getHostWhiteList(ResultListener<WhiteListData> listener) {
        ApiParams apiParams = null;
        // Parameters from the service are used as given; setSessionRequire(true) is applied only
        // to the locally built fallback.
        if (getService() != null && getService().getWebPluginApiParams() != null) {
            apiParams = getService().getWebPluginApiParams();
        } else {
            apiParams = new ApiParams(API_URL_GET_CONFIG_HOST, "1.0");
            apiParams.setSessionRequire(true);
        }
        asyncRequest(apiParams, WhiteListData.class, listener);
    }

    public void getCacheHostList(ResultListener<String> listener) {
        ApiParams apiParams = null;
        if (getService() != null && getService().getWebCacheApiParams() != null) {
            apiParams = getService().getWebCacheApiParams();
        } else {
            apiParams = new ApiParams(API_URL_GET_CACHE_HOST, "1.0");
            apiParams.setSessionRequire(true);
        }
        asyncRequest(apiParams, String.class, listener);
    }

    /**
     * A null lookup is not kept, so the service manager is asked again on each call until the
     * service is found.
     */
    public WebContainerService getService() {
        if (service == null) {
            service = (WebContainerService) MicroContext.getServiceManager()
                    .findServiceByInterface(WebContainerService.class.getName());
        }
        return service;
    }

    public void getTelServiceCount(final ResultListener<JSONObject> listener){
        ThingApiParams apiParams = null;
        apiParams = new ApiParams(API_SERVICE_MOBILE_VOICE_TIMES_COUNT,"1.0");
        asyncRequest(apiParams,listener);
    }

    public void getBuyTelServiceQueue(final ResultListener<JSONObject> listener){
        ThingApiParams apiParams = null;
        apiParams = new ApiParams(API_DOMAIN_QUERY,"1.0");
        // This is the only request here that carries post data, with bizCode fixed to mobile_alarm
        // for the domain query.
        apiParams.putPostData("bizCode","mobile_alarm");
        asyncRequest(apiParams,listener);
    }
}
