/*
 * Static entry point that stores the Application and an optional ThingApiConfig, and pushes setup
 * into ThingAppConfig, ThingLogUtil and ThingToastUtil. The three init overloads chain, each
 * longer one calling the shorter and adding its own step.
 */
package com.calverex.utilscore.core;

import android.app.Application;

import androidx.annotation.NonNull;

import com.calverex.utilscore.config.ThingApiConfig;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.logger.ILogger;
import com.calverex.utilscore.logger.ThingLogUtil;
import com.calverex.utilscore.ui.IToast;
import com.calverex.utilscore.ui.ThingToastUtil;

public class ThingUtilsCore {
    private static Application app;
    private static ThingApiConfig mApiConfig;

    public static Application getApplication() {
        return app;
    }

    /**
     * Falls back to ONLINE until an init that takes a ThingApiConfig has run, or when that init
     * was given null.
     */
    public static ThingApiConfig.EnvConfig getEnv() {
        if (mApiConfig != null) {
            return mApiConfig.getEnv();
        }
        return ThingApiConfig.EnvConfig.ONLINE;
    }

    public static void init(@NonNull Application application, String flavor, boolean isDebug) {
        app = application;
        ThingAppConfig.init(application, flavor, isDebug);
    }

    /**
     * The logger and toast are installed after the base init and are passed on as given.
     */
    public static void init(Application application, String flavor, boolean isDebug, ILogger iLogger, IToast iToast) {
        init(application, flavor, isDebug);
        ThingLogUtil.setLogger(iLogger);
        ThingToastUtil.setToast(iToast);
    }

    public static void init(Application application, String flavor, boolean isDebug, ILogger iLogger, IToast iToast, ThingApiConfig thingApiConfig) {
        init(application, flavor, isDebug, iLogger, iToast);
        mApiConfig = thingApiConfig;
    }
}
