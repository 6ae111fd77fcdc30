package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** One page of the users a device or group is shared with. */
public class GetReceiversParams {
    public String resId;
    public int resType;
    public int page;
    public int pageSize;
}
