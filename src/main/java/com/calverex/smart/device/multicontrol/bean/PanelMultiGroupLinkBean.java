package com.calverex.smart.device.multicontrol.bean;

/** The multi-control group a device's data point is in (null: none). */
public class PanelMultiGroupLinkBean {
    public GroupMultiExprBean mcGroup;
}
