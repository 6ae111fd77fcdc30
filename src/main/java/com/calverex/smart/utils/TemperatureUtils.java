package com.calverex.smart.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.user.bean.User;

/** The signed-in user's temperature unit. */
public final class TemperatureUtils {

    private TemperatureUtils() {
    }

    /** Whether the user reads temperatures in Fahrenheit (unit 2); throws when no one is signed in. */
    public static boolean isFahrenheit() {
        User user = PluginManager.service(IThingUserAggregationPlugin.class).getUserCoreManager().getUser();
        return user.getTempUnit() == 2;
    }
}
