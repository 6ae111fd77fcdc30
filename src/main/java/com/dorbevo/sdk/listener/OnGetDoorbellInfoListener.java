package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.hub.DoorbellInfo;

/**
 * Callback that receives an int result code together with a DoorbellInfo object.
 */
public interface OnGetDoorbellInfoListener {
    void onInfo(int result, DoorbellInfo doorbellInfo);
}
