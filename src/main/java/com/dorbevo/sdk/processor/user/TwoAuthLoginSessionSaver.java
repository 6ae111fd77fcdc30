/*
 * Runs as an RxJava step after the login request. A response with the success code and data has
 * its session stored. The account, password, uid, tokens and computed expiry are saved through
 * UserInfoService and loaded into SDKGlobalData, and the uid and token go to YRPlatformManager.
 * Any other response deletes the server node saved earlier for the account. Either way the
 * response is passed on unchanged, so a failed login reaches the next step as a value, not as an
 * error.
 */
package com.dorbevo.sdk.processor.user;

import android.os.Bundle;

import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.api.network.base.bean.entity.LoginResult;
import com.dorbevo.sdk.base.YRPlatformManager;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.db.dao.ServerNodeService;
import com.dorbevo.sdk.db.dao.UserInfoService;

import rx.Observable;
import rx.functions.Func1;

class TwoAuthLoginSessionSaver implements Func1<BaseResponse<LoginResult>, Observable<BaseResponse<LoginResult>>> {
    public String account;
    public String password;
    public UserApi userApi;
    @Override
    public Observable call(BaseResponse response) {
        if (response != null && response.getCode() == StateCode.SUCCESS.code && response.getData() != null) {
            DorbevoLog.debugCaller("-->> UserApi twoAuthLogin 1004");
            // Both the gap time and expire_time are read as seconds and turned into milliseconds.
            // For example, a gap of 5 and an expire_time of 7200 give now + 7,205,000 ms.
            long expireTime = System.currentTimeMillis() + SDKGlobalData.getInstance().getGapTime() * 1000L + ((LoginResult)response.getData()).getExpire_time() * 1000;
            // The stored login type and the empty third-party values match those passed to
            // buildThirdPartyLoginBundleOf below, so the saved record and the in-memory data
            // agree.
            UserInfoService.getInstance().saveUserInfo(this.account, this.password, ((LoginResult)response.getData()).getUid(), ((LoginResult)response.getData()).getApi_token(), 1, ((LoginResult)response.getData()).getRefresh_token(), expireTime, SDKConstant.LOGIN_TYPE_NORMAL, new String(), 0);
            Bundle accountBundle = new Bundle();
            accountBundle.putString("account", this.account);
            accountBundle.putString("password", this.password);
            SDKGlobalData.getInstance().loadAccount(accountBundle);
            SDKGlobalData.getInstance().loadThirdPartyLogin(UserApi.buildThirdPartyLoginBundleOf(this.userApi, SDKConstant.LOGIN_TYPE_NORMAL, new String(), 0));
            Bundle tokenBundle = new Bundle();
            tokenBundle.putString("uid", ((LoginResult)response.getData()).getUid());
            tokenBundle.putString("token", ((LoginResult)response.getData()).getApi_token());
            tokenBundle.putString("refresh_token", ((LoginResult)response.getData()).getRefresh_token());
            tokenBundle.putLong("expire_time", expireTime);
            SDKGlobalData.getInstance().loadUserInfo(tokenBundle);
            YRPlatformManager.INSTANCE.updateUserToken(((LoginResult)response.getData()).getUid(), ((LoginResult)response.getData()).getApi_token());
        } else {
            DorbevoLog.debugCaller("-->> UserApi twoAuthLogin 1005");
            // This removes the addresses that TwoAuthLoginRequester saved for this account, so a
            // failed login leaves none behind.
            ServerNodeService.getInstance().deleteByAccount(this.account);
        }
        return Observable.just(response);
    }
}
