package com.calverex.smart.device.list.api.data;

import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

/** The home's devices, groups and rooms as one source (the cache or the cloud). */
public interface IDeviceListDataSource {
    long getHomeId();

    List<DeviceBean> getOwnDevices();

    List<GroupBean> getOwnGroups();

    List<RoomUIBean> getRooms();

    List<DeviceBean> getSharedDevices();

    List<GroupBean> getSharedGroups();

    boolean hasCache();

    void fetchDevList(IDeviceRequestCallback callback, boolean useCache, boolean isOnlyCache);

    void fetchPatchData();
}
