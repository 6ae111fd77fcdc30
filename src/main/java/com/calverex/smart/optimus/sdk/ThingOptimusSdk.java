package com.calverex.smart.optimus.sdk;

import android.app.Application;

import com.calverex.smart.android.common.utils.L;

/** Starts the SDK's optional feature kits; the program's build holds none of them, so only the start is kept. */
public final class ThingOptimusSdk {
    private static Application application;

    private ThingOptimusSdk() {
    }

    public static void init(Application app) {
        application = app;
        L.i("ThingOptimusSdk", "init");
    }
}
