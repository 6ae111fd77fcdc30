/*
 * Forwards each device command result entity emitted by an Rx stream to the result listener, when
 * one is set.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;

import rx.Observer;

class DeviceCmdResultObserver implements Observer<DeviceCmdResultEntity> {
    public DeviceCmdApi.GetDeviceCmdResultListener resultListener;

    DeviceCmdResultObserver() {
    }

    public void onCompleted() {
    }

    /**
     * Errors and completion are ignored, so a failing stream gives the listener no callback at
     * all.
     */
    public void onError(Throwable th) {
    }

    public void onNext(DeviceCmdResultEntity deviceCmdResultEntity) {
        DeviceCmdApi.GetDeviceCmdResultListener getDeviceCmdResultListener = this.resultListener;
        if (getDeviceCmdResultListener != null) {
            getDeviceCmdResultListener.onCmdResult(deviceCmdResultEntity);
        }
    }
}
