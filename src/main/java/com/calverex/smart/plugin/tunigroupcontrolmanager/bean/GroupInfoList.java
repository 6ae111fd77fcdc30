package com.calverex.smart.plugin.tunigroupcontrolmanager.bean;

/** Mini-app group bean (JSON out): the groups asked for that exist. */
public class GroupInfoList {
    public java.util.List<GroupInfo> groupInfoList;
}
