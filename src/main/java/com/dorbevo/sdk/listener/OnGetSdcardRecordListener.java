/*
 * Callback that receives a result code and an array of RecordFragment.
 */
package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.RecordFragment;

public interface OnGetSdcardRecordListener {
    void onGetSdcardRecordInfo(int code, RecordFragment[] records);
}
