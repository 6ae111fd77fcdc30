/*
 * Result bean wrapping a RecordFragment array, held by reference and null until setRecords is
 * called.
 */
package com.dorbevo.sdk.bean.cmd;

import com.dorbevo.sdk.device.bean.RecordFragment;

public class SDCardRecordResult {

    private RecordFragment[] records;

    public RecordFragment[] getRecords() {
        return records;
    }

    public void setRecords(RecordFragment[] records) {
        this.records = records;
    }
}
