/*
 * Stores the session created by a successful registration, then passes the result to the
 * third-party bind. On success it saves the account's country code, writes the uid, tokens and
 * expiry to the user-info table, loads account, normal-login and token bundles into SDKGlobalData,
 * and updates YRPlatformManager. Whether or not registration succeeded, UserApi converts the
 * register response into a login response and hands it to UserApi.bindThirdAccountOf, whose
 * Observable becomes the output.
 */
package com.dorbevo.sdk.processor.user;

import android.os.Bundle;

import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.api.network.base.bean.entity.LoginResult;
import com.dorbevo.sdk.api.network.base.bean.entity.RegisterResult;
import com.dorbevo.sdk.api.network.base.bean.request.ThirdAccountBindRequest;
import com.dorbevo.sdk.base.YRPlatformManager;
import com.dorbevo.sdk.bean.SDKConstant;

class RegisterAndBindSessionSaver implements rx.functions.Func1<BaseResponse<RegisterResult>, rx.Observable<com.dorbevo.sdk.bean.LoginAndThirdBindComplexResult>> {
    public String account;
    public String countryCode;
    public String password;

    public ThirdAccountBindRequest bindRequest;
    public UserApi userApi;

    public rx.Observable<com.dorbevo.sdk.bean.LoginAndThirdBindComplexResult> call(BaseResponse<RegisterResult> registerResultBaseResponse) {
        DorbevoLog.debugCaller("-->> UserApi register 1005");
        // A null response from RegisterAndBindRequester, a non-success code or missing data skip
        // all saving.
        if (registerResultBaseResponse != null && registerResultBaseResponse.getCode() == StateCode.SUCCESS.code && registerResultBaseResponse.getData() != null) {
            DorbevoLog.debugCaller("-->> UserApi register 1006");
            // save country code
            com.dorbevo.sdk.db.dao.UserRegionService.getInstance().saveCountryCode(account, countryCode);
            // Both terms are seconds converted to milliseconds. For example, gap 0 and expire_time
            // 86400 give now + 86,400,000 ms.
            long expireTime = System.currentTimeMillis() + SDKGlobalData.getInstance().getGapTime() * 1000L + registerResultBaseResponse.getData().getExpire_time() * 1000;
            // update info in table userInfo
            com.dorbevo.sdk.db.dao.UserInfoService.getInstance().saveUserInfo(account, password, registerResultBaseResponse.getData().getUid(), registerResultBaseResponse.getData().getApi_token(), 1, registerResultBaseResponse.getData().getRefresh_token(), expireTime, SDKConstant.LOGIN_TYPE_NORMAL, new String(), 0);
            // update SDKGlobalData
            Bundle accountBundle = new Bundle();
            accountBundle.putString("account", account);
            accountBundle.putString("password", password);
            SDKGlobalData.getInstance().loadAccount(accountBundle);
            // Uses the same normal-login marking as a password login: an empty third-party id and
            // type 0.
            SDKGlobalData.getInstance().loadThirdPartyLogin(UserApi.buildThirdPartyLoginBundleOf(userApi, SDKConstant.LOGIN_TYPE_NORMAL, new String(), 0));
            Bundle data = new Bundle();
            data.putString("uid", registerResultBaseResponse.getData().getUid());
            data.putString("token", registerResultBaseResponse.getData().getApi_token());
            data.putString("refresh_token", registerResultBaseResponse.getData().getRefresh_token());
            data.putLong("expire_time", expireTime);
            SDKGlobalData.getInstance().loadUserInfo(data);

            // update user token
            YRPlatformManager.INSTANCE.updateUserToken(registerResultBaseResponse.getData().getUid(), registerResultBaseResponse.getData().getApi_token());
        }
        // Also runs on the failure path, so the converter can receive a null or failed response.
        BaseResponse<LoginResult> loginResultBaseResponse = UserApi.convertRegisterResponseOf(userApi, registerResultBaseResponse);
        return UserApi.bindThirdAccountOf(userApi, bindRequest, loginResultBaseResponse);
    }

}
