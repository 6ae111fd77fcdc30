package com.calverex.smart.home.sdk.api;

/** Devices, groups and meshes coming into or leaving a home. */
public interface IThingHomeStatusListener {
    void onDeviceAdded(String devId);

    void onDeviceRemoved(String devId);

    void onGroupAdded(long groupId);

    void onGroupRemoved(long groupId);

    void onMeshAdded(String meshId);
}
