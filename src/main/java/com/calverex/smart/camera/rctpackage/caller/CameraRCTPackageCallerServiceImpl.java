package com.calverex.smart.camera.rctpackage.caller;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.rnplugin.trctcameramanager.TRCTCameraManager;
import com.calverex.smart.rnplugin.trctcameraplayer.TRCTCameraPlayer;
import com.calverex.smart.rnplugin.trctcameratimelineviewmanager.TRCTCameraTimeLineViewManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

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
     * The camera module (TYRCTCameraManager), the camera's player view (TYRCTCameraPlayer), which plays the panel's
     * camera into the bundle's view, and its playback's time line (TYRCTCameraTimeLineView).
     */
    @Override
    public ReactPackage createCameraRCTPackage() {
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                return Collections.<NativeModule>singletonList(new TRCTCameraManager(reactContext));
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                return java.util.Arrays.<ViewManager>asList(new TRCTCameraPlayer(reactContext), new TRCTCameraTimeLineViewManager());
            }
        };
    }
}
