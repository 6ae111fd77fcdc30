/*
 * Last step of autoLogin before retryWhen: it turns a failed result into an error only when
 * retrying was asked for.
 */
package com.dorbevo.sdk.processor.user;

import com.dorbevo.common.utils.log.DorbevoLog;

import rx.Observable;
import rx.functions.Func1;

class AutoLoginResultChecker implements Func1<Boolean, Observable<Boolean>> {
    /**
     * Copied from the needRetry argument of autoLogin.
     */
    public boolean needRetry;
    public UserApi userApi;

    /**
     * Without needRetry the result passes through. With it, false becomes a RetryLoginException so
     * AutoLoginRetryHandler can catch it.
     */
    @Override
    public Observable<Boolean> call(Boolean result) {
        DorbevoLog.debugCaller("-->> UserApi autoLogin 1005");
        if (!needRetry) {
            return Observable.just(result);
        } else {
            if (result) {
                DorbevoLog.debugCaller("-->> UserApi autoLogin 1006");
                return Observable.just(result);
            } else {
                DorbevoLog.debugCaller("-->> UserApi autoLogin 1007");
                // RetryLoginException is an inner class of UserApi, so it needs an enclosing
                // instance; AutoLoginRetryHandler retries on it whatever its type.
                return Observable.error(userApi.new RetryLoginException(UserApi.RetryLoginException.TYPE_AUTO_LOGIN_ERROR));
            }
        }
    }
}
