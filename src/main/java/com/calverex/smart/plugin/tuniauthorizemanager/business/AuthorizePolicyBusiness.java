/*
 * Sends the two privacy-agreement requests to the cloud API, both at API version "1.0". Each
 * parsed reply goes to the caller's listener asynchronously.
 */
package com.calverex.smart.plugin.tuniauthorizemanager.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusRespBean;

/**
 * 隐私政策相关 api
 */
public class AuthorizePolicyBusiness extends Business {

    /**
     * 获取隐私政策状态
     */
    public static final String THING_AUTHORIZE_POLICY_REQ = "m.life.agreement.info";

    /**
     * 隐私政策状态更新
     */
    public static final String THING_AUTHORIZE_POLICY_AGREE = "m.life.agreement.agree";

    /**
     * Posts the policy type, its version and the integer status in one request. The response body
     * is parsed as a Boolean for the listener.
     */
    public void authorizePolicyAgreeOrDisAgree(int status, String policyType, String version, Business.ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(THING_AUTHORIZE_POLICY_AGREE, "1.0");
        apiParams.putPostData("type", policyType);
        apiParams.putPostData("version", version);
        apiParams.putPostData("status", status);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Only the policy type is sent, and the reply is mapped onto AuthorizePolicyStatusRespBean.
     */
    public void authorizePolicyRequest(String policyType, Business.ResultListener<AuthorizePolicyStatusRespBean> listener) {
        ThingApiParams apiParams = new ApiParams(THING_AUTHORIZE_POLICY_REQ, "1.0");
        apiParams.putPostData("type", policyType);
        asyncRequest(apiParams, AuthorizePolicyStatusRespBean.class, listener);
    }
}
