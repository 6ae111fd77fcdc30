package com.calverex.smart.device.list.api.data.property;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

/** The property getters for devices and for groups. */
public interface IPropertyManager {
    IPropertyContainer<DeviceBean> getDevicePropertyContainer();

    IPropertyContainer<GroupBean> getGroupPropertyContainer();
}
