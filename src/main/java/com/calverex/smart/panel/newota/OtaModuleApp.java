/*
 * Routes the two router keys this module registers to OTA screens. route matches parameterName
 * against "update_firmware" and "device_upgrades_list" and passes the context and bundle to the
 * static launcher of the firmware-details or device-list activity.
 */
package com.calverex.smart.panel.newota;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity;
import com.calverex.smart.ota.ui.kit.view.list.DeviceOtaListActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

@ThingRouter({"update_firmware", "device_upgrades_list"})
public class OtaModuleApp extends ModuleApp {
    // Returns null when no IThingDevicePlugin service is registered; otherwise returns whatever
    // the cached device list holds for devId.
    private DeviceBean getDeviceBean(String devId) {

        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);

        if (null == devicePlugin) {
            return null;
        }
        return devicePlugin.getDevListCacheManager().getDev(devId);
    }


    // Activity contexts start through ActivityUtils; any other context is started with
    // ContextCompat and no options bundle.
    private void startActivity(Context ctx, Intent intent) {
        if (ctx instanceof Activity) {
            ActivityUtils.startActivity((Activity) ctx, intent, 0, false);
        } else {
            ContextCompat.startActivity(ctx, intent, null);
        }
    }

    // Only an Activity can deliver a result, so with a non-Activity context this falls back to a
    // plain start and requestCode has no effect.
    private void startActivityForResult(Context ctx, Intent intent, int requestCode) {
        if (ctx instanceof Activity) {
            ((Activity) ctx).startActivityForResult(intent, requestCode);
        } else {
            ContextCompat.startActivity(ctx, intent, null);
        }
    }


    @Override
    public void route(Context ctx, String parameterName, Bundle bundle, int result) {
        // The result argument is not read here; an empty name returns at once, and an unknown name
        // matches neither branch and does nothing.
        if (TextUtils.isEmpty(parameterName)) return;
        if (TextUtils.equals("update_firmware", parameterName)) {
            FirmwareUpgradeDetailsActivity.gotoFirmwareUpgradeActivity(ctx, bundle);
        } else if (TextUtils.equals("device_upgrades_list", parameterName)) {
            DeviceOtaListActivity.gotoDeviceUpgradeListActivity(ctx, bundle);
        }
    }
}
