/*
 * Static helpers that build camera P2P, cloud camera and NVR P2P objects for a device. The P2P and
 * cloud creators first look up AbsCameraBizService through MicroContext and let that service
 * create the object. Only when no service is registered do they fall back to the IPC SDK. NVR
 * creation and destruction always go straight to the SDK camera instance. A creator returns null
 * when the source it uses is missing or yields nothing.
 */
package com.calverex.smart.camera.panelimpl.base.util;

import androidx.annotation.Nullable;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.base.utils.DeviceExtendsKt;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.p2p.IThingSmartNvrP2P;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;

/**
 * Creates camera P2P, cloud camera and NVR P2P instances for the panel,
 * preferring AbsCameraBizService when it is available.
 */
@ThingOptionalApi(types = AbsCameraBizService.class)
public class UICameraFactory {

    @Nullable
    public static IThingSmartCameraP2P createCameraP2P(String devId) {
        // The provider comes from the device's bean when the home proxy exists, else it is 0. It
        // only matters on the service path, because the SDK fallback takes just devId.
        int provider = ThingIPCSdk.getHomeProxy() != null
                ? DeviceExtendsKt.sdkProvider(ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId)) : 0;
        return createCameraP2P(provider, devId);
    }

    @Nullable
    public static IThingSmartCameraP2P createCameraP2P(int sdkProvider, String devId) {
        IThingSmartCameraP2P cameraP2P = null;
        IThingIPCCore cameraInstance = null;
        AbsCameraBizService absCameraBizService = (AbsCameraBizService) MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        if (absCameraBizService != null) {
            // The service also receives the current top activity.
            cameraP2P = absCameraBizService.createCameraP2PInside(sdkProvider, devId, ActivityUtils.getTopActivity());
        } else {
            // This fallback ignores sdkProvider; cameraP2P stays null if the SDK camera instance
            // is missing.
            cameraInstance = ThingIPCSdk.getCameraInstance();
            if (cameraInstance != null)
                cameraP2P = cameraInstance.createCameraP2P(devId);
        }

        return cameraP2P;
    }

    public static IThingCloudCamera createCloudCamera(String devId) {
        IThingCloudCamera cloudCamera = null;
        AbsCameraBizService absCameraBizService = (AbsCameraBizService) MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        if (absCameraBizService != null) {
            cloudCamera = absCameraBizService.createCloudCameraInside(devId);
        } else {
            // This fallback ignores devId, because the SDK cloud object creates a camera without
            // one.
            IThingIPCCloud cloud = ThingIPCSdk.getCloud();
            if (cloud != null) {
                cloudCamera = cloud.createCloudCamera();
            }
        }
        return cloudCamera;
    }

    public static IThingSmartNvrP2P createNvrP2P(String devId) {
        IThingSmartNvrP2P nvrP2P = null;
        // No service lookup here: both NVR methods use the SDK camera instance directly, and
        // destroyNvrP2P does nothing when that instance is missing.
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        if (cameraInstance != null)
            nvrP2P = cameraInstance.createNvrP2P(devId);
        return nvrP2P;
    }

    public static void destroyNvrP2P(String devId) {
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        if (cameraInstance != null)
            cameraInstance.destroyNvrP2P(devId);
    }
}
