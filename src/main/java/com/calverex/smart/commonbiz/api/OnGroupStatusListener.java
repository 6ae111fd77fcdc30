package com.calverex.smart.commonbiz.api;

/** Told when a group's state changes: info, DPs. */
public interface OnGroupStatusListener {
    void onGroupInfoUpdate(long groupId);

    void onDpUpdate(long groupId, String dps);
}
