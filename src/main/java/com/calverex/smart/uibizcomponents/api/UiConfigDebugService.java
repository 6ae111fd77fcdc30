package com.calverex.smart.uibizcomponents.api;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/** A debug panel's choice of component styles (component name to style), read afresh; the build has no debug panel. */
public abstract class UiConfigDebugService extends MicroService {
    public abstract Map<String, String> getDebugSelectNoCache();
}
