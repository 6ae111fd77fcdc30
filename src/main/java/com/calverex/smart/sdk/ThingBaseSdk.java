package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.home.sdk.ThingHomeSdk;

/** The SDK's base: its application and the location the cloud calls carry. */
public final class ThingBaseSdk {
    private static volatile String lat = "";
    private static volatile String lon = "";

    private ThingBaseSdk() {
    }

    public static Application getApplication() {
        return ThingHomeSdk.getApplication();
    }

    /** The current home's location. */
    public static void setLatAndLong(String latitude, String longitude) {
        lat = latitude;
        lon = longitude;
    }
}
