package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.DevInfo;

/**
 * Callback that receives an int result code together with a DevInfo object.
 */
public interface OnGetDevInfoListener {
    void onDevInfo(int result, DevInfo devInfo);
}
