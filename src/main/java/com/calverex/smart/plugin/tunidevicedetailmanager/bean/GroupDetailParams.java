package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The group whose detail page opens. */
public class GroupDetailParams {
    public String groupId;
}
