package com.calverex.smart.camera.rctpackage.caller.api;

import com.calverex.smart.api.service.MicroService;

public abstract class CameraRCTPackageCallerService extends MicroService {
    public abstract boolean isIPCCategory(String devId);
}
