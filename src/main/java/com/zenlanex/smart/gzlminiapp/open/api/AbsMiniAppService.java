package com.zenlanex.smart.gzlminiapp.open.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/** Opens mini apps by their url. */
public abstract class AbsMiniAppService extends MicroService {
    /** Opens the mini app at url with the given enter animation type. */
    public abstract void openMiniAppWithAnimationType(Context context, String url, int animationType, String extra);
}
