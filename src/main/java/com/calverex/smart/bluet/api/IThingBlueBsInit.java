package com.calverex.smart.bluet.api;

/**
 * Holds the Bluetooth combine service and starts or stops its listening.
 */
public interface IThingBlueBsInit {
    void init();

    void destroy();

    IThingBlueCombineService getThingCombineDeviceService();
}
