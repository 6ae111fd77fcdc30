package com.calverex.smart.commonbiz.relation.api.listener;

/** Devices and groups coming into or leaving the current relation. */
public interface IRelationDeviceStatusChangeListener {
    void onDeviceAdded(String gwId);

    void onDeviceRemoved(String gwId);

    void onGroupAdded(long groupId);

    void onGroupRemoved(long groupId);

    void onMeshAdded(String meshId);
}
