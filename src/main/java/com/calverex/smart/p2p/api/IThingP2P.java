package com.calverex.smart.p2p.api;

/** The P2P module the camera SDK connects through. */
public interface IThingP2P {
    String getVersion();
}
