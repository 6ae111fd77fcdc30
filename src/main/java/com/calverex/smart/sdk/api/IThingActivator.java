package com.calverex.smart.sdk.api;

/**
 * Hands out the activators; a running activator (a gateway opened to its sub-devices ...) is started and stopped
 * through the same type. The hand-out itself has nothing of its own to start or stop.
 */
public interface IThingActivator {
    IMultiModeActivator newMultiModeActivator();

    default void start() {
    }

    default void stop() {
    }

    default void onDestroy() {
        stop();
    }

    /** The SDK's Bluetooth LE activator (its pairings are kept by device uuid: any instance stops any of them). */
    default IThingBleActivator newBleActivator() {
        return new com.calverex.smart.home.sdk.ThingBleActivator();
    }
}
