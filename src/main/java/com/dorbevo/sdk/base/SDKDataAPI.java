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
     * The application context, handed on when the SDK's DeviceCmdService is created (the yripc
     * module's P2P start at the program's start).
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
