/*
 * Receives a result code and the camera's SD card information.
 */
package com.dorbevo.sdk.device.listener;

import com.dorbevo.sdk.device.bean.SDCardInfo;

public interface OnDeviceCardInfoListener {
    void onDeviceCardInfo(int code, SDCardInfo cardInfo);
}
