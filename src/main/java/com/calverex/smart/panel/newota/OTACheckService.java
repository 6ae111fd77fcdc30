/*
 * The registered AbsOTACheckService implementation that runs firmware update checks for a device.
 * The callback form of check shows a loading view, then resolves the device, the use case and the
 * logic plugin. It fetches the firmware list and maps it to an OTACheckStatusEnum through
 * OtaCheckResultCallbackWrapper and FirmwareUtils. The isNight form of check opens the details
 * page instead, first verifying the cached package for AP direct devices. autoCheck hands off to a
 * checker chosen by connection type and keeps it in otaChecker so onDestroy can release it. The
 * home-level methods forward to the use case and cache the home new-version flag in preferences.
 */
package com.calverex.smart.panel.newota;

import android.app.Activity;
import android.content.Context;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean;
import com.calverex.smart.device.ota.bean.UpgradeDevListBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ota.biz.manager.OtaServiceManager;
import com.calverex.smart.ota.ui.kit.R;
import com.calverex.smart.ota.ui.kit.util.DeviceUtils;
import com.calverex.smart.panel.firmware.utils.FirmwareUtils;
import com.calverex.smart.panel.newota.check.ApConnectionOtaAutoChecker;
import com.calverex.smart.panel.newota.check.DevUpgradeAutoChecker;
import com.calverex.smart.panel.newota.check.IOtaChecker;
import com.calverex.smart.panel.newota.utils.Md5Utils;
import com.calverex.smart.panel.newota.utils.OTACheckUtils;
import com.calverex.smart.panel.ota.OtaUseCaseManager;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin;
import com.calverex.smart.panel.ota.api.IOtaUseCase;
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.panel.ota.listener.IUpdateInfoCallBack;
import com.calverex.smart.panel.ota.service.AbsOTACheckService;
import com.calverex.smart.panel.ota.utils.OtaEntranceUtils;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingOTAService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;
import java.util.Map;

@ThingService("com.calverex.smart.panel.ota.service.AbsOTACheckService")
public class OTACheckService extends AbsOTACheckService {

    private static final String TAG = "OTACheckService";

    /**
     * Holds the checker created by the most recent autoCheck call; each call replaces it, and
     * onDestroy forwards to it.
     */
    IOtaChecker otaChecker;

    /**
     * For AP direct devices, details open only when the cached package file passes its MD5 check;
     * otherwise a toast asks the user to download first. A missing cache entry counts as not downloaded.
     */
    private void checkDirectConnectionOta(Context context, DeviceBean deviceBean, IOtaUseCase otaUseCase, boolean isNight) {
        // 判断本地是否缓存成功详情
        FirmwareUpgradeInfoBean localDevFirmwareCache = otaUseCase.getLocalDevFirmwareCache().getFirmwareInfo(deviceBean.getDevId());
        // The file path and the expected MD5 both come from the same cache entry for this device.
        if (localDevFirmwareCache != null && Md5Utils.verifyPackageFile(localDevFirmwareCache.getFilePath(), localDevFirmwareCache.getMd5())) {
            OtaEntranceUtils.navigateToOtaDetails(context, deviceBean.getDevId(), isNight);
        } else {
            // 需先下载升级包
            ThingToast.show(context, context.getString(R.string.thing_direct_connection_download_before_ota));
        }
    }

    /**
     * If the device, the use case or the logic plugin is missing, this hides the loading view that
     * check() showed and reports an error to the callback.
     */
    private void checkFirmwareStatus(String devId, IOTACheckResult otaCheckResultCallback) {
        DeviceBean deviceBean = getDeviceBean(devId);
        if (deviceBean == null) {
            finishCheckWithError(otaCheckResultCallback, "DEVICE_NOT_FOUND", "device not found");
            return;
        }
        IOtaUseCase otaUseCase = OtaUseCaseManager.getInstance().getOtaUseCase();
        if (otaUseCase == null) {
            finishCheckWithError(otaCheckResultCallback, "OTA_USE_CASE_NOT_FOUND", "ota use case not found");
            return;
        }
        IOtaLogicPlugin otaLogicPlugin = otaUseCase.obtainOtaLogicPlugin(devId);
        if (otaLogicPlugin == null) {
            finishCheckWithError(otaCheckResultCallback, "OTA_LOGIC_PLUGIN_NOT_FOUND", "ota logic plugin not found");
            return;
        }
        // The wrapper calls onFinished before mapping the result, so the loading view is gone on
        // both success and error. An IllegalArgumentException from hiding it is caught so the
        // caller's callback still runs.
        otaLogicPlugin.getFirmwareList(new OtaCheckResultCallbackWrapper(otaCheckResultCallback) {
            @Override
            public void onFinished() {
                try {
                    ProgressUtils.hideLoadingViewInPage();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Used for the early failures in checkFirmwareStatus. It hides the loading view before
     * reporting, and a null callback only gets the view hidden.
     */
    private void finishCheckWithError(IOTACheckResult otaCheckResultCallback, String errorCode, String errorMessage) {
        try {
            ProgressUtils.hideLoadingViewInPage();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (otaCheckResultCallback != null) {
            otaCheckResultCallback.onError(errorCode, errorMessage);
        }
    }

    /**
     * Reads the device from the device plugin's list cache. Returns null when that plugin is not
     * registered.
     */
    private DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin == null) {
            return null;
        }
        return thingDevicePlugin.getDevListCacheManager().getDev(devId);
    }

    @Override
    public void autoCheck(Context context, String devId, IOTACheckResult resultCallback) {
        // Forwards with isNight set to false.
        autoCheck(context, devId, resultCallback, false);
    }

    @Override
    public void check(Context context, String devId) {
        // Forwards with isNight set to false.
        check(context, devId, false);
    }

    @Override
    public void checkHomeFirmwares(String gwId, IThingDataCallback<HomeUpgradeStatus> callback) {
        IOtaUseCase otaUseCase = OtaUseCaseManager.getInstance().getOtaUseCase();
        if (otaUseCase == null) {
            // With no use case available, neither callback method is invoked.
            return;
        }
        otaUseCase.checkDevsNewVersionInHome(gwId, new IThingDataCallback<HomeUpgradeStatus>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (null != callback) {
                    callback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(HomeUpgradeStatus result) {

                // Any status other than NOT_READY is cached as a boolean that is true only for
                // NEW_VERSION. NOT_READY falls back to that cache: if true was stored earlier, the
                // caller gets NEW_VERSION, and with nothing stored it gets ALREADY_LATEST.
                if (HomeUpgradeStatus.NOT_READY != result) {
                    PreferencesUtil.set("home_dev_has_new_version", HomeUpgradeStatus.NEW_VERSION == result);
                    if (null != callback) {
                        callback.onSuccess(result);
                    }
                } else {
                    boolean hasNew = PreferencesUtil.getBoolean("home_dev_has_new_version", false);
                    if (null != callback) {
                        callback.onSuccess(hasNew ? HomeUpgradeStatus.NEW_VERSION : HomeUpgradeStatus.ALREADY_LATEST);
                    }
                }

            }
        });
    }

    @Override
    public void fetchHomeFirmwares(String gwId, IThingDataCallback<List<UpgradeDevListBean.UpgradeDeviceBean>> callback) {
        IOtaUseCase otaUseCase = OtaUseCaseManager.getInstance().getOtaUseCase();
        if (otaUseCase == null) {
            return;
        }
        otaUseCase.getDevListWithNewVersion(gwId, new IThingDataCallback<UpgradeDevListBean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (null != callback) {
                    callback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(UpgradeDevListBean result) {
                if (null != callback) {
                    // Only the device list inside the bean is passed on.
                    callback.onSuccess(result.getList());
                }
            }
        });
    }

    @Override
    public void getUpdateInfo(String devId, Map<String, String> map, IUpdateInfoCallBack<List<UpgradeInfoBean>> callBack) {
        // AP direct devices use the map-taking getFirmwareUpgradeInfo; other devices use the
        // no-argument form, which leaves the map unused. When no OTA service exists for the
        // device, the callback is never called.
        IThingOTAService thingOTAService = OtaServiceManager.getInstance().getOtaService(devId);
        if (null != thingOTAService) {
            if (DeviceUtils.isApDirectDev(devId)) {
                thingOTAService.getFirmwareUpgradeInfo(map, new IGetOtaInfoCallback() {
                    @Override
                    public void onFailure(String code, String error) {
                        callBack.onError(code, error);
                    }

                    @Override
                    public void onSuccess(List<UpgradeInfoBean> list) {
                        callBack.onSuccess(list);
                    }
                });
            } else {
                thingOTAService.getFirmwareUpgradeInfo(new IGetOtaInfoCallback() {
                    @Override
                    public void onFailure(String code, String error) {
                        callBack.onError(code, error);
                    }

                    @Override
                    public void onSuccess(List<UpgradeInfoBean> list) {
                        callBack.onSuccess(list);
                    }
                });
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (otaChecker != null) {
            // Releases the checker created by the last autoCheck, if any.
            otaChecker.onDestroy();
        }
    }

    @Override
    public void autoCheck(Context context, String devId) {
        // Forwards with a null result callback, and from there with isNight false.
        autoCheck(context, devId, null);
    }

    @Override
    public void check(Context mContext, String mDevId, boolean isNight) {

        if (!OTACheckUtils.supportUpgradeCheck(mDevId)) {
            // Unsupported devices return before any loading view appears, so there is nothing to
            // hide.
            return;
        }
        ProgressUtils.showLoadViewInPage(mContext);
        IOtaUseCase otaUseCase = OtaUseCaseManager.getInstance().getOtaUseCase();
        // Returning here and below hides the loading view first, because it was already shown.
        if (otaUseCase == null) {
            ProgressUtils.hideLoadingViewInPage();
            return;
        }

        IOtaLogicPlugin otaLogicPlugin = otaUseCase.obtainOtaLogicPlugin(mDevId);
        if (otaLogicPlugin != null) {
            // The AP direct path finishes synchronously, with a toast or a navigation, so the
            // loading view is hidden right after it. Other devices fetch the firmware list and
            // open the details page only on success.
            DeviceBean deviceBean = DeviceUtils.getDeviceBean(mDevId);
            if (deviceBean != null && DeviceUtils.isApDirectDev(mDevId)) {
                checkDirectConnectionOta(mContext, deviceBean, otaUseCase, isNight);
                ProgressUtils.hideLoadingViewInPage();
            } else {
                otaLogicPlugin.getFirmwareList(new IThingDataCallback<List<UpgradeInfoBean>>() {
                    @Override
                    public void onError(String code, String msg) {
                        // The context is cast to Activity. The error dialog, with an empty title
                        // and a confirm button that does nothing, is shown only while the activity
                        // is not finishing, and the loading view is hidden either way.
                        if (!((Activity) mContext).isFinishing()) {
                            FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                                    "",
                                    msg,
                                    new FamilyDialogUtils.ConfirmListener() {
                                        @Override
                                        public void onConfirmClick() {

                                        }
                                    });
                        }
                        ProgressUtils.hideLoadingViewInPage();
                    }

                    @Override
                    public void onSuccess(List<UpgradeInfoBean> result) {
                        // The loading view is hidden before navigating, so it does not linger over
                        // the details page.
                        ProgressUtils.hideLoadingViewInPage();
                        OtaEntranceUtils.navigateToOtaDetails(mContext, mDevId, isNight);
                    }
                });
            }
        } else {
            ProgressUtils.hideLoadingViewInPage();
        }

    }

    @Override
    public void autoCheck(Context context, String devId, IOTACheckResult resultCallback, boolean isNight) {

        if (!OTACheckUtils.supportUpgradeCheck(devId)) {
            return;
        }

        // The checker is chosen again on every call from the device's connection type.
        if (DeviceUtils.isApDirectDev(devId)) {
            // AP 发现设备
            otaChecker = new ApConnectionOtaAutoChecker();
        } else {
            // 非 AP 发现设备
            otaChecker = new DevUpgradeAutoChecker();
        }
        otaChecker.autoCheck(context, devId, resultCallback, isNight);
    }

    @Override
    public void check(Context context, String deviceId, final IOTACheckResult otaCheckResultCallback) {

        if (!OTACheckUtils.supportUpgradeCheck(deviceId)) {
            return;
        }

        // The loading view shown here is hidden inside checkFirmwareStatus, either on one of its
        // early errors or when the plugin answers through the wrapper.
        ProgressUtils.showLoadViewInPage(context, context.getString(com.calverex.smart.base.R.string.loading));
        checkFirmwareStatus(deviceId, otaCheckResultCallback);
    }

    /**
     * Adapts the plugin's firmware-list callback to IOTACheckResult. Subclasses supply onFinished,
     * which runs first on both error and success, even when the wrapped callback is null.
     */
    public abstract static class OtaCheckResultCallbackWrapper implements IThingDataCallback<List<UpgradeInfoBean>> {

        private final IOTACheckResult mOtaCheckResultCallback;

        public OtaCheckResultCallbackWrapper(IOTACheckResult otaCheckResultCallback) {
            mOtaCheckResultCallback = otaCheckResultCallback;
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            onFinished();
            if (mOtaCheckResultCallback != null) {
                mOtaCheckResultCallback.onError(errorCode, errorMessage);
            }
        }

        @Override
        public void onSuccess(List<UpgradeInfoBean> result) {
            onFinished();
            if (mOtaCheckResultCallback == null) {
                return;
            }
            // Statuses are chosen in priority order. A null or empty list, or one where every
            // entry is NO_UPGRADE, gives NO_NEW_VERSION. Otherwise any entry waiting for waking
            // gives WAIT_FOR_WAKING, any pending entry gives PENDING, and anything else gives
            // READY. For example, [NEW_UPDATE, PENDING] gives PENDING, and [PENDING,
            // HAS_SEND_COMMAND_FOR_NB_DEVICE] gives WAIT_FOR_WAKING.
            if (result == null || result.size() == 0) {
                mOtaCheckResultCallback.onSuccess(result, OTACheckStatusEnum.NO_NEW_VERSION);
                return;
            }
            if (FirmwareUtils.isNoNewVersionByList(result)) {

                mOtaCheckResultCallback.onSuccess(result, OTACheckStatusEnum.NO_NEW_VERSION);
            } else {
                if (FirmwareUtils.hasHardwareWaitForWaking(result)) {
                    mOtaCheckResultCallback.onSuccess(result, OTACheckStatusEnum.WAIT_FOR_WAKING);
                } else if (FirmwareUtils.hasHardwarePendingByList(result)) {
                    mOtaCheckResultCallback.onSuccess(result, OTACheckStatusEnum.PENDING);
                } else {
                    mOtaCheckResultCallback.onSuccess(result, OTACheckStatusEnum.READY);
                }
            }
        }

        /**
         * Runs before the result is forwarded; OTACheckService uses it to hide the loading view.
         */
        public abstract void onFinished();
    }
}
