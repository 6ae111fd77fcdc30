/*
 * Looks up the ISktCameraPlugin registered with PluginManager and passes the string on to its
 * createCameraSkt, returning null when no plugin is registered.
 */
package com.calverex.smart.camera.skt.api;

import com.calverex.sdk.core.PluginManager;

public class SktCameraFactory {
    public static ISktCamera createCameraSkt(String str) {
        ISktCameraPlugin iSktCameraPlugin = PluginManager.service(ISktCameraPlugin.class);
        if (iSktCameraPlugin == null) {
            return null;
        }
        return iSktCameraPlugin.createCameraSkt(str);
    }
}
