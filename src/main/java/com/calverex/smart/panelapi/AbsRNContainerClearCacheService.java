package com.calverex.smart.panelapi;

import com.calverex.smart.api.service.MicroService;

/**
 * Clears the React Native container's offline packages.
 */
public abstract class AbsRNContainerClearCacheService extends MicroService {
    public abstract void clearCache();
}
