/*
 * Asks the cloud for the account's homes' extra information and hands the listener a map from home
 * id to bean. Example: {"123":{"defaultHome":"1"}} yields key "123" with a bean whose defaultHome
 * is "1".
 */
package com.calverex.smart.commonbiz.family.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;

import java.util.Map;

/** The cloud's extra information of the account's homes, by home id. */
public class FamilyExtraBusiness extends Business {
    private static final String API_LOCATION_EXTEND = "smartlife.m.location.extend.list";

    public void fetchLocationExtend(final ResultListener<Map<String, FamilyExtraInfoBean>> listener) {
        ApiParams params = new ApiParams(API_LOCATION_EXTEND, "1.0");
        // The request needs a signed-in session.
        params.setSessionRequire(true);
        // The raw answer is requested as text and parsed here, because the result is a map whose
        // type is generic.
        asyncRequest(params, String.class, new ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String result, String apiName) {
                // On failure the listener gets no result at all, only the response and the API
                // name.
                listener.onFailure(response, null, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse response, String result, String apiName) {
                // A null body gives a null map, not an empty one; malformed JSON makes fastjson
                // throw before the listener is called.
                Map<String, FamilyExtraInfoBean> map = result == null ? null
                        : JSON.parseObject(result, new TypeReference<Map<String, FamilyExtraInfoBean>>() {
                });
                listener.onSuccess(response, map, apiName);
            }
        });
    }
}
