package com.calverex.smart.camera.skt.api;

/** What a task camera is asked to do. */
public enum ThingCameraEvent {
    CONNECT,
    PREVIEW,
    DISCONNECT
}
