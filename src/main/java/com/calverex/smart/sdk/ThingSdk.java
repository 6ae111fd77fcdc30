package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.android.base.ThingSmartSdk;

/** The SDK's event bus and application under its other entry point. */
public final class ThingSdk {
    private ThingSdk() {
    }

    public static ThingSmartSdk.EventBus getEventBus() {
        return ThingSmartSdk.getEventBus();
    }

    public static Application getApplication() {
        return ThingSmartSdk.getApplication();
    }

    /** Whether the signed-in account lives outside the China region (its domain's region code is not AY). */
    public static boolean isForeginAccount() {
        return !"AY".equals(com.calverex.smart.android.network.ThingSmartNetWork.getRegion());
    }
}
