/*
 * Holds the state one plugin run works with: the Android context, channel type, app id, an extra
 * bundle, and an optional reporter and security manager. The extra and window environments are
 * created on first read when unset, so their getters never return null, even after a setter stored
 * null. release only clears the context reference; every other field keeps its value.
 */
package com.calverex.android.universal.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class TUNIContext {

    private Context origin;
    private TUNIChannelType type;
    private String appId;
    private Bundle mBundle;
    @Nullable
    private TUNIReporter reporter;
    @Nullable
    private TUNISecurityManager securityManager;
    private TUNIWindowEnv mWindowEnv;
    private TUNIExtraEnv extraEnv;

    public TUNIContext(Context origin, TUNIChannelType type) {
        this.type = type;
        this.origin = origin;
    }

    public void setOrigin(Context context) {
        this.origin = context;
    }

    /**
     * Returns the origin only when it is an Activity; any other Context, or a released one, yields
     * null.
     */
    @Nullable
    public Activity getActivity() {
        if (origin == null) {
            return null;
        }
        if (origin instanceof Activity) {
            return (Activity) origin;
        }
        return null;
    }

    public String getAppId() {
        return appId;
    }

    public TUNIChannelType getChannel() {
        return type;
    }

    public Context getContext() {
        return origin;
    }

    public Bundle getExtraBundle() {
        return mBundle;
    }

    public TUNIExtraEnv getExtraEnv() {

        if (extraEnv == null) {
            // Fallback kept for later calls when no environment was set: an empty device level,
            // zero content width and height, and null for every settable property.
            extraEnv = new TUNIExtraEnv() {
                @Override
                public String getDeviceLevel() {
                    return "";
                }

                @Override
                public int getContentViewHeight() {
                    return 0;
                }

                @Override
                public int getContentViewWidth() {
                    return 0;
                }
            };
        }

        return extraEnv;
    }

    @Nullable
    public TUNIReporter getReporter() {
        return reporter;
    }

    @Nullable
    public TUNISecurityManager getSecurityManager() {
        return securityManager;
    }

    public TUNIWindowEnv getWindowEnv() {

        // Created on first read and reused, so later reads return the same instance.
        if (mWindowEnv == null) {
            mWindowEnv = new TUNIWindowEnv();
        }
        return mWindowEnv;
    }

    public void putExtraBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    /**
     * After this, getContext and getActivity return null; calling it twice does nothing more.
     */
    public void release() {
        if (origin != null) {
            origin = null;
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExtraEnv(TUNIExtraEnv extraEnv) {
        this.extraEnv = extraEnv;
    }

    public void setReporter(@Nullable TUNIReporter reporter) {
        this.reporter = reporter;
    }

    public void setSecurityManager(@Nullable TUNISecurityManager securityManager) {
        this.securityManager = securityManager;
    }

    public void setWindowEnv(TUNIWindowEnv env) {
        this.mWindowEnv = env;
    }
}
