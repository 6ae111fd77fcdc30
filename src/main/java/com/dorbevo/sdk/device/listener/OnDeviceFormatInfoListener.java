/*
 * Receives a result code and the format information of a device.
 */
package com.dorbevo.sdk.device.listener;

import com.dorbevo.sdk.device.bean.FormatInfo;

public interface OnDeviceFormatInfoListener {
    void onDeviceFormatInfo(int code, FormatInfo info);
}
