package com.calverex.smart.device.list.api.bean;

/** A room page of the device list. */
public interface IRoomUIBean extends Diff {
    long getId();

    String getName();

    String getRelationId();

    /** Whether the room shows its hidden devices. */
    boolean isDeviceOpenHideLayout();
}
