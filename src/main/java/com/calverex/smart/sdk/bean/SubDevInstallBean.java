package com.calverex.smart.sdk.bean;

/** A sub-device added by its install code (scanned from its label): the code, its MAC and its maker's info. */
public class SubDevInstallBean {
    public String installcode;
    public String mac;
    public String manufaturer_info;
}
