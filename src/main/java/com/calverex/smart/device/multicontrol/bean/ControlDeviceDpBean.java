package com.calverex.smart.device.multicontrol.bean;

import java.util.List;

/** The data points of a device that may be put in a multi-control group. */
public class ControlDeviceDpBean {
    public List<DeviceDpInfoBean> dps;
}
