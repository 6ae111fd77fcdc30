/*
 * Lets callers add and remove a listener for the permission answers the home page receives.
 */
package com.calverex.smart.home.proxy.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsHomeProxyService extends MicroService {
    public abstract void registerPermissionCallback(PermissionResultCallback callback);

    public abstract void unregisterPermissionCallback(PermissionResultCallback callback);
}
