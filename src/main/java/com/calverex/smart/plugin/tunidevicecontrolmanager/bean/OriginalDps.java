package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/** Mini-app device-control bean (JSON in/out). */
public class OriginalDps {
    public String dpId;
    public String dpCode;
    public Object dpValue;
}
