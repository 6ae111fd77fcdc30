/*
 * Stores a refreshed token and turns the refresh response into a continue flag. A success response
 * with a non-empty api token is saved both to the database and to SDKGlobalData. A non-null
 * response with a failure code emits false. Anything else, including a null response, emits true
 * and stores nothing.
 */
package com.dorbevo.sdk.processor.user;

import android.text.TextUtils;

import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.api.network.base.bean.entity.RefreshTokenResult;
import com.dorbevo.sdk.db.dao.UserInfoService;

import rx.Observable;
import rx.functions.Func1;

class AutoLoginTokenSaver implements Func1<BaseResponse<RefreshTokenResult>, Observable<Boolean>> {
    public UserApi userApi;
    @Override
    public Observable<Boolean> call(BaseResponse response) {
        if (response != null && response.getCode() == StateCode.SUCCESS.code && response.getData() != null && !TextUtils.isEmpty(((RefreshTokenResult)response.getData()).getApi_token())) {
            DorbevoLog.debugCaller("-->> UserApi autoLogin 1003");
            // Expiry in epoch ms is now + gap*1000 + expire*1000; for example, gap 30 and expire
            // 7200 give now + 7,230,000.
            long expireTime = System.currentTimeMillis() + SDKGlobalData.getInstance().getGapTime() * 1000L + ((RefreshTokenResult)response.getData()).getExpire_time() * 1000L;
            // The database row is chosen by the account currently in SDKGlobalData, so that
            // account must already be loaded.
            UserInfoService.getInstance().updateToken(SDKGlobalData.getInstance().getAccount(), ((RefreshTokenResult)response.getData()).getApi_token(), ((RefreshTokenResult)response.getData()).getRefresh_token(), expireTime);
            SDKGlobalData.getInstance().loadTokenInfo(UserApi.buildTokenBundleOf(this.userApi, ((RefreshTokenResult)response.getData()).getApi_token(), ((RefreshTokenResult)response.getData()).getRefresh_token(), expireTime));
        } else if (response != null && response.getCode() != StateCode.SUCCESS.code) {
            DorbevoLog.debugCaller("-->> UserApi autoLogin 1004");
            return Observable.just(false);
        }

        return Observable.just(true);
    }

}
