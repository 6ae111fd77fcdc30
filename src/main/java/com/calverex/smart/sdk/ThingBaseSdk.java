package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

/** The SDK's base entry point: the application, the event bus, the signed-in account's region and the location the cloud calls carry. */
public final class ThingBaseSdk {
    private static volatile String lat = "";
    private static volatile String lon = "";

    private ThingBaseSdk() {
    }

    public static Application getApplication() {
        return ThingHomeSdk.getApplication();
    }

    public static ThingSmartSdk.EventBus getEventBus() {
        return ThingSmartSdk.getEventBus();
    }

    /** An account registered outside mainland China (country code other than 86). */
    public static boolean isForeignAccount() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        return user == null || !"86".equals(user.getPhoneCode());
    }

    /** The current home's location. */
    public static void setLatAndLong(String latitude, String longitude) {
        lat = latitude;
        lon = longitude;
    }
}
