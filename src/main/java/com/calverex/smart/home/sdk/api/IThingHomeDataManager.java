package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

/** What the SDK holds of the devices it has loaded. */
public interface IThingHomeDataManager {
    DeviceBean getDeviceBean(String devId);

    /** The devices of home homeId the SDK has loaded. */
    java.util.List<DeviceBean> getHomeDeviceList(long homeId);
}
