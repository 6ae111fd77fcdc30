package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/** Mini-app device-control bean (JSON in/out). */
public class JobIdModel {
    public String defaultSubDeviceId;
    public String jobId;
}
