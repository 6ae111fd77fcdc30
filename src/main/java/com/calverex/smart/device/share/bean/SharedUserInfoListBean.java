package com.calverex.smart.device.share.bean;

import java.util.List;

/** One page of the users a device or group is shared with. */
public class SharedUserInfoListBean {
    public List<SharedUserInfoExtBean> list;
    public int totalCount;
}
