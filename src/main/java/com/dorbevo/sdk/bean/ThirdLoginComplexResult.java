/*
 * Gathers three responses from a third-party login flow: the brain URL response, the login
 * response and the user-info response. Each is set separately, and isLoginSuccess then judges all
 * three together.
 */
package com.dorbevo.sdk.bean;

import android.text.TextUtils;

import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.api.network.base.bean.entity.LoginResult;
import com.dorbevo.sdk.api.network.base.bean.entity.UserInfoResult;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainUrlResult;
import com.dorbevo.sdk.helper.SDKHelper;

public class ThirdLoginComplexResult {

    private BaseResponse<BrainUrlResult> brainUrlResponse;
    private BaseResponse<LoginResult> loginResponse;
    private BaseResponse<UserInfoResult> userResponse;

    public BaseResponse<BrainUrlResult> getBrainUrlResponse() {
        return brainUrlResponse;
    }

    public BaseResponse<LoginResult> getLoginResponse() {
        return loginResponse;
    }

    public BaseResponse<UserInfoResult> getUserResponse() {
        return userResponse;
    }

    /**
     * Returns false at the first failing check, in this order: URL response missing, not SUCCESS,
     * or rejected by SDKHelper.hasAllUrls; login response missing or not SUCCESS; user response
     * missing, not SUCCESS, without data, or with an empty account. Each null check comes before
     * its getCode call, so the || chain never dereferences null. Unlike
     * LoginAndThirdBindComplexResult, the login response's data is not checked here.
     */
    public boolean isLoginSuccess() {
        if (getBrainUrlResponse() == null || getBrainUrlResponse().getCode() != StateCode.SUCCESS.code || !SDKHelper.hasAllUrls(getBrainUrlResponse().getData()) ||
        getLoginResponse() == null || getLoginResponse().getCode() != StateCode.SUCCESS.code ||
        getUserResponse() == null || getUserResponse().getCode() != StateCode.SUCCESS.code || getUserResponse().getData() == null ||
        TextUtils.isEmpty(getUserResponse().getData().getAccount())) {
            return false;
        }
        return true;
    }
    public void setBrainUrlResponse(BaseResponse<BrainUrlResult> brainUrlResponse) {
        this.brainUrlResponse = brainUrlResponse;
    }

    public void setLoginResponse(BaseResponse<LoginResult> loginResponse) {
        this.loginResponse = loginResponse;
    }

    public void setUserResponse(BaseResponse<UserInfoResult> userResponse) {
        this.userResponse = userResponse;
    }
}
