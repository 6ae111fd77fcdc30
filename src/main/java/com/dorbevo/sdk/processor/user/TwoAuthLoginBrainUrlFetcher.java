/*
 * Fetches server URLs for the account from BrainService and ignores the brain time response it
 * receives. The country is the account's stored region code when that code is non-empty, otherwise
 * defaultCountryCode.
 */
package com.dorbevo.sdk.processor.user;

import android.text.TextUtils;

import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainTimeResult;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainUrlResult;
import com.dorbevo.sdk.api.network.brain.BrainService;
import com.dorbevo.sdk.db.dao.UserRegionService;
import com.dorbevo.sdk.db.entity.CountryCodeEntity;

import rx.Observable;
import rx.functions.Func1;

class TwoAuthLoginBrainUrlFetcher implements Func1<BaseResponse<BrainTimeResult>, Observable<BaseResponse<BrainUrlResult>>> {
    public String account;
    public String defaultCountryCode;
    public UserApi userApi;

    @Override
    public Observable call(BaseResponse response) {
        CountryCodeEntity region = UserRegionService.getInstance().queryByAccount(this.account);
        String country = region != null && !TextUtils.isEmpty(region.getCountryCode()) ? region.getCountryCode() : defaultCountryCode;
        DorbevoLog.debugCaller("-->> UserApi twoAuthLogin 1002 gapTime=" + SDKGlobalData.getInstance().getGapTime() + " country=" + country);

        // Unlike LoginBrainUrlFetcher, the account is sent as held in the field, without going
        // through maskAccount.
        return BrainService.getInstance().getBrainUrlByAccountOrCountry(this.account, country);
    }
}
