/*
 * Decides whether a device can be shared to Google Home and, if so, asks the device for a
 * commissioning setup code and passes it to Google Home as an intent. isSupportGoogleHomeShare
 * runs a fixed chain of checks and answers through its callback. startGoogleHomeShare shows a
 * loading dialog, sends the enhanced commissioning command, parses the returned setup code into a
 * SetupPayload and hands it to launchGoogleHome. Failures reach the caller as onError with a code
 * string; setup-code and commissioning failures also show a toast.
 */
package com.calverex.smart.device.sharedevice.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.RequiresApi;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.device.sharedevice.sdk.utils.DialogUtil;
import com.calverex.smart.device.sharedevice.sdk.utils.GMSHelper;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.api.IThingMultipleFabricCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.config.ThingRegionEnum;

public class GoogleHomeShareManager implements IGoogleHomeShareManager {
    private static final String TAG = "GoogleHomeShareManager";

    /**
     * Calls onSuccess exactly once on every path. It passes true only when all of these hold: the
     * region is international, the pack config flag is on, GMS is available, a Matter activator
     * exists, and the cached device is an isThingMatter device whose protocol attribute is 0 or
     * less. The callback must be non-null.
     */
    @Override
    public void isSupportGoogleHomeShare(String devId, IThingResultCallback<Boolean> callback) {
        IThingDevicePlugin devPlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devPlugin == null) {
            callback.onSuccess(false);
            return;
        }
        // This is fetched before the region checks but null-checked only after them, so a missing
        // device still answers false.
        DeviceBean deviceBean = devPlugin.getDevListCacheManager().getDev(devId);

        // 非国际区域
        if (ThingAppConfig.getRegionType() != ThingRegionEnum.INTERNATION) {
            callback.onSuccess(false);
            return;
        }

        // 由打包配置决定是否介入 google Home
        if (!PackConfig.staticValueBoolean("is_support_google_home_app_api", false)) {
            callback.onSuccess(false);
            return;
        }

        // 没有GMS环境
        if (!GMSHelper.isGMSAvailable()) {
            callback.onSuccess(false);
            return;
        }

        // 没有Matter配网能力
        IThingMatterDevicePlugin iThingMatterDevice = PluginManager.service(IThingMatterDevicePlugin.class);
        // The result is null when either the plugin or its activator is missing, and both cases
        // answer false.
        if ((iThingMatterDevice == null ? null : iThingMatterDevice.getMatterDevActivatorInstance()) == null) {
            callback.onSuccess(false);
            return;
        }

        // 非Matter设备
        if (deviceBean == null) {
            callback.onSuccess(false);
            return;
        }
        if (!deviceBean.isThingMatter()) {
            callback.onSuccess(false);
            return;
        }

        // 协议属性大于0时不支持
        if (deviceBean.getProtocolAttribute() > 0) {
            callback.onSuccess(false);
            return;
        }

        callback.onSuccess(true);
    }

    /**
     * Errors with "-10070" before any UI appears when the Matter plugin or the multi-fabric
     * instance is missing. Otherwise it shows the loading dialog, which both result paths of the
     * command hide.
     */
    @Override
    public void startGoogleHomeShare(Context context, String devId, IResultCallback callback) {
        IThingMatterDevicePlugin devicePlugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if (devicePlugin == null) {
            callback.onError("-10070", "service is null");
            return;
        }

        // 开启多 Fabric 能力
        IThingMatterMultipleFabricDevice iMatterDevice = devicePlugin.newMatterMultipleFabricDeviceInstance(devId);
        if (iMatterDevice == null) {
            callback.onError("-10070", "service is null");
            return;
        }
        DialogUtil.showLoading(context);
        // The SSID reported during the command is only logged; the setup code arrives in
        // onSuccess.
        iMatterDevice.sendEnhancedCommissioningCommand(true, new IThingMultipleFabricCallback() {
            @Override
            public void onNetworkInfo(String ssid) {
                L.i(TAG, "startCommissioning - ssid: " + ssid);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onSuccess(IThingMatterMultipleFabricDevice.SetupCodePayload setupCodePayload) {
                DialogUtil.hideLoading();

                SetupPayload setupPayload;
                // The activator is looked up again here. If it is missing, or the setup code does
                // not parse, the user sees the failure toast and the caller gets "-10071".
                if (devicePlugin.getMatterDevActivatorInstance() == null) {
                    setupPayload = null;
                } else {
                    setupPayload = devicePlugin.getMatterDevActivatorInstance().parseSetupCode(setupCodePayload.setupCode);
                }
                if (setupPayload == null) {
                    DialogUtil.showToast(context, context.getString(R.string.thing_share_device_to_googlehome_failed));
                    L.w(TAG, "matterCode is invalid");
                    callback.onError("-10071", "matterCode is invalid");
                    return;
                }
                // An exception from launchGoogleHome, such as startActivity finding no matching
                // activity, is only logged, and the caller's callback then gets no call.
                try {
                    launchGoogleHome(context, setupPayload, callback);
                } catch (Throwable t) {
                    L.w(TAG, t.getLocalizedMessage());
                }
            }

            // Forwards the device's own error code and message unchanged after showing the toast.
            @Override
            public void onError(String errorCode, String errorMessage) {
                DialogUtil.hideLoading();
                DialogUtil.showToast(context, context.getString(R.string.thing_share_device_to_googlehome_failed));
                callback.onError(errorCode, errorMessage);
                L.w(TAG, String.format("startCommissioning error : %s, %s", errorCode, errorMessage));
            }
        });
    }

    /**
     * Builds an explicit intent for the named activity in the
     * com.google.android.apps.chromecast.app package. It carries the manual pairing code, an empty
     * device name, the window expiry, and the vendor and product ids from the payload. onSuccess
     * fires as soon as startActivity returns, not when commissioning finishes.
     */
    public void launchGoogleHome(Context context, SetupPayload setupPayload, IResultCallback callback) {
        Intent intent = new Intent();
        intent.setAction("com.google.android.gms.home.matter.ACTION_COMMISSION_DEVICE");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_MANUAL_PAIRING_CODE", setupPayload.manualCode);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_DEVICE_NAME", "");
        // The expiry uses the elapsedRealtime clock: 2 * 60 * 1000 = 120000 ms, so a call at 5000
        // ms of uptime gives 125000.
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_COMMISSIONING_WINDOW_EXPIRATION", SystemClock.elapsedRealtime() + 2 * 60 * 1000);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_VENDOR_ID", setupPayload.vendorId);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_PRODUCT_ID", setupPayload.productId);
        intent.setClassName("com.google.android.apps.chromecast.app", "com.google.android.apps.chromecast.app.setup.discovery.packages.matter.proxy.MatterSetupProxyActivity");
        context.startActivity(intent);
        callback.onSuccess();
    }
}
