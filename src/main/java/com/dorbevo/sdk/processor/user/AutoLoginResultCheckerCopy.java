/*
 * Passes a login result on as it is unless shouldRetry is set. In that case true still passes, and
 * false becomes a RetryLoginException of type TYPE_AUTO_LOGIN_ERROR that a retryWhen handler can
 * resubscribe on. The exception is built as an inner instance of userApi, so userApi must be
 * non-null.
 */
package com.dorbevo.sdk.processor.user;

import com.dorbevo.common.utils.log.DorbevoLog;

import rx.Observable;
import rx.functions.Func1;

class AutoLoginResultCheckerCopy implements Func1<Boolean, Observable<Boolean>> {
    public boolean shouldRetry;
    public UserApi userApi;

    @Override
    public Observable<Boolean> call(Boolean isLoginSuccess) {
        DorbevoLog.debugCaller("-->> UserApi autoLogin 1005");
        if (!shouldRetry) {
            return Observable.just(isLoginSuccess);
        } else if (isLoginSuccess) {
            DorbevoLog.debugCaller("-->> UserApi autoLogin 1006");
            return Observable.just(isLoginSuccess);
        } else {
            DorbevoLog.debugCaller("-->> UserApi autoLogin 1007");
            return Observable.error(userApi.new RetryLoginException(UserApi.RetryLoginException.TYPE_AUTO_LOGIN_ERROR));
        }
    }

}
