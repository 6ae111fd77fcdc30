package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.hub.HubInfo;

/**
 * Callback that receives an int result code together with a HubInfo object.
 */
public interface OnGetHubInfoListener {
    void onGetHubInfo(int result, HubInfo hubInfo);
}
