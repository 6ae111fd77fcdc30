package com.calverex.smart.plugin.tunigroupcontrolmanager.bean;

/** Mini-app group bean (JSON in): properties (data points by code) to set on a group. */
public class SetGroupPropertyBean {
    public String groupId;
    public java.util.Map<String, Object> properties;
}
