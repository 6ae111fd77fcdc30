package com.calverex.smart.camera.skt.api;

/** What a task camera is asked about; CONNECT answers 0 (not connected), 1 (connecting) or 2 (connected). */
public enum ThingCameraStatus {
    CONNECT
}
