package com.calverex.smart.commonbiz.api.callback;

import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;

import java.util.List;

/** The outcome of removing several devices and groups. */
public interface IDeviceRemovedResultCallback {
    void removedCompleted(int successCount, int failCount);

    void failResult(List<DeviceRemovedBean> failList);

    void failUnboundResult(List<DeviceRemovedBean> failUnboundList);
}
