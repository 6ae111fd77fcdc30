/*
 * Maps a wake-up server response to whether the device is awake, and turns a failed wake into a
 * RetryException when retrying is enabled.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.bean.RetryException;

import rx.Observable;
import rx.functions.Func1;

class WakeDeviceResponseToAwake implements Func1<BaseResponse, Observable<Boolean>> {
    public String deviceId;
    public boolean shouldRetry;

    @Override
    public Observable<Boolean> call(BaseResponse baseResponse) {
        DorbevoLog.debugCaller("-->> debug DeviceCmdApi wakeDevice: 1004 deviceId=" + deviceId);
        // A null response counts as not awake, as does any code other than StateCode.SUCCESS.
        boolean isWake = baseResponse != null
                && baseResponse.getCode() == StateCode.SUCCESS.code;
        // With shouldRetry false, a failed wake is emitted as false instead of an error, so the
        // stream ends normally.
        if (shouldRetry && !isWake) {
            DorbevoLog.debugCaller("-->> debug DeviceCmdApi wakeDevice: 1006 deviceId=" + deviceId);
            return Observable.error(new RetryException(3));
        } else {
            DorbevoLog.debugCaller("-->> debug DeviceCmdApi wakeDevice: 1005 deviceId=" + deviceId);
            return Observable.just(isWake);
        }
    }
}
