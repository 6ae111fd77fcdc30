/*
 * Stores the token from a token-refresh response and emits whether the step counts as a success.
 */
package com.dorbevo.sdk.processor.user;

import android.text.TextUtils;

import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.api.network.base.bean.entity.RefreshTokenResult;

import rx.Observable;
import rx.functions.Func1;

class AutoLoginTokenLoader implements Func1<BaseResponse<RefreshTokenResult>, Observable<Boolean>> {
    public UserApi userApi;

    @Override
    public Observable<Boolean> call(BaseResponse<RefreshTokenResult> response) {
        if (response != null) {
            // Only a non-success code yields false. A null response, or a success without data or
            // token, still emits true and keeps the current token.
            if (response.getCode() == StateCode.SUCCESS.code) {
                if (response.getData() != null && !TextUtils.isEmpty(response.getData().getApi_token())) {
                    DorbevoLog.debugCaller("-->> UserApi autoLogin 1003");
                    // Expiry in epoch milliseconds, with the gap time and expire_time both scaled
                    // from seconds: a gap of 5 and an expiry of 7200 give now plus 7,205,000.
                    long time = System.currentTimeMillis() + SDKGlobalData.getInstance().getGapTime() * 1000L + response.getData().getExpire_time() * 1000L;
                    SDKGlobalData.getInstance().loadTokenInfo(UserApi.buildTokenBundleOf(userApi, response.getData().getApi_token(),
                            response.getData().getRefresh_token(), time));
                }
            } else {
                DorbevoLog.debugCaller("-->> UserApi autoLogin 1004");
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
