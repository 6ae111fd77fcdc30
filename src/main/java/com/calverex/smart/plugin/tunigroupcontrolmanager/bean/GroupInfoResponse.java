package com.calverex.smart.plugin.tunigroupcontrolmanager.bean;

/** Mini-app group bean (event out): what a group is now. */
public class GroupInfoResponse {
    public String groupId;
    public GroupInfo groupInfo;
}
