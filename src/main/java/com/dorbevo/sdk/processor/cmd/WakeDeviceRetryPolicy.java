/*
 * Supplies a handler in the shape RxJava's retryWhen takes for the wake-up stream. Each error is
 * mapped to a retry signal or a final error, using a retry counter kept on the shared
 * DeviceCmdApi.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.bean.RetryException;

import rx.Observable;
import rx.functions.Func1;

class WakeDeviceRetryPolicy implements Func1<Observable<? extends Throwable>, Observable<?>> {
    public String deviceId;
    public DeviceCmdApi deviceCmdApi;

    @Override
    public Observable<?> call(Observable<? extends Throwable> observable) {
        return observable
                .flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable tx) {
                        DorbevoLog.debugCaller("-->> debug DeviceCmdApi wakeDevice: 1007 deviceId=" + deviceId);
                        // A retry is granted only while the shared count is above zero and the
                        // error is a RetryException. The count is decreased before
                        // Observable.just(1) signals the retry, so a count of 2 allows two
                        // retries, and a third failure goes on as an error.
                        if (DeviceCmdApi.getRetryCount(deviceCmdApi) > 0 && tx instanceof RetryException) {
                            DorbevoLog.debugCaller("-->> debug DeviceCmdApi wakeDevice: 1008 deviceId=" + deviceId);
                            DeviceCmdApi.decreaseRetryCount(deviceCmdApi);
                            return Observable.just(1);
                        }
                        DorbevoLog.debugCaller("-->> debug DeviceCmdApi wakeDevice: 1009 deviceId=" + deviceId);
                        // Any other throwable, or a RetryException once the count is zero, is
                        // re-emitted as an error, which stops retrying.
                        return Observable.error(tx);
                    }
                });
    }
}
