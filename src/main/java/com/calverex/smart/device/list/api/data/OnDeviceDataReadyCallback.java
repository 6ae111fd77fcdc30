package com.calverex.smart.device.list.api.data;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

/** Told when the home's devices and groups have been read. */
public interface OnDeviceDataReadyCallback {
    void onDeviceReady(List<? extends DeviceBean> devices, List<? extends GroupBean> groups);
}
