package com.calverex.smart.ipc.panel.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

/** The camera business service other modules use: P2P camera objects and what kind of device a device is. */
public abstract class AbsCameraBizService extends MicroService {
    /** A P2P camera object of the SDK provider sdkProvider for devId. */
    public abstract IThingSmartCameraP2P<Object> createCameraP2PInside(int sdkProvider, String devId, Activity activity);

    public abstract void CameraP2PInsideDecrease(String devId);

    public abstract IThingCloudCamera createCloudCameraInside(String devId);

    public abstract boolean hasIpcCapacity(String devId);

    public abstract void initIpcSdk();

    public abstract boolean isIpcDevice(String devId);

    public abstract void setInterceptNativeLog(boolean intercept);
}
