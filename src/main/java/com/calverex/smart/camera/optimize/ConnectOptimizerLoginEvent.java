package com.calverex.smart.camera.optimize;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;

/**
 * The camera connect optimizer's handler of the user event: at sign-in it starts listening (home devices,
 * camera panels, mini apps), at sign-out it stops and closes what it opened. Nothing else in the tree starts it.
 */
public class ConnectOptimizerLoginEvent extends ModuleApp {

    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        if (TextUtils.equals(eventName, "global_user_event")) {
            if (bundle.getBoolean("login")) {
                ConnectOptimizer.getInstance().afterLogin();
            } else {
                ConnectOptimizer.getInstance().afterLogout();
            }
        }
    }

    @Override
    public void route(Context context, String urlPath, Bundle bundle, int flag) {
    }
}
