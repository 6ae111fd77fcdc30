package com.calverex.smart.device.multicontrol.bean;

import java.util.List;

/** A multi-control group: its id, name, whether it is on, and its data points. */
public class GroupMultiExprBean {
    public long id;
    public String groupName;
    public boolean enabled;
    public List<DeviceDpInfoBean> groupDetail;
}
