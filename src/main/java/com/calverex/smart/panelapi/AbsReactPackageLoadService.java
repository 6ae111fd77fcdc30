package com.calverex.smart.panelapi;

import com.calverex.smart.api.service.MicroService;
import com.facebook.react.ReactPackage;

/** A service that adds one more React package to every panel host. */
public abstract class AbsReactPackageLoadService extends MicroService {
    public abstract ReactPackage getLoadReactPackage();
}
