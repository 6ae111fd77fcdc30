/*
 * Retry policy for the retryWhen of autoLogin: each error waits one second, then either makes the
 * whole chain resubscribe or ends it.
 */
package com.dorbevo.sdk.processor.user;

import com.dorbevo.common.utils.log.DorbevoLog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

class AutoLoginRetryHandler implements Func1<Observable<? extends Throwable>, Observable<?>> {
    public UserApi userApi;

    @Override
    public Observable<?> call(Observable<? extends Throwable> observable) {
        DorbevoLog.debugCaller("-->> UserApi autoLogin 1008");
        return observable.delay(1L, TimeUnit.SECONDS)
                .flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        DorbevoLog.debugCaller("-->> UserApi autoLogin 1009 mAutoLoginRetryCount=" + UserApi.getAutoLoginRetryCountOf(userApi));
                        // Retries only a RetryLoginException, and only while autoLoginRetryCount
                        // is positive. Starting from 2 the chain runs at most three times, and the
                        // third failure passes through as the error.
                        if (UserApi.getAutoLoginRetryCountOf(userApi) > 0 && throwable != null && throwable instanceof UserApi.RetryLoginException) {
                            DorbevoLog.debugCaller("-->> UserApi autoLogin 1010");
                            UserApi.decrementAutoLoginRetryCountOf(userApi);
                            // Any emitted item makes retryWhen resubscribe; the value itself is
                            // ignored.
                            return Observable.just("");
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                });
    }
}
