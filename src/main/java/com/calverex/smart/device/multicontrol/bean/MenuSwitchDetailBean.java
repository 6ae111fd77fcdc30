package com.calverex.smart.device.multicontrol.bean;

import java.util.List;

/** The data points of a device that may be linked with a source data point, and the group that one is in (0: none). */
public class MenuSwitchDetailBean {
    public long mcGroupId;
    public List<DeviceDpInfoBean> datapoints;
}
