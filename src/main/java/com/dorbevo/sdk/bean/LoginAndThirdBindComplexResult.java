/*
 * Holds the login response and the bind response of a combined login-and-bind step, and judges
 * whether both succeeded.
 */
package com.dorbevo.sdk.bean;

import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.api.network.base.bean.entity.LoginResult;

public class LoginAndThirdBindComplexResult {

    private BaseResponse<LoginResult> loginResponse;
    private BaseResponse bindResponse;

    public BaseResponse getBindResponse() {
        return bindResponse;
    }

    public BaseResponse<LoginResult> getLoginResponse() {
        return loginResponse;
    }

    /**
     * True only when both responses are present and carry StateCode.SUCCESS's code, and the login
     * response also has data. The bind response's data is not checked, so a successful bind with
     * no payload still counts.
     */
    public boolean isLoginAndBindSuccess() {
        return (loginResponse != null && loginResponse.getCode() == StateCode.SUCCESS.code && loginResponse.getData() != null &&
                bindResponse != null && bindResponse.getCode() == StateCode.SUCCESS.code);
    }

    public void setBindResponse(BaseResponse bindResponse) {
        this.bindResponse = bindResponse;
    }

    public void setLoginResponse(BaseResponse<LoginResult> loginResponse) {
        this.loginResponse = loginResponse;
    }
}
