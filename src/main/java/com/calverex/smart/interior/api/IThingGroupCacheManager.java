package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

/** The groups the SDK keeps, and their devices. */
public interface IThingGroupCacheManager {
    GroupBean getGroupBean(long groupId);

    List<DeviceBean> getDeviceBeanList(long groupId);
}
