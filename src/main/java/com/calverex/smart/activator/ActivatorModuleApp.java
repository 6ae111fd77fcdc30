package com.calverex.smart.activator;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.activator.activation.ui.activity.ActivatorActivity;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

/**
 * The pairing module's entry by the targets the tree's callers route to: "config_device_home"
 * (RouterOperator.openHomePage, ActivatorRouterName.HOME_PAGE) and "config_device" (ThingDeviceActivatorImpl.startAction,
 * WifiLinkingActivity) both open the pairing home, ActivatorActivity.
 */
@ThingRouter({"config_device_home", "config_device"})
public class ActivatorModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if ("config_device_home".equals(target) || "config_device".equals(target)) {
            ActivatorActivity.launch(context, requestCode);
        }
    }
}
