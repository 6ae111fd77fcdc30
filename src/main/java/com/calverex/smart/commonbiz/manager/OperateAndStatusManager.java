package com.calverex.smart.commonbiz.manager;

import com.calverex.smart.sdk.api.IResultCallback;

/** Drives one device or group for the device service: publishes its DPs and follows its state until destroyed. */
public abstract class OperateAndStatusManager {
    /** The device id, or the group id as text. */
    protected String id;

    protected OperateAndStatusManager(String id) {
        this.id = id;
    }

    public abstract void publishDps(String dps, IResultCallback callback);

    /** The client's data changed (a group's id is handed again). */
    public void updateData(String id) {
        this.id = id;
    }

    public abstract void onDestroy();
}
