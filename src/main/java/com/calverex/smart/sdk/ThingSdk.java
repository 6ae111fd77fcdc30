package com.calverex.smart.sdk;

import com.calverex.smart.android.base.ThingSmartSdk;

/** The SDK's event bus under its other entry point. */
public final class ThingSdk {
    private ThingSdk() {
    }

    public static ThingSmartSdk.EventBus getEventBus() {
        return ThingSmartSdk.getEventBus();
    }
}
