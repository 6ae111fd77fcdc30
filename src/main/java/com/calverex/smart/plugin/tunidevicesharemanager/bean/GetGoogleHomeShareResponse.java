package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** Whether the device can be shared to Google Home. */
public class GetGoogleHomeShareResponse {
    public Boolean support;
}
