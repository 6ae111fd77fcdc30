package com.calverex.smart.commonbiz.api.ipc;

import com.calverex.smart.sdk.bean.DeviceBean;

/** Keeps whether a camera's sub-devices are shown in the home. */
public interface IIPCSubDevDisplayManager {
    boolean isIpcSubDev(DeviceBean deviceBean);

    boolean getIpcSubDevDisplay(long homeId, String devId);
}
