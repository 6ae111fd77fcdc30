/*
 * Turns a bind-phone-number reply into a TVSCallback outcome: success needs both a zero header
 * retCode and iBindOK equal to 1, any other reply reports -233002, and transport errors pass their
 * own code through.
 */
package com.tencent.ai.tvs.core.account.api;

import SmartService.BindPhoneNumberRsp;

import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSCallback;

class BindPhoneCallback implements WupManager.WupOneOneCallback<BindPhoneNumberRsp> {
    public TVSCallback callback;

    @Override
    public void onSuccess(BindPhoneNumberRsp rsp) {
        if (rsp.stRspHeader.retCode == 0 && rsp.iBindOK == 1) {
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
