package com.calverex.smart.camera.utils.event;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/** A subscriber of the camera kit's notices (device removed, updated, online state ...), on the main thread. */
public interface CameraNotifyEvent {
    void onEventMainThread(CameraNotifyModel model);
}
