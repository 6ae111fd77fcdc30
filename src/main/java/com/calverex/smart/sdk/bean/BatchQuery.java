package com.calverex.smart.sdk.bean;

import com.calverex.smart.sdk.api.IResultCallback;

/** One read of a device's data point, as a batch (IBatchExecutionManager) runs it; the callback hears its end. */
public class BatchQuery {
    private final String devId;
    private final String dpId;
    private final IResultCallback callback;

    public BatchQuery(String devId, String dpId, IResultCallback callback) {
        this.devId = devId;
        this.dpId = dpId;
        this.callback = callback;
    }

    public String getDevId() {
        return devId;
    }

    public String getDpId() {
        return dpId;
    }

    public IResultCallback getCallback() {
        return callback;
    }
}
