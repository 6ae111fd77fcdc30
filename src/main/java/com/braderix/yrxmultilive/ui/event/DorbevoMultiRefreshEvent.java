package com.braderix.yrxmultilive.ui.event;

/**
 * Posted when a camera's cover picture was saved, so the multi-live pages reload that camera's tile.
 */
public class DorbevoMultiRefreshEvent {
    private final String deviceId;

    public DorbevoMultiRefreshEvent(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
