package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.bean.CameraLinkLogBean;

import java.util.Map;

/** Where the camera SDK sends its statistics events (set by the app when it starts the camera kit). */
public interface ICameraStatEvent {
    void sendCameraLog(String spanName, Map<String, Object> infoMap);

    void setEnabled(boolean isEnabled);

    void sendCameraLinkLog(CameraLinkLogBean cameraLinkLogBean);

    void sendIPCExtraDataLog(Map<String, Object> infoMap);
}
