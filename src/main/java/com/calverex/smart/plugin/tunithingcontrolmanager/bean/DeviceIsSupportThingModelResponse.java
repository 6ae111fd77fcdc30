package com.calverex.smart.plugin.tunithingcontrolmanager.bean;

/** Whether the device speaks the thing model. */
public class DeviceIsSupportThingModelResponse {
    public boolean isSupport;
}
