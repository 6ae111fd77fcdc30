/*
 * Chooses the last step of register-and-bind. When the combined result reports both steps
 * successful, it returns the Observable from UserApi.reportUserInfoOf. For a null or failed
 * result, it clears local data through UserApi and re-emits the result unchanged, so the
 * subscriber sees the failure.
 */
package com.dorbevo.sdk.processor.user;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.request.ReportUserRequest;

class RegisterAndBindUserInfoReporter implements rx.functions.Func1<com.dorbevo.sdk.bean.LoginAndThirdBindComplexResult, rx.Observable<com.dorbevo.sdk.bean.LoginAndThirdBindComplexResult>> {
    public String account;
    public ReportUserRequest request;
    public UserApi userApi;
    public rx.Observable<com.dorbevo.sdk.bean.LoginAndThirdBindComplexResult> call(com.dorbevo.sdk.bean.LoginAndThirdBindComplexResult loginAndThirdBindComplexResult) {
        DorbevoLog.debugCaller("-->> UserApi register 1007");
        if (loginAndThirdBindComplexResult != null && loginAndThirdBindComplexResult.isLoginAndBindSuccess()) {
            return UserApi.reportUserInfoOf(userApi, account, request, loginAndThirdBindComplexResult);
        } else {
            UserApi.clearLocalDataOf(userApi);
            return rx.Observable.just(loginAndThirdBindComplexResult);
        }
    }

}
