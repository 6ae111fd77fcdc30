package com.calverex.smart.health.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.health.atop.HealthBusiness;
import com.calverex.smart.health.atop.bean.LocalCategoryBean;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.atop.bean.LocalValidateVO;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.ArrayList;
import java.util.List;

public class LocalCategoryUtils {

    public static final String LOCAL_CONFIG = "_local_config";
    public static final String LOCAL_VALIDATE = "_local_validate";

    /**
     * 获取国家和品类信息
     */
    public static void getLocalCategoryList(LocalCategoryCallback categoryCallback) {
        L.i("health_data_center", "start getLocalCategoryInfo");
        HealthBusiness healthBusiness = new HealthBusiness();
        healthBusiness.getLocalCategoryInfo(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String exception) {
                // Failure only reports the error; nothing cached is used as a fallback here,
                // unlike getCategoryConfig.
                L.e("health_data_center", "getLocalCategoryList: " + bizResponse.getErrorMsg());
                if (categoryCallback != null) {
                    categoryCallback.onFailure(bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                if (bizResult != null && !bizResult.isEmpty()) {
                    L.i("health_data_center", "bizResult:" + JSON.toJSONString(bizResult));
                    LocalCategoryBean localCategoryBean = JSON.parseObject(JSON.toJSONString(bizResult), LocalCategoryBean.class);
                    // Country and category lists are cached globally before the callback runs; an
                    // empty response caches nothing.
                    ThingSecurityPreferenceGlobalUtil.set("LocalCountryCodeList", JSON.toJSONString(localCategoryBean.countryList));
                    ThingSecurityPreferenceGlobalUtil.set("LocalCategoryCodeList", JSON.toJSONString(localCategoryBean.categoryList));
                    if (categoryCallback != null) {
                        categoryCallback.onSuccess(localCategoryBean);
                    }
                } else {
                    if (categoryCallback != null) {
                        // An empty response is reported as success with an empty bean, so callers
                        // cannot tell it from real data by the callback alone.
                        categoryCallback.onSuccess(new LocalCategoryBean());
                    }
                }
            }
        });
    }


    /**
     * 获取指定品类地区服务配置
     */
    public static void getCategoryConfig(String productId, LocalCategoryConfigCallback categoryCallback) {
        L.i("health_data_center", "getCategoryConfig productId: " + productId);
        HealthBusiness healthBusiness = new HealthBusiness();
        healthBusiness.getLocalConfig(productId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String exception) {
                L.e("health_data_center", "getCategoryConfig: " + bizResponse.getErrorMsg());
                // On network failure the last cached config for this productId is returned as
                // success; only without a cache is failure reported.
                String config = ThingSecurityPreferenceGlobalUtil.getString(productId + LOCAL_CONFIG);
                if (TextUtils.isEmpty(config)) {
                    if (categoryCallback != null) {
                        categoryCallback.onFailure(bizResponse.getErrorMsg());
                    }
                } else {
                    if (categoryCallback != null) {
                        categoryCallback.onSuccess(JSON.parseObject(config, LocalConfigBean.class));
                    }
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                if (bizResult != null && !bizResult.isEmpty()) {
                    LocalConfigBean devicePageBeans = JSON.parseObject(JSON.toJSONString(bizResult), LocalConfigBean.class);
                    if (categoryCallback != null) {
                        categoryCallback.onSuccess(devicePageBeans);
                    }
                    //存储配置到本地存储。
                    ThingSecurityPreferenceGlobalUtil.set(productId + LOCAL_CONFIG, JSON.toJSONString(devicePageBeans));
                } else {
                    if (categoryCallback != null) {
                        categoryCallback.onSuccess(new LocalConfigBean());
                    }
                }
            }
        });
    }

    /**
     * 获取指定品类绑定服务
     */
    public static void getLocalValidate(String productId, IThingResultCallback<String> categoryCallback) {
        L.i("health_data_center", "getLocalValidate productId: " + productId);
        HealthBusiness healthBusiness = new HealthBusiness();
        healthBusiness.getLocalValidate(productId, new Business.ResultListener<ArrayList<JSONObject>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<JSONObject> bizResult, String exception) {
                L.e("health_data_center", productId + "getLocalValidate onFailure:" + bizResponse.errorMsg);
                if (categoryCallback != null) {
                    categoryCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<JSONObject> bizResult, String apiName) {
                // A null result serialises to "null", which is still passed on and cached.
                String json = JSON.toJSONString(bizResult);
                if (categoryCallback != null) {
                    categoryCallback.onSuccess(json);
                }
                // Cached after the callback runs, so getValidateList called from inside the
                // callback still sees the previous value.
                ThingSecurityPreferenceGlobalUtil.set(productId + LOCAL_VALIDATE, json);
            }
        });
    }


    /**
     * Returns null when nothing is cached or the cached JSON fails to parse.
     */
    public static List<LocalValidateVO> getValidateList(String productId) {
        try {
            String json = ThingSecurityPreferenceGlobalUtil.getString(productId + LOCAL_VALIDATE);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return JSON.parseArray(json, LocalValidateVO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface LocalCategoryConfigCallback {
        void onSuccess(LocalConfigBean categoryConfigList);

        void onFailure(String err);
    }

    public interface LocalCategoryCallback {
        void onSuccess(LocalCategoryBean categoryConfigList);

        void onFailure(String err);
    }

}
