package com.calverex.smart.android.network.fusion;

import com.alibaba.fastjson.JSONObject;

/** One restful call of the cloud's gateway: its path (the api), method, host and query, header and body. */
public class FusionApiParams {
    private final String api;
    private String httpMethod = "GET";
    private String serverHostUrl;
    private JSONObject queryParams;
    private JSONObject headerParams;
    private JSONObject bodyParams;

    public FusionApiParams(String api) {
        this.api = api;
    }

    public String getApi() {
        return api;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    /** The host the call goes to; none: the cloud's server url. */
    public String getServerHostUrl() {
        return serverHostUrl;
    }

    public void setServerHostUrl(String serverHostUrl) {
        this.serverHostUrl = serverHostUrl;
    }

    public JSONObject getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(JSONObject queryParams) {
        this.queryParams = queryParams;
    }

    public JSONObject getHeaderParams() {
        return headerParams;
    }

    public void setHeaderParams(JSONObject headerParams) {
        this.headerParams = headerParams;
    }

    public JSONObject getBodyParams() {
        return bodyParams;
    }

    public void setBodyParams(JSONObject bodyParams) {
        this.bodyParams = bodyParams;
    }
}
