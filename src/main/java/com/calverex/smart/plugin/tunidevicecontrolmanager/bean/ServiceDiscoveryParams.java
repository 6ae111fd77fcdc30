package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/** Mini-app device-control bean (JSON in/out). */
public class ServiceDiscoveryParams {
    public String devId;
    public String service;
}
