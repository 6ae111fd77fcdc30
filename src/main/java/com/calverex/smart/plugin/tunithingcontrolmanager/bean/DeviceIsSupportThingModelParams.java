package com.calverex.smart.plugin.tunithingcontrolmanager.bean;

/** The device asked whether it speaks the thing model. */
public class DeviceIsSupportThingModelParams {
    public String devId;
}
