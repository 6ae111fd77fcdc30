package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The group whose edit page opens. */
public class OpenGroupEditParams {
    public String groupId;
}
