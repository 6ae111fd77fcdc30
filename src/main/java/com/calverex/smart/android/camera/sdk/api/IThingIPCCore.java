package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

/** The camera SDK's core: camera objects and what it knows of each camera. */
public interface IThingIPCCore {
    IThingSmartCameraP2P<Object> createCameraP2P(String devId);

    /** The recorder's P2P session, one per recorder until destroyNvrP2P. */
    com.calverex.smart.camera.middleware.p2p.IThingSmartNvrP2P createNvrP2P(String devId);

    void destroyNvrP2P(String devId);

    boolean isIPCDevice(String devId);

    boolean isLowPowerDevice(String devId);

    int getP2PType(String devId);

    ICameraConfigInfo getCameraConfig(String devId);

    /** What the app sets on the SDK when it starts the camera kit (its statistics sink). */
    IThingIPCBuilder getBuilderInstance();

    /** Turns the core's log (the one set on its builder) on or off. */
    void setLogEnabled(boolean enabled);
}
