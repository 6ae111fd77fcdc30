package com.calverex.smart.network.error.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/** Turns cloud error codes into what the user is told. */
public abstract class AbsNetworkErrorHandlerService extends MicroService {
    public abstract boolean showErrorTip(Context context, String errorCode);

    public abstract boolean showErrorTip(Context context, String errorCode, String errorTip);

    public abstract String getErrorMessageByCode(Context context, String errorCode);
}
