package com.calverex.smart.plugin.tunigroupcontrolmanager.bean;

/** Mini-app group bean (JSON out): how many devices. */
public class DeviceNumResponse {
    public int deviceNum;
}
