/*
 * Receives the gathered details of one device detail request.
 */
package com.calverex.smart.device.info.sdk.api;

import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo;

public interface DeviceDetailInfoCallback {
    void onDeviceDetailInfoResult(DeviceDetailInfo info);
}
