/*
 * Maps a user-info query reply to a TVSUserInfo for a TVSCallback1, logging every outcome; a
 * nonzero retCode and a transport failure each forward their own code as the error.
 */
package com.tencent.ai.tvs.core.account.api;

import SmartService.GetUserInfoResp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.core.common.TVSCallback1;

class UserInfoCallback implements WupManager.WupOneOneCallback<GetUserInfoResp> {

    public TVSCallback1 callback;

    @Override
    public void onSuccess(GetUserInfoResp response) {
        if (response.retCode != 0) {
            DMLog.logError("WupAuthApi", "queryUserInfoWithOpenId: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
            callback.onError(response.retCode);
        } else {
            // A fresh TVSUserInfo is built for each successful reply, and only the nickname and
            // head-image URL from response.userInfo are copied into it.
            TVSUserInfo tvsUserInfo = new TVSUserInfo();
            tvsUserInfo.setNickName(response.userInfo.strNickName);
            tvsUserInfo.setHeadImgUrl(response.userInfo.strHeadImageURL);
            DMLog.logInfo("WupAuthApi", "queryUserInfoWithOpenId: succeed");
            callback.onSuccess(tvsUserInfo);
        }
    }

    @Override
    public void onError(int code, String message) {
        DMLog.logError("WupAuthApi", "queryUserInfoWithOpenId: code = [" + code + "], message = [" + message + "]");
        callback.onError(code);
    }
}
