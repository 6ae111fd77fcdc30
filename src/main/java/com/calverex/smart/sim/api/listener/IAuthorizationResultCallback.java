package com.calverex.smart.sim.api.listener;

import com.calverex.smart.device.zalrivex.bean.RealNameAuthBean;

/** The answer of a card's real-name check. */
public interface IAuthorizationResultCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess(RealNameAuthBean realNameAuthBean);
}
