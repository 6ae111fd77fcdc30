package com.calverex.smart.plugin.tunigroupcontrolmanager.bean;

/** Mini-app group bean (JSON out): a group's properties, its data points by code. */
public class GetGroupPropertyResponse {
    public java.util.Map<String, Object> properties;
}
