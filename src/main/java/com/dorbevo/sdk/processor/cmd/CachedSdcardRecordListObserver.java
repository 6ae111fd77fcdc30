/*
 * Observes a stored command result and hands its SD card record list, tagged with the caller's
 * request id, to the listener; completion and errors are ignored.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.bean.RecordFragment;
import com.dorbevo.sdk.listener.OnGetSdcardRecordListener;

import rx.Observer;

class CachedSdcardRecordListObserver implements Observer<DeviceCmdResultEntity> {
    public OnGetSdcardRecordListener listener;
    public int requestId;

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(DeviceCmdResultEntity cmdResultEntity) {
        if (listener != null) {
            RecordFragment[] sdcardRecordInfo = null;
            // A null entity or a missing record result gives null records, but the listener is
            // still called with the request id.
            if (cmdResultEntity != null && cmdResultEntity.getSdCardRecordResult() != null) {
                sdcardRecordInfo = cmdResultEntity.getSdCardRecordResult().getRecords();
            }
            listener.onGetSdcardRecordInfo(requestId, sdcardRecordInfo);
        }
    }
}
