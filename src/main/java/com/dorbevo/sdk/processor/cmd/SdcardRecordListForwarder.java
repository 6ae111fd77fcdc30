/*
 * Forwards SD-card record results to the wrapped listener, passing the state and fragment array as
 * given; a null listener drops them.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.device.bean.RecordFragment;
import com.dorbevo.sdk.listener.OnGetSdcardRecordListener;

class SdcardRecordListForwarder implements OnGetSdcardRecordListener {
    public OnGetSdcardRecordListener listener;

    @Override
    public void onGetSdcardRecordInfo(int state, RecordFragment[] fragments) {
        if (this.listener != null) {
            this.listener.onGetSdcardRecordInfo(state, fragments);
        }
    }
}
