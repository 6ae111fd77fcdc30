package com.calverex.thingsmart.rn_share_api;

import android.app.Activity;

import com.calverex.share.api.ShareInternationalCallback;
import com.calverex.share.api.SharePanelCallback;

import com.calverex.smart.api.service.MicroService;

/** Shares to the international platforms: straight to one, or through their panel. */
public abstract class RNInternationalShareService extends MicroService {
    public abstract void share(Activity activity, InternationalShareInfo info, ShareInternationalCallback callback);

    public abstract void showSharePanel(Activity activity, String contentType, SharePanelCallback callback);
}
