package com.calverex.smart.sdk.api;

/** The SDK's Matter plugin (registered with PluginManager when the Matter SDK is in the app). */
public interface IThingMatterDevicePlugin {
    IThingMatterMultipleFabricDevice newMatterMultipleFabricDeviceInstance(String devId);

    IThingMatterFabricManager getFabricManager();
    /** The Matter activator (null while the Matter SDK has none). */
    IThingMatterDevActivator getMatterDevActivatorInstance();
}
