package com.calverex.smart.camera.middleware.p2p;

/** The P2P session of a video recorder (NVR), a camera session to the recorder's own id. */
public class ThingSmartNvrP2P extends ThingSmartCameraP2P implements IThingSmartNvrP2P {
    public ThingSmartNvrP2P(int sdkProvider, String devId) {
        super(sdkProvider, devId);
    }
}
