package com.calverex.smart.android.ble.api;

/**
 * Why the SDK could not pair a device, as the cloud tells it: its code and text, the device (id, uuid), and for a
 * limit the cloud names (relyCloud) the name and icon the app shows it with.
 */
public class ConfigErrorBean {
    public String errorCode;
    public String errorMsg;
    public String devId;
    public String uuid;
    public String name;
    public String iconUrl;
    public boolean relyCloud;
}
