package com.calverex.smart.panelcaller.event.type;

/** Posted when a device's or group's panel opens. */
public class PaneOpenEventModel {
    private final String devId;
    private final long groupId;

    public PaneOpenEventModel(String devId, long groupId) {
        this.devId = devId;
        this.groupId = groupId;
    }

    public String getDevId() { return devId; }
    public long getGroupId() { return groupId; }
}
