package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** The device asked about. */
public class SupportGoogleHomeShareParams {
    public String devId;
}
