/*
 * retryWhen handler for auto-login: each error waits one second, then either resubscribes the
 * source or ends the chain with that error. The retry budget is the count held in userApi, lowered
 * by one per retry. Starting at 2 and changed nowhere else, it allows two retries, so three
 * attempts in all.
 */
package com.dorbevo.sdk.processor.user;

import com.dorbevo.common.utils.log.DorbevoLog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

class AutoLoginRetryHandlerCopy implements Func1<Observable<? extends Throwable>, Observable<?>> {
    public UserApi userApi;
    @Override
    public Observable<?> call(Observable<? extends Throwable> observable) {
        DorbevoLog.debugCaller("-->> UserApi autoLogin 1008");
        return observable.delay(1, TimeUnit.SECONDS).flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable e) {
                DorbevoLog.debugCaller("-->> UserApi autoLogin 1009 mAutoLoginRetryCount=" + UserApi.getAutoLoginRetryCountOf(AutoLoginRetryHandlerCopy.this.userApi));
                if (UserApi.getAutoLoginRetryCountOf(AutoLoginRetryHandlerCopy.this.userApi) > 0 && e != null && e instanceof UserApi.RetryLoginException) {
                    DorbevoLog.debugCaller("-->> UserApi autoLogin 1010");
                    UserApi.decrementAutoLoginRetryCountOf(AutoLoginRetryHandlerCopy.this.userApi);
                    // The item's value is unused; emitting anything triggers the resubscription.
                    return Observable.just("");
                }
                return Observable.error(e);
            }
        });
    }
}
