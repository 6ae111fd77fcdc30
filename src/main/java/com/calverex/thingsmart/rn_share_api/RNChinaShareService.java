/*
 * Declares a check for whether a share target's app is installed, and a share call that reports
 * its outcome through ShareCallback.
 */
package com.calverex.thingsmart.rn_share_api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

/** Shares through the Chinese platforms (WeChat). */
public abstract class RNChinaShareService extends MicroService {
    public abstract boolean hasInstalled(String type);

    public abstract void share(Activity activity, String type, ShareData data, ShareCallback callback);
}
