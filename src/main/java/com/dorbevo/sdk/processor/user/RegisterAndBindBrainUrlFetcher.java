/*
 * Requests the server URLs for registration from BrainService, using the account and the
 * caller-supplied country code. The brain time response it receives is ignored. Unlike
 * LoginBrainUrlFetcher, it sends the account unmasked and does no stored-region lookup.
 */
package com.dorbevo.sdk.processor.user;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainTimeResult;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainUrlResult;

class RegisterAndBindBrainUrlFetcher implements rx.functions.Func1<BaseResponse<BrainTimeResult>, rx.Observable<BaseResponse<BrainUrlResult>>> {
    public String account;
    public String countryCode;
    public rx.Observable<BaseResponse<BrainUrlResult>> call(BaseResponse<BrainTimeResult> brainTimeResultBaseResponse) {
        DorbevoLog.debugCaller("-->> UserApi register 1002");
        // loading server node
        return com.dorbevo.sdk.api.network.brain.BrainService.getInstance().getBrainUrlByAccountOrCountry(account, countryCode);
    }

}
