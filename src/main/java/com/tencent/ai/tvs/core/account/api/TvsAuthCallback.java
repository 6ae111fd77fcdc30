/*
 * Completes a TVS identity request: a reply whose header has retCode 0 and iCode 200 delivers the
 * sQBId string to the TVSCallback1, while any other reply reports -233002 and transport failures
 * keep their own code.
 */
package com.tencent.ai.tvs.core.account.api;

import SmartService.IDCenterResponseHeader;
import SmartService.QBIdResponse;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSCallback1;

class TvsAuthCallback implements WupManager.WupOneOneCallback<QBIdResponse> {

    public TVSCallback1 callback;

    @Override
    public void onSuccess(QBIdResponse response) {
        IDCenterResponseHeader stRspHeader = response.stRspHeader;
        if (stRspHeader.retCode == 0 && stRspHeader.iCode == 200) {
            DMLog.logInfo("WupAuthApi", "tvsAuth: succeed");
            // The result handed over is the bare id string, not a wrapper object, through the
            // untyped callback.
            callback.onSuccess(response.stQBId.sQBId);
        } else {
            DMLog.logError("WupAuthApi", "tvsAuth: response.stRspHeader.retCode = [" + response.stRspHeader.retCode + "], response.stRspHeader.iCode = [" + response.stRspHeader.iCode + "], response.stRspHeader.sErrMessage = [" + response.stRspHeader.sErrMessage + "]");
            callback.onError(-233002);
        }
    }

    @Override
    public void onError(int code, String message) {
        DMLog.logError("WupAuthApi", "tvsAuth: code = [" + code + "], message = [" + message + "]");
        callback.onError(code);
    }
}
