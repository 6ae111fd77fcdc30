package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.p2p.api.IThingP2P;

/** The camera SDK's P2P plugin: the P2P module the device transfers connect through. */
public interface IThingP2pPlugin {
    IThingP2P getP2P();
}
