package com.calverex.smart.dynamic.string.api;

import com.calverex.smart.api.service.MicroService;

/** The mini-app debug tool: opens the user guide mini-app. */
public abstract class AbsMiniAppDebugToolService extends MicroService {
    public abstract void openGuidePage();
}
