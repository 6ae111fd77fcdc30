package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/** Mini-app device-control bean (JSON in/out). */
public class ServiceAlignParams {
    public String devId;
    public String service;
}
