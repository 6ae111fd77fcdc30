package com.calverex.smart.android.network;

import java.util.LinkedHashMap;
import java.util.Map;

/** One call of the device cloud's API (ApiParams is the form callers make): its name, version, post data and whether it needs the session. */
public class ThingApiParams {
    private final String apiName;
    private final String apiVersion;
    private final Map<String, Object> postData = new LinkedHashMap<>();
    public boolean sessionRequire;
    private long gid = -1;

    public ThingApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    private boolean shouldCache;
    private boolean throwCache;

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public Map<String, Object> getPostData() {
        return postData;
    }

    /** The post data, all of it at once (null: none). */
    public void setPostData(Map<String, Object> data) {
        postData.clear();
        if (data != null) {
            postData.putAll(data);
        }
    }

    /** The call's url query: a (the API name) and v (its version); a subclass adds its own. */
    public Map<String, String> getUrlParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", apiName);
        params.put("v", apiVersion);
        return params;
    }

    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequire = sessionRequire;
    }

    public boolean isSessionRequire() {
        return sessionRequire;
    }

    /** Whether the answer may be kept and reused (Business keeps no answers: every call reaches the cloud). */
    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    /** Whether a kept answer is thrown away for this call (Business keeps none: every call reaches the cloud). */
    public void setThrowCache(boolean throwCache) {
        this.throwCache = throwCache;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public long getGid() {
        return gid;
    }
}
