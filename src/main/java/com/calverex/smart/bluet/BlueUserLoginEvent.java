package com.calverex.smart.bluet;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.bluet.api.BlueCommonService;
import com.calverex.smart.bluet.bs.ThingBlueDeviceConnectManager;
import com.calverex.smart.bluet.family.FamilyDeviceListManager;
import com.calverex.smart.bluet.service.ThingBlueBsInit;

/**
 * The Bluetooth business's handler of the user event: at sign-in the combine service starts with the current
 * home's device list and the device connect manager listens to it; at sign-out both stop. Nothing else in the
 * tree starts them.
 */
public class BlueUserLoginEvent extends ModuleApp {

    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        if (TextUtils.equals(eventName, "global_user_event")) {
            if (bundle.getBoolean("login")) {
                ((BlueCommonService) MicroContext.getServiceManager().findServiceByInterface(BlueCommonService.class.getName()))
                        .injectCustomDeviceListManager(new FamilyDeviceListManager());
                ThingBlueBsInit.getInstance().init();
                ThingBlueDeviceConnectManager.getInstance().startDeviceBusiness();
            } else {
                ThingBlueDeviceConnectManager.getInstance().stopDeviceBusiness();
                ThingBlueBsInit.getInstance().destroy();
            }
        }
    }

    @Override
    public void route(Context context, String urlPath, Bundle bundle, int flag) {
    }
}
