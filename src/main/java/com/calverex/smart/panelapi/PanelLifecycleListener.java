package com.calverex.smart.panelapi;

/** Told of an RN panel's lifecycle, for the device (or group) it shows. */
public interface PanelLifecycleListener {
    void onCreate(String devId, long groupId);

    void onResume(String devId, long groupId);

    void onPause(String devId, long groupId);

    void onDestroy(String devId, long groupId);
}
