package com.calverex.smart.interior.api;

/** The SDK's plugin of devices reached on the local network (hardware gateways); not registered while the SDK has none. */
public interface IThingHardwarePlugin {
    IThingHardware getHardwareInstance();

    /** What the plugin keeps of local devices. */
    interface IThingHardware {
        /** Forgets every local device kept. */
        void deleteAllDev();
    }
}
