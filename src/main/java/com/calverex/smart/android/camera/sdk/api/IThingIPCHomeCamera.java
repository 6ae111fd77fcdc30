package com.calverex.smart.android.camera.sdk.api;

/** The home SDK's messages to cameras that are not on a P2P session. */
public interface IThingIPCHomeCamera {
    /** Wakes a sleeping camera: the payload on the camera's wake topic (m/w/devId). */
    void publishWirelessWake(String topic, byte[] payload);
}
