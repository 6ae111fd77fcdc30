/*
 * Turns a captcha reply into a TVSCallback outcome, passing transport error codes through
 * unchanged.
 */
package com.tencent.ai.tvs.core.account.api;

import SmartService.CaptchaRsp;
import SmartService.IDCenterResponseHeader;

import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSCallback;

class CaptchaCallback implements WupManager.WupOneOneCallback<CaptchaRsp> {

    public TVSCallback callback;

    @Override
    public void onSuccess(CaptchaRsp response) {
        IDCenterResponseHeader stRspHeader = response.stRspHeader;
        // Both checks must pass, so a reply with retCode 0 but iCode 404 still reports -233002.
        if (stRspHeader.retCode == 0 && stRspHeader.iCode == 200) {
            callback.onSuccess();
        } else {
            callback.onError(-233002);
        }
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code);
    }
}
