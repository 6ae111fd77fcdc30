package com.calverex.smart.camera.middleware.p2p;

/** The P2P session of a video recorder (NVR) itself, over which its sub cameras' channels come. */
public interface IThingSmartNvrP2P extends IThingSmartCameraP2P<Object> {
}
