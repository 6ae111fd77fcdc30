package com.calverex.smart.share.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The WeChat share service that the share manager looks up: its SDK is not in the app, so no
 * module implements it here.
 */
public abstract class AbsChinaShareService extends MicroService {
    public abstract void wxShareInit(String appKey, boolean register);

    public abstract void shareTextByWx(String text);

    public abstract boolean isWxInstalled();
}
