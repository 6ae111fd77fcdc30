package com.calverex.smart.interior.device;

import com.calverex.smart.sdk.bean.DeviceBean;

/** The SDK's device cache: a device of the loaded homes by its id (null: unknown). */
public interface IThingDeviceDataCacheManager {
    DeviceBean getDev(String devId);
}
