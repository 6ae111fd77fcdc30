package com.calverex.smart.camera.utils.event;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/** Sends the camera kit's notices on the SDK's event bus, to the CameraNotifyEvent subscribers. */
public final class EventSender {
    private EventSender() {
    }

    public static void notifyCameraMessage(CameraNotifyModel model) {
        ThingSmartSdk.getEventBus().post(model);
    }
}
