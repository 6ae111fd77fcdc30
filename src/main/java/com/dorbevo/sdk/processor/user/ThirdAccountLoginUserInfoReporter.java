/*
 * After a successful third-party login, reports user info using the account from the result's user
 * response and returns the Observable from UserApi.reportUserInfoOf. A null or failed result is
 * re-emitted unchanged, with none of the local-data clearing the bind reporters do.
 */
package com.dorbevo.sdk.processor.user;

import com.dorbevo.sdk.api.network.base.bean.entity.UserInfoResult;
import com.dorbevo.sdk.api.network.base.bean.request.ReportUserRequest;
import com.dorbevo.sdk.bean.ThirdLoginComplexResult;

import rx.Observable;
import rx.functions.Func1;

class ThirdAccountLoginUserInfoReporter implements Func1<ThirdLoginComplexResult, Observable<ThirdLoginComplexResult>> {
    public ReportUserRequest reportUserRequest;
    public UserApi userApi;

    @Override
    public Observable call(ThirdLoginComplexResult complexResult) {
        if (complexResult != null && complexResult.isLoginSuccess()) {
            String account = complexResult.getUserResponse().getData().getAccount();
            return UserApi.reportUserInfoOf(this.userApi, account, this.reportUserRequest, complexResult);
        } else {
            return Observable.just(complexResult);
        }
    }
}
