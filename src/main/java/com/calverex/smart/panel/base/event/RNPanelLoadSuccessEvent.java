package com.calverex.smart.panel.base.event;

/** The RN panel of a device has drawn its first views. */
public class RNPanelLoadSuccessEvent {
    private final String devId;

    public RNPanelLoadSuccessEvent(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}
