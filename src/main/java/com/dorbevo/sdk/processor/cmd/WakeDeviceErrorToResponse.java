/*
 * Rx error mapper that turns any throwable into a BaseResponse carrying the UNKNOWN state code, so
 * the stream yields a response instead of an error.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;

import rx.functions.Func1;

class WakeDeviceErrorToResponse implements Func1<Throwable, BaseResponse> {
    public String deviceId;

    WakeDeviceErrorToResponse() {
    }

    public BaseResponse call(Throwable th) {
        // Logs a fixed 1003 and the device id; the throwable itself is neither logged nor
        // inspected.
        DorbevoLog.debugCaller("-->> debug DeviceCmdApi wakeDevice: " + 1003 + " deviceId=" + this.deviceId);
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(StateCode.UNKNOWN.code);
        return baseResponse;
    }
}
