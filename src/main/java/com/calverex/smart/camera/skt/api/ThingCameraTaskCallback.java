package com.calverex.smart.camera.skt.api;

import androidx.annotation.Nullable;

/** The end of a dispatched task: code 0 when it succeeded, else the camera's error code. */
public interface ThingCameraTaskCallback {
    void onFinish(int code, @Nullable Object result);
}
