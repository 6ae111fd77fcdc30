package com.calverex.smart.camera.toolkit.api;

import java.util.Map;

/** Where the camera SDK's modules send their statistics and native logs. */
public interface IStatEvent {
    void sendAPMLog(String spanName, Map spanInfo);

    void sendNativeLog(String content);

    void sendIPCSDKVisionLog(String sdkVersion);

    void uploadCameraLog(int type, String extra);
}
