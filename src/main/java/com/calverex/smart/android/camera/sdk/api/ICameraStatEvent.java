package com.calverex.smart.android.camera.sdk.api;

import java.util.Map;

/** Where the camera SDK sends its statistics events (set by the app when it starts the camera kit). */
public interface ICameraStatEvent {
    void sendCameraLog(String spanName, Map<String, Object> infoMap);
}
