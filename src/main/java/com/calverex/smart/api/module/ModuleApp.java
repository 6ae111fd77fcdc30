package com.calverex.smart.api.module;

import android.content.Context;
import android.os.Bundle;

/** A module's entry for the route targets its {@code @ThingRouter} names. */
public abstract class ModuleApp {
    public abstract void route(Context context, String target, Bundle bundle, int requestCode);

    /** An event sent through UrlRouter.sendEvent. */
    public void invokeEvent(String event, Bundle bundle) {
    }
}
