package com.calverex.smart.health;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;

/**
 * The health module's handler of the user event: at sign-in the health device manager starts
 * (the current home's health devices' reports go to the health store), at sign-out it stops.
 * Nothing else in the tree starts it.
 */
public class HealthUserLoginEvent extends ModuleApp {

    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        if (TextUtils.equals(eventName, "global_user_event")) {
            if (bundle.getBoolean("login")) {
                HealthDeviceManager.getInstance().startService();
            } else {
                HealthDeviceManager.getInstance().stopService();
            }
        }
    }

    @Override
    public void route(Context context, String urlPath, Bundle bundle, int flag) {
    }
}
