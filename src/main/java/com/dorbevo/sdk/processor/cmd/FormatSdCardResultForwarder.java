/*
 * Forwards an SD-card format result code, unchanged, to DeviceCmdApi.dispatchActionResult with the
 * stored cmdApi and listener.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.listener.OnActionResultListener;

class FormatSdCardResultForwarder implements OnActionResultListener {
    public OnActionResultListener resultListener;
    public DeviceCmdApi cmdApi;

    @Override
    public void onResult(int result) {
        DeviceCmdApi.dispatchActionResult(cmdApi, result, resultListener);
    }
}
