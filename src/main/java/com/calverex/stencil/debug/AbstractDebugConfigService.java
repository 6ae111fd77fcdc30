package com.calverex.stencil.debug;

import com.calverex.smart.api.service.MicroService;
import com.calverex.stencil.app.ApiConfig;

/** The develop tool's settings: the cloud environment the app was switched to. */
public abstract class AbstractDebugConfigService extends MicroService {
    public abstract ApiConfig.EnvConfig getEnv();
}
