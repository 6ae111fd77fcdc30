/*
 * Picks a country code for the account and asks BrainService for its server URLs. The brain time
 * response passed in is never read, so this step only orders the URL request after it.
 */
package com.dorbevo.sdk.processor.user;

import android.text.TextUtils;

import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainTimeResult;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainUrlResult;

class LoginBrainUrlFetcher implements rx.functions.Func1<BaseResponse<BrainTimeResult>, rx.Observable<BaseResponse<BrainUrlResult>>> {
    public String account;
    public String defaultCountryCode;
    public UserApi userApi;
    public rx.Observable<BaseResponse<BrainUrlResult>> call(BaseResponse<BrainTimeResult> brainTimeResultBaseResponse) {
        // get country code
        String countryCode = defaultCountryCode;
        // A stored, non-empty country code for the account overrides defaultCountryCode. A missing
        // row or an empty code keeps the default.
        com.dorbevo.sdk.db.entity.CountryCodeEntity countryCodeEntity = com.dorbevo.sdk.db.dao.UserRegionService.getInstance().queryByAccount(account);
        if (countryCodeEntity != null && !TextUtils.isEmpty(countryCodeEntity.getCountryCode())) {
            countryCode = countryCodeEntity.getCountryCode();
        }
        DorbevoLog.debugCaller("-->> UserApi login 1002 gapTime=" + SDKGlobalData.getInstance().getGapTime() + " country=" + countryCode);
        // loading server node
        return com.dorbevo.sdk.api.network.brain.BrainService.getInstance().getBrainUrlByAccountOrCountry(userApi.maskAccount(account), countryCode);
    }

}
