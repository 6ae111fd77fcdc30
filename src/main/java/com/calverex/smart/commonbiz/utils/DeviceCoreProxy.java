/*
 * Static-only access point the device service goes through: devices come straight from
 * ThingHomeSdk, groups from the panel caller's proxy, and each mesh getter looks the Bluetooth
 * mesh plugin up again on every call, so a plugin registered later is picked up without any reset.
 */
package com.calverex.smart.commonbiz.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager;

/**
 * The device service's way to the SDK's device, group and mesh instances. The mesh ones come from the
 * Bluetooth mesh plugin: null while none is registered.
 */
public final class DeviceCoreProxy {
    /**
     * Private so that the class serves only as a holder of static methods.
     */
    private DeviceCoreProxy() {
    }

    /**
     * Not cached: each call asks PluginManager anew, so the mesh getters see whichever plugin is
     * registered at that moment.
     */
    private static IThingBlueMeshPlugin meshPlugin() {
        return PluginManager.service(IThingBlueMeshPlugin.class);
    }

    public static IThingDevice newDeviceInstance(String devId) {
        return ThingHomeSdk.newDeviceInstance(devId);
    }

    public static IThingGroup newGroupInstance(long groupId) {
        // Delegates to the panel caller's DeviceCoreProxy of the same name rather than to
        // ThingHomeSdk, as newDeviceInstance does.
        return com.calverex.smart.panelcaller.utils.DeviceCoreProxy.newGroupInstance(groupId);
    }

    public static ISigMeshManager getSigMeshInstance() {
        IThingBlueMeshPlugin plugin = meshPlugin();
        // Callers must null-check the result, since with no plugin this returns null instead of a
        // manager.
        return plugin == null ? null : plugin.getSigMeshInstance();
    }

    public static IThingBlueMeshDevice newBlueMeshDeviceInstance(String devId) {
        IThingBlueMeshPlugin plugin = meshPlugin();
        return plugin == null ? null : plugin.newBlueMeshDevice(devId);
    }

    public static IThingBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        IThingBlueMeshPlugin plugin = meshPlugin();
        return plugin == null ? null : plugin.newBlueMeshGroup(groupId);
    }

    public static IThingBlueMeshDevice newSigMeshDeviceInstance(String devId) {
        IThingBlueMeshPlugin plugin = meshPlugin();
        return plugin == null ? null : plugin.newSigMeshDevice(devId);
    }

    public static IThingBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        IThingBlueMeshPlugin plugin = meshPlugin();
        return plugin == null ? null : plugin.newSigMeshGroup(groupId);
    }
}
