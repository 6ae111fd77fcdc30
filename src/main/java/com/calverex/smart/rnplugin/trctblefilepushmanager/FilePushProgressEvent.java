package com.calverex.smart.rnplugin.trctblefilepushmanager;

/** Hears a BLE file push's progress on the SDK's event bus. */
public interface FilePushProgressEvent {
    void onEvent(FilePushProgressModel progressModel);
}
