package com.dorbevo.sdk.base;

import android.content.Context;

import com.dorbevo.sdk.base.contract.ISDKDataAPI;

public class SDKDataAPI implements ISDKDataAPI {
    /**
     * Static and unset by default; isEnabled returns false until options are assigned.
     */
    public static SDKConfigOptions configOptions;

    public static final class SDKDataAPIHolder {
        public static final SDKDataAPI instance = new SDKDataAPI();

        public static SDKDataAPI getInstance() {
            return SDKDataAPIHolder.instance;
        }
    }

    public static SDKDataAPI getInstance() {
        return SDKDataAPIHolder.getInstance();
    }

    /**
     * Public and never set in this class, so getContext returns null until someone assigns it.
     */
    public Context context;

    private SDKDataAPI() {
    }

    public boolean isEnabled() {
        return configOptions != null && configOptions.enabled;
    }

    public Context getContext() {
        return context;
    }
}
