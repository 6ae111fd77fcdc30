package com.calverex.smart.commonbiz.api;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

/** Told of the devices and groups coming, going and being renamed in the current home. */
public interface OnDeviceServiceListener {
    void onDeviceRemoved(String devId);

    void onDevicesAdd(List<String> devIds, boolean roomRelationChanged);

    void onShareFamilyRemoved();

    void onShareDeviceChanged(List<DeviceBean> deviceBeans);

    void onShareGroupChanged(List<GroupBean> groupBeans);

    void onDeviceNameChanged(String devId, String name);

    void onGroupAdd(long groupId);

    void onGroupNameChanged(long groupId, String name);

    void onGroupDissolved(long groupId);
}
