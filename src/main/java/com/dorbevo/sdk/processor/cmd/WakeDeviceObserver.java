/*
 * Ends a device wake-up stream by turning its outcome into an action result code: an emitted true
 * becomes 0 and false becomes -1.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.listener.OnActionResultListener;

import rx.Observer;

class WakeDeviceObserver implements Observer<Boolean> {
    public String deviceId;
    public OnActionResultListener listener;

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Any error is reported as -1; the throwable itself is not passed to the listener.
        DorbevoLog.debugCaller("-->> debug DeviceCmdApi wakeDevice: 1010 deviceId=" + deviceId);
        if (listener != null) {
            listener.onResult(-1);
        }
    }

    @Override
    public void onNext(Boolean result) {
        DorbevoLog.debugCaller("-->> debug DeviceCmdApi wakeDevice: 1011 deviceId=" + deviceId);
        if (listener != null) {
            // The Boolean is unboxed here, so true maps to 0 and false to -1.
            listener.onResult(result ? 0 : -1);
        }
    }
}
