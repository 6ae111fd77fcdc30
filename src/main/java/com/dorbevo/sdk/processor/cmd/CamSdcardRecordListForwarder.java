/*
 * Passes the return code and record-fragment list straight through to the stored listener, and
 * silently drops the call when no listener has been set.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.device.bean.RecordFragment;
import com.dorbevo.sdk.listener.OnGetSdcardRecordListener;

class CamSdcardRecordListForwarder implements OnGetSdcardRecordListener {
    public OnGetSdcardRecordListener listener;

    @Override
    public void onGetSdcardRecordInfo(int ret, RecordFragment[] list) {
        if (listener != null) {
            listener.onGetSdcardRecordInfo(ret, list);
        }
    }
}
