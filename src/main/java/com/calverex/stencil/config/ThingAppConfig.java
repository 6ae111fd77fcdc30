package com.calverex.stencil.config;

import android.content.Context;

import com.calverex.smart.thingpackconfig.PackConfig;

/** The app package's configuration as the panels read it: which of the app's parts this package has. */
public class ThingAppConfig {

    private ThingAppConfig() {
    }

    public static AppConfigBean getAppConfigBean(Context context) {
        AppConfigBean bean = new AppConfigBean();
        bean.setSupportScene(PackConfig.getBoolean("is_scene_support", false));
        return bean;
    }
}
