/*
 * Callback that receives a result code and a WifiSingleInfo object.
 */
package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.WifiSingleInfo;

public interface OnGetWifiSingleInfoListener {
    void onGetSingleInfo(int code, WifiSingleInfo info);
}
