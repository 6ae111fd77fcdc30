/*
 * Builds session-bound requests for health location endpoints and hands them to the inherited
 * async helpers, which report back through a ResultListener. Each method follows the same steps:
 * create ApiParams with an API name and version, add one post field, require a session, then pick
 * asyncRequest for a single JSONObject or asyncArrayList for a typed list. No state is kept
 * between calls.
 */
package com.calverex.smart.health.atop;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;

public class HealthBusiness extends Business {
    private static final String API_LOCAL_CATEGORY_INFO = "thing.m.health.cloud.location.list";
    private static final String API_LOCAL_VALIDATE = "thing.m.health.cloud.location.validate";
    private static final String API_LOCAL_CONFIG_INFO = "thing.m.health.cloud.location.config";
    private static final String API_LOCAL_PID_WL = "m.health.location.pid.wl";

    public void checkPid(String productId,ResultListener<ArrayList<String>> listener){
        ThingApiParams apiParams=new ApiParams(API_LOCAL_PID_WL,"1.0");
        // The single productId string is posted under the key "list".
        apiParams.putPostData("list",productId);
        apiParams.setSessionRequire(true);
        // The response is read as a list of String elements.
        asyncArrayList(apiParams,String.class,listener);
    }
    /**
     * get categories
     */
    public void getLocalCategoryInfo(ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = new ApiParams(API_LOCAL_CATEGORY_INFO, "2.0");
        // The API version is "2.0", while the body carries a separate fixed "version" value of
        // "v3.0".
        apiParams.putPostData("version", "v3.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, listener);
    }

    /**
     * get local config
     */

    public void getLocalConfig(String productId, ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = new ApiParams(API_LOCAL_CONFIG_INFO, "1.0");
        apiParams.putPostData("productId", productId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, listener);
    }

    public void getLocalValidate(String productId, ResultListener<ArrayList<JSONObject>> resultListener) {
        ThingApiParams apiParams = new ApiParams(API_LOCAL_VALIDATE, "1.0");
        apiParams.putPostData("productId", productId);
        apiParams.setSessionRequire(true);
        // Unlike getLocalConfig, the reply is read as a list of JSONObject elements.
        asyncArrayList(apiParams, JSONObject.class, resultListener);
    }
}
