package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** The device to share to Google Home. */
public class StartGoogleHomeShareParams {
    public String devId;
}
