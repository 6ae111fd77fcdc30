package com.calverex.smart.camera.rctpackage.caller;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.facebook.react.ReactPackage;

/**
 * The camera side of the RN panel caller: tells a camera's panel apart (the panel caller opens it on
 * rn_camera_panel with needCamera) and gives the RN host the camera's extra package.
 */
@ThingService("com.calverex.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService")
public class CameraRCTPackageCallerServiceImpl extends CameraRCTPackageCallerService {

    /** A device the camera SDK takes for a camera (its product's category). */
    @Override
    public boolean isIPCCategory(String devId) {
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        return core != null && core.isIPCDevice(devId);
    }

    /**
     * None: the camera's player view and module (TYRCTCameraPlayer, TYRCTCameraManager) are not in the
     * build, and its other modules are among the panel's own packages (PlatformPluginManager's "panel"
     * list), which every RN host already loads; adding them again would name each module twice.
     */
    @Override
    public ReactPackage createCameraRCTPackage() {
        return null;
    }
}
