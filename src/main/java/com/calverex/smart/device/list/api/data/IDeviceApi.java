package com.calverex.smart.device.list.api.data;

import com.calverex.smart.sdk.bean.DeviceBean;

/** Questions the list asks about a device. */
public interface IDeviceApi {
    boolean hasIpcCapability(DeviceBean deviceBean);

    boolean isOnlineGatewayDevice(DeviceBean deviceBean);

    boolean isSupportWholeHouse();
}
