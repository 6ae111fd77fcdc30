package com.calverex.smart.bluet.api;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Told of the current home's Bluetooth devices: the whole list, and each device added or removed.
 */
public interface ThingCombineDeviceUpdateListener {
    void onFamilyDeviceListUpdate(long homeId, List<DeviceBean> list);

    void onDeviceDelete(String devId);

    void onDeviceAdd(DeviceBean deviceBean);
}
