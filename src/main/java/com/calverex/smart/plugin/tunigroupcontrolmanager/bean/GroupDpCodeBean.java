package com.calverex.smart.plugin.tunigroupcontrolmanager.bean;

/** Mini-app group bean (JSON in, and the event out): data points of a group, by dp code. */
public class GroupDpCodeBean {
    public String groupId;
    public java.util.Map<String, Object> dpCodes;
}
