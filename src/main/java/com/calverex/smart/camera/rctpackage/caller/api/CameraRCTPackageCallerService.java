/*
 * Service that tells the RN panel caller whether a device is a camera and supplies the camera's
 * React package.
 */
package com.calverex.smart.camera.rctpackage.caller.api;

import com.calverex.smart.api.service.MicroService;
import com.facebook.react.ReactPackage;

public abstract class CameraRCTPackageCallerService extends MicroService {
    public abstract boolean isIPCCategory(String devId);

    public abstract ReactPackage createCameraRCTPackage();
}
