package com.calverex.smart.panel.base.event;

/** Posted when the user removed a device from the panel's own pages. */
public class SelfRemove {
    private final String devId;

    public SelfRemove(String devId) {
        this.devId = devId;
    }

    public String getDevId() { return devId; }
}
