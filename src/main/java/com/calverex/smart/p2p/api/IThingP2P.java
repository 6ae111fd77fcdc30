package com.calverex.smart.p2p.api;

/** The P2P module the camera SDK connects through. */
public interface IThingP2P {
    String getVersion();

    int init(String uid);

    int initLogModule();

    /** Ends the module for the user it was started for. */
    int deInit();

    /** Opens the device's P2P session ahead of its panel: 0, or a negative code (-23 already connected, -3 timed out). */
    int startPreConnect(String devId, String remoteId);

    int closePreConnect(String devId, int mode);
}
