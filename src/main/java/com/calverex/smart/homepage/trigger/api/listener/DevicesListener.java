package com.calverex.smart.homepage.trigger.api.listener;

import android.app.Activity;

/** Told when the home page's devices of the current home are loaded. */
public interface DevicesListener {
    void onDevicesReady(Activity activity);
}
