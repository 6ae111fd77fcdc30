/*
 * Routes a combined hub upgrade result code, along with the stored device UID and listener, into
 * DeviceCmdApi.dispatchUpdateStatus on the stored cmdApi.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.listener.OnActionResultListener;

class HubComboUpgradeResultForwarder implements OnActionResultListener {
    public String deviceUid;
    public OnActionResultListener resultListener;
    public DeviceCmdApi cmdApi;

    @Override
    public void onResult(int result) {
        DeviceCmdApi.dispatchUpdateStatus(cmdApi, deviceUid, result, resultListener);
    }
}
