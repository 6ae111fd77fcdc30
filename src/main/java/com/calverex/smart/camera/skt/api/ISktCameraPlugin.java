package com.calverex.smart.camera.skt.api;

/** The SDK plugin that makes task cameras. */
public interface ISktCameraPlugin {
    ISktCamera createCameraSkt(String devId);
}
