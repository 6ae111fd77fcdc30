package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** The upload's start: the device whose key is fetched, and (with a type) the init key's extra fields. */
public class InitBean {
    public String deviceId;
    public String type;
    public Object extData;
}
