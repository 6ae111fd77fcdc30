/*
 * Login step that reports the user's details through UserApi.reportUserInfoWithCountry after a
 * successful login, then passes the login response on.
 */
package com.dorbevo.sdk.processor.user;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.api.network.base.bean.entity.LoginResult;
import com.dorbevo.sdk.api.network.base.bean.request.ReportUserRequest;

import rx.Observable;
import rx.functions.Func1;

class LoginUserInfoReporter implements Func1<BaseResponse<LoginResult>, Observable<BaseResponse<LoginResult>>> {
    public String account;
    public String countryCode;
    public ReportUserRequest request;
    public UserApi userApi;

    @Override
    public Observable<BaseResponse<LoginResult>> call(BaseResponse<LoginResult> response) {
        DorbevoLog.debugCaller("-->> UserApi login 1006");
        if (response != null) {
            if (response.getCode() == StateCode.SUCCESS.code) {
                // countryCode is only the fallback; a region saved for the account takes
                // precedence.
                return UserApi.reportUserInfoWithCountryOf(userApi, account, countryCode, request, response);
            }
        }
        // A null or failed response skips the report and is emitted unchanged.
        return Observable.just(response);
    }
}
