/*
 * The registered AbsOtaCallerService implementation that opens the firmware upgrade page for a
 * device. goFirmwareUpgrade routes to "update_firmware" with the device id and night flag, but
 * only after isSupportUpgrade passes. goFirmwareUpgradeWithCheck first runs the check service's
 * callback-based check and routes on any success. A single optional behaviour listener, set by
 * setOtaBehaviorListener and cleared by onDestroy, handles back presses during a forced upgrade.
 */
package com.calverex.smart.panel.newota;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ota.ui.kit.util.DeviceUtils;
import com.calverex.smart.panel.ota.OtaUseCaseManager;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.api.IOtaBehaviorListener;
import com.calverex.smart.panel.ota.api.IOtaUseCase;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.panel.ota.service.AbsOTACheckService;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;

@ThingService("com.calverex.smart.panel.ota.service.AbsOtaCallerService")
public class OtaCallerService extends AbsOtaCallerService {

    private static final String TAG = "OtaCallerService";
    /**
     * The only listener; setting a new one replaces the previous one.
     */
    private IOtaBehaviorListener mBehavior;

    private DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin == null) {
            return null;
        }
        return thingDevicePlugin.getDevListCacheManager().getDev(devId);
    }

    @Override
    public void goFirmwareUpgrade(Context from, String devId) {
        // Forwards with isNight set to false.
        goFirmwareUpgrade(from, devId, false);
    }

    @Override
    public void goFirmwareUpgradeWithCheck(final Context context, final String devId,
                                           final boolean isNight) {
        // The check service is looked up by its interface name. If none is registered, nothing
        // happens.
        AbsOTACheckService otaCheckService = (AbsOTACheckService) MicroServiceManager.getInstance().findServiceByInterface(AbsOTACheckService.class.getName());
        if (otaCheckService == null) {
            return;
        }
        otaCheckService.check(context, devId, new IOTACheckResult() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // Errors are only logged and no page is opened.
                L.e(TAG, "goFirmwareUpgradeWithCheck: error code: " + errorCode + ", error msg: " + errorMsg);
            }

            @Override
            public void onSuccess(List<UpgradeInfoBean> resultBean, OTACheckStatusEnum otaCheckStatusEnum) {
                // Routes for every success status, including NO_NEW_VERSION, and still passes
                // through the isSupportUpgrade gate.
                goFirmwareUpgrade(context, devId, isNight);
            }
        });

    }

    @Override
    public boolean hasObserver() {
        return mBehavior != null;
    }

    @Override
    public boolean isSupportUpgrade(String devId) {

        // AP direct devices pass when a cached firmware entry has both a current version and a
        // file path. Otherwise the device must be cached, have a non-empty OTA upgrade mode list
        // and not be shared. For example, a shared device with modes passes only through the AP
        // cache branch.
        DeviceBean deviceBean = getDeviceBean(devId);
        // 基于已下载完的固件判断
        if (DeviceUtils.isApDirectDev(devId)) {
            IOtaUseCase otaUseCase = OtaUseCaseManager.getInstance().getOtaUseCase();
            FirmwareUpgradeInfoBean localDevFirmwareCache = otaUseCase.getLocalDevFirmwareCache().getFirmwareInfo(devId);
            if (localDevFirmwareCache != null
                && !TextUtils.isEmpty(localDevFirmwareCache.getCurrentVersion())
                && !TextUtils.isEmpty(localDevFirmwareCache.getFilePath())) {
                return true;
            }
        }
        if (deviceBean != null && deviceBean.getOtaUpgradeModes() != null
            && !deviceBean.getOtaUpgradeModes().isEmpty() && !deviceBean.isShare) {
            return true;
        }
        L.w(TAG, "isSupportUpgrade: may not support ota ability, devId: " + devId);
        return false;
    }

    @Override
    public void notifyForceUpgradeBehavior(Activity context) {

        L.d(TAG, "notifyForceUpgradeBehavior: Do force updating back logic by self");

        // Without a registered listener the back press is only logged.
        if (mBehavior != null) {
            mBehavior.onBackPressedWhenForceUpgrading(context);
        }
    }

    @Override
    public void onDestroy() {
        // After this, hasObserver returns false until a listener is set again.
        mBehavior = null;
    }

    @Override
    public void setOtaBehaviorListener(IOtaBehaviorListener behavior) {
        mBehavior = behavior;
    }

    @Override
    public void goFirmwareUpgrade(Context context, String devId, boolean isNight) {

        if (!isSupportUpgrade(devId)) {
            L.w(TAG, "goFirmwareUpgrade: may not support ota ability, devId: " + devId);
            return;
        }

        // The route receives the device id and night flag as bundle extras under "devId" and
        // "isNight".
        UrlBuilder urlBuilder = new UrlBuilder(context, "update_firmware");
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putBoolean("isNight", isNight);
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

}
