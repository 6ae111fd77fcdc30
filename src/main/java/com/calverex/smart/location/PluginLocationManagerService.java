/*
 * Plugin-facing service for per-device location access. It stores each device's status as "true"
 * or "false" in preferences under "location-dimensionKey-" plus the device id. It also opens
 * LocationAccessSettingsActivity for a device. A device counts as manageable only if it is cached,
 * not shared, and already has a stored status.
 */
package com.calverex.smart.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.location.api.IPluginLocationManagerService;
import com.calverex.smart.location.ui.LocationAccessSettingsActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.utils.ActivityUtils;

@ThingService("com.calverex.smart.location.api.IPluginLocationManagerService")
public class PluginLocationManagerService extends IPluginLocationManagerService {

    /**
     * An Activity starts the screen for a result with requestCode; other contexts start it in a
     * new task, and no result returns.
     */
    private void startActivityForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ActivityUtils.startActivityForResult(((Activity) context), intent, requestCode, 0, false);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextCompat.startActivity(context, intent, null);
        }
    }

    @Override
    public String getDeviceLocationStatus(String devId) {
        return PreferencesUtil.getString("location-dimensionKey-".concat(devId));
    }

    @Override
    public void goLocationManager(Context context, String devId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("dev_id", devId);
        Intent intent = new Intent(context, LocationAccessSettingsActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(context, intent, requestCode);
    }

    @Override
    public Boolean isSupportDeviceLocationManage(String devId) {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        if (deviceBean != null && !deviceBean.isShare) {
            // Either stored value counts, so a device set to "false" is still manageable; only an
            // absent or empty entry gives false.
            if (!TextUtils.isEmpty(PreferencesUtil.getString("location-dimensionKey-".concat(devId)))) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public String setDeviceLocationStatus(String devId, Boolean aBoolean) {
        // A null aBoolean throws when unboxed; the returned string is read back from preferences
        // after writing.
        String status = aBoolean ? "true" : "false";
        PreferencesUtil.set("location-dimensionKey-".concat(devId), status);
        return getDeviceLocationStatus(devId);
    }
}
