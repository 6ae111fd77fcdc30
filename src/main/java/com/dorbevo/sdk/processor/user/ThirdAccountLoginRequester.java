/*
 * Passes the brain URL response, together with the account and login type, straight to
 * UserApi.thirdAccountLoginForBrainOf. The combined third-party login Observable it gets back is
 * returned with no check here.
 */
package com.dorbevo.sdk.processor.user;

import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainUrlResult;

class ThirdAccountLoginRequester implements rx.functions.Func1<BaseResponse<BrainUrlResult>, rx.Observable<com.dorbevo.sdk.bean.ThirdLoginComplexResult>> {
    public String account;
    public UserApi userApi;
    public int loginType;

    public rx.Observable<com.dorbevo.sdk.bean.ThirdLoginComplexResult> call(BaseResponse<BrainUrlResult> brainUrlResultBaseResponse) {
        return UserApi.thirdAccountLoginForBrainOf(userApi, account, loginType, brainUrlResultBaseResponse);
    }

}
