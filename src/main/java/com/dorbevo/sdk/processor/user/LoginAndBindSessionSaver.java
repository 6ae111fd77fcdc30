/*
 * Persists a successful password login, then hands the login response on to the third-party
 * account bind. On success it writes the session to the user-info table, loads account, login-type
 * and token bundles into the SDKGlobalData singleton, and pushes the uid and token to
 * YRPlatformManager. On failure it deletes the server node stored for the account. In both cases
 * the bind step receives the original response, so how a failed login is reported is left to
 * UserApi.bindThirdAccountOf.
 */
package com.dorbevo.sdk.processor.user;

import android.os.Bundle;

import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.api.network.base.bean.entity.LoginResult;
import com.dorbevo.sdk.api.network.base.bean.request.ThirdAccountBindRequest;
import com.dorbevo.sdk.base.YRPlatformManager;
import com.dorbevo.sdk.bean.SDKConstant;

class LoginAndBindSessionSaver implements rx.functions.Func1<BaseResponse<LoginResult>, rx.Observable<com.dorbevo.sdk.bean.LoginAndThirdBindComplexResult>> {
    public String account;
    public String password;
    public ThirdAccountBindRequest bindRequest;
    public UserApi userApi;
    public rx.Observable<com.dorbevo.sdk.bean.LoginAndThirdBindComplexResult> call(BaseResponse<LoginResult> loginResultBaseResponse) {
        if (loginResultBaseResponse != null && loginResultBaseResponse.getCode() == StateCode.SUCCESS.code && loginResultBaseResponse.getData() != null) {
            DorbevoLog.debugCaller("-->> UserApi login 1004");
            // Expiry is an absolute time in milliseconds, because the gap time and the server's
            // expire_time are both multiplied by 1000. For example, now=1,000,000 with gap 5 and
            // expire_time 7200 gives 1,000,000 + 5,000 + 7,200,000 = 8,205,000.
            long expireTime = System.currentTimeMillis() + SDKGlobalData.getInstance().getGapTime()*1000L + loginResultBaseResponse.getData().getExpire_time() * 1000;
            // update info in table userInfo
            com.dorbevo.sdk.db.dao.UserInfoService.getInstance().saveUserInfo(account, password, loginResultBaseResponse.getData().getUid(), loginResultBaseResponse.getData().getApi_token(), 1, loginResultBaseResponse.getData().getRefresh_token(), expireTime, SDKConstant.LOGIN_TYPE_NORMAL, new String(), 0);
            // update SDKGlobalData
            Bundle accountBundle = new Bundle();
            accountBundle.putString("account", account);
            accountBundle.putString("password", password);
            SDKGlobalData.getInstance().loadAccount(accountBundle);
            // Marks this session as a normal login with an empty third-party id and type 0.
            SDKGlobalData.getInstance().loadThirdPartyLogin(UserApi.buildThirdPartyLoginBundleOf(userApi, SDKConstant.LOGIN_TYPE_NORMAL, new String(), 0));
            Bundle data = new Bundle();
            data.putString("uid", loginResultBaseResponse.getData().getUid());
            data.putString("token", loginResultBaseResponse.getData().getApi_token());
            data.putString("refresh_token", loginResultBaseResponse.getData().getRefresh_token());
            // This is the same expireTime written to the table above, so the database copy and the
            // in-memory copy agree.
            data.putLong("expire_time", expireTime);
            SDKGlobalData.getInstance().loadUserInfo(data);

            // update user token
            YRPlatformManager.INSTANCE.updateUserToken(loginResultBaseResponse.getData().getUid(), loginResultBaseResponse.getData().getApi_token());
        } else {
            DorbevoLog.debugCaller("-->> UserApi login 1005");
            // A null response, a non-success code or missing data all take this branch.
            com.dorbevo.sdk.db.dao.ServerNodeService.getInstance().deleteByAccount(account);
        }
        // Runs on both success and failure, and the bind always gets the raw login response.
        return UserApi.bindThirdAccountOf(userApi, bindRequest, loginResultBaseResponse);
    }
}
