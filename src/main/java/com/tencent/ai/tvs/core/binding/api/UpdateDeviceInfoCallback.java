/*
 * Adapts the result of a device-info update to a plain TVSCallback. Transport errors pass their
 * code to onError, a non-zero retCode is passed as the error code, and a zero retCode calls
 * onSuccess with no data. The public callback field must be set before the response arrives.
 */
package com.tencent.ai.tvs.core.binding.api;

import SmartService.UpdateDeviceInfoRsp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSCallback;

class UpdateDeviceInfoCallback implements WupManager.WupOneOneCallback<UpdateDeviceInfoRsp> {
    public TVSCallback callback;

    @Override
    public void onSuccess(UpdateDeviceInfoRsp response) {
        handleResponse(response);
    }

    @Override
    public void onError(int i, String s) {
        DMLog.logError("WupBindingApi", "updateDeviceInfo: code = [" + i + "], message = [" + s + "]");
        callback.onError(i);
    }

    public void handleResponse(UpdateDeviceInfoRsp response) {
        if (response.retCode != 0) {
            DMLog.logError("WupBindingApi", "updateDeviceInfo: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
            callback.onError(response.retCode);
            return;
        }

        DMLog.logInfo("WupBindingApi", "updateDeviceInfo: succeed");
        callback.onSuccess();
    }
}
