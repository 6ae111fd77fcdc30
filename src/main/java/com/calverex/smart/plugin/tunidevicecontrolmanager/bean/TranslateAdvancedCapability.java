package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/** Mini-app device-control bean (JSON in/out). */
public class TranslateAdvancedCapability {
    public String dpCode;
    public String translatedValue;
    public String unit;
}
