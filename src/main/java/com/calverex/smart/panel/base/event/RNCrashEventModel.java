package com.calverex.smart.panel.base.event;

/** The JS side of the panel container requiredId failed with errorMsg. */
public class RNCrashEventModel {
    public String requiredId;
    public String errorMsg;

    public RNCrashEventModel(String requiredId, String errorMsg) {
        this.requiredId = requiredId;
        this.errorMsg = errorMsg;
    }
}
