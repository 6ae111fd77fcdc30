package com.calverex.stencil.app;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

/** The app's own resources the modules share. */
public final class ThingResConfig {
    private ThingResConfig() {
    }

    /** The small icon of the app's push notifications (its drawable ic_notification; 0 when the app has none). */
    public static int getPushIconResId() {
        Context context = MicroContext.getApplication();
        return context.getResources().getIdentifier("ic_notification", "drawable", context.getPackageName());
    }
}
