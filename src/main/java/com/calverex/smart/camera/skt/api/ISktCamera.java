package com.calverex.smart.camera.skt.api;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;

import java.util.Map;

/** A camera driven by tasks (connect, preview, disconnect), as the connect optimizer keeps cameras ready. */
public interface ISktCamera {
    void dispatchEvent(ThingCameraEvent event, Map<String, Object> params, boolean onMain, ThingCameraTaskCallback callback);

    Object getCameraStatus(ThingCameraStatus status);

    void addP2PCameraListener(AbsP2pCameraListener listener);

    void removeP2PCameraListener(AbsP2pCameraListener listener);
}
