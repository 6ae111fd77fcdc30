package com.calverex.smart.camera.biz.impl;

import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;

/** The P2P channel of one camera of one SDK provider, made once and shared by the camera objects of that camera. */
class CameraP2pHolder {
    private final int sdkProvider;
    private final String devId;
    private ICameraP2P cameraP2P;

    CameraP2pHolder(int sdkProvider, String devId) {
        this.sdkProvider = sdkProvider;
        this.devId = devId;
    }

    synchronized ICameraP2P getCameraP2P() {
        if (cameraP2P == null) {
            cameraP2P = new ICameraP2P() {
                @Override
                public String toString() {
                    return "CameraP2P " + sdkProvider + "-" + devId;
                }
            };
        }
        return cameraP2P;
    }
}
