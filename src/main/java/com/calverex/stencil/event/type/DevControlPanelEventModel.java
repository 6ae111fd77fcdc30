package com.calverex.stencil.event.type;

import android.os.Bundle;

/** Posted to have a device's control panel opened (by whoever can open it), with extra launch info. */
public class DevControlPanelEventModel {
    private final String devId;
    private Bundle extraInfo;

    public DevControlPanelEventModel(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
