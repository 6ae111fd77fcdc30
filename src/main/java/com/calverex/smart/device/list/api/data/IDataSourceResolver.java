package com.calverex.smart.device.list.api.data;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

/** Picks the devices and groups the list shows out of a source. */
public interface IDataSourceResolver {
    List<DeviceBean> resolveDevice(IDeviceListDataSource dataSource);

    List<GroupBean> resolveGroup(IDeviceListDataSource dataSource);
}
