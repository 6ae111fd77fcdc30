package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.hub.DoorbellHubInfo;

/**
 * Callback that receives an int result code together with a DoorbellHubInfo object.
 */
public interface OnGetDoorbellHubInfoListener {
    void onInfo(int result, DoorbellHubInfo doorbellHubInfo);
}
