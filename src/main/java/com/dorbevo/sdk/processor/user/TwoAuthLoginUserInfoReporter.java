/*
 * Runs as the last RxJava step of the login chain. A response with the success code is handed to
 * UserApi.reportUserInfoWithCountryOf together with the account, country code and report request.
 * Any other response, including null, is passed on unchanged.
 */
package com.dorbevo.sdk.processor.user;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.api.network.base.bean.entity.LoginResult;
import com.dorbevo.sdk.api.network.base.bean.request.ReportUserRequest;

import rx.Observable;
import rx.functions.Func1;

class TwoAuthLoginUserInfoReporter implements Func1<BaseResponse<LoginResult>, Observable<BaseResponse<LoginResult>>> {
    public String account;
    public String countryCode;
    public ReportUserRequest reportUserRequest;
    public UserApi userApi;

    @Override
    public Observable call(BaseResponse response) {
        DorbevoLog.debugCaller("-->> UserApi twoAuthLogin 1006");
        // Unlike the session saver, this check doesn't require non-null data, so a success code
        // alone triggers the report.
        if (response != null && response.getCode() == StateCode.SUCCESS.code) {
            return UserApi.reportUserInfoWithCountryOf(userApi, this.account, this.countryCode, this.reportUserRequest, response);
        }

        return Observable.just(response);
    }
}
