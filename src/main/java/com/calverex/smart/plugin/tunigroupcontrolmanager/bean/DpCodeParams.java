package com.calverex.smart.plugin.tunigroupcontrolmanager.bean;

/** Mini-app group bean (JSON in): a data point code of a group's devices. */
public class DpCodeParams {
    public String groupId;
    public String dpCode;
}
