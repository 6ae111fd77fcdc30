package com.calverex.smart.plugin.tunimatterdevicemanager.bean;

/** A Matter device to pair: its setup code, the space (id as text) and the gateway it joins through. */
public class MatterActivatorParam {
    public String matterCode;
    public String spaceID;
    public String gwID;
}
