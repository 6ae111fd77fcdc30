/*
 * Bridges OTA firmware requests from the plugin channel to the app's OTA services and reports
 * results through success and fail callbacks. Each request method validates in the same order:
 * host context, then device ID (non-empty and present in the device cache), then lazily located
 * services, so the first failing check is the only error the caller receives. The status queries
 * first ask the caller service whether the device supports upgrading, and only then run an
 * asynchronous check whose upgrade list is reduced to one of three integer codes. OTA result
 * events arrive on the SDK event bus, which is registered in the constructor and unregistered on
 * container destroy, and are re-sent to the container as a named event.
 */
package com.calverex.smart.plugin.tuniotamanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.panel.ota.OTAResultEvent;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.panel.ota.service.AbsOTACheckService;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniotamanager.bean.CheckOTAUpgradeStatusParams;
import com.calverex.smart.plugin.tuniotamanager.bean.CheckOTAUpgradeStatusResponse;
import com.calverex.smart.plugin.tuniotamanager.bean.OpenOTAUpgradeParams;
import com.calverex.smart.plugin.tuniotamanager.bean.OtaCompletedParams;
import com.calverex.smart.plugin.tuniotamanager.bean.OtaStatusResponse;
import com.calverex.smart.sdk.ThingBaseSdk;

import java.util.List;

@ThingRequireApi(types = AbsOTACheckService.class)
public class TUNIOTAManager extends ThingBaseUniPlugin implements ITUNIOTAManagerSpec {

    private static final String TAG = "TUNIOTAManager";
    /**
     * Looked up on first use and then cached; while the service can't be found it stays null, and
     * the lookup is repeated on every call.
     */
    private AbsOTACheckService otaCheckService;

    /**
     * Uses the same lazy lookup as otaCheckService and is shared by openOTAUpgrade and both status
     * queries.
     */
    private AbsOtaCallerService otaCallerService;

    public TUNIOTAManager(TUNIContext iTUNISDK) {
        super(iTUNISDK);
        // Registering here lets onEvent receive OTAResultEvent; only onContainerDestroy undoes it,
        // so events keep arriving until the container is destroyed.
        ThingBaseSdk.getEventBus().register(this);
    }

    /**
     * Returns true when validation failed, which is the opposite sense to the two service checks,
     * and sends the error before returning: an empty ID gives DEVICEKIT_DEVICE_ID_INVALID, and an
     * ID unknown to the device cache gives DEVICEKIT_DEVICE_MODEL_NULL.
     */
    private boolean checkDeviceID(@NonNull String deviceId, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return true;
        }
        if (BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId) == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return true;
        }
        return false;
    }


    /**
     * Returns true when the service is available; otherwise it logs, sends UNDEFINED_SERVICE_ERROR
     * with a message to fail and returns false, so callers only need to return.
     */
    private boolean checkOTACheckServiceWithFailCB(ITUNIChannelCallback<ThingPluginResult> fail) {
        if (otaCheckService == null) {
            otaCheckService = MicroContext.findServiceByInterface(AbsOTACheckService.class.getName());
        }
        if (otaCheckService == null) {
            L.w(TAG, "AbsOTACheckService not found");
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsOTACheckService not found");
            return false;
        }
        return true;
    }

    private boolean checkOtaCallerServiceWithFailCB(ITUNIChannelCallback<ThingPluginResult> fail) {
        if (otaCallerService == null) {
            otaCallerService = MicroContext.findServiceByInterface(AbsOtaCallerService.class.getName());
        }
        if (otaCallerService == null) {
            L.w(TAG, "AbsOtaCallerService not found");
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsOtaCallerService not found");
            return false;
        }
        return true;
    }

    @Override
    public void checkOTAUpgradeStatus(@NonNull CheckOTAUpgradeStatusParams params, ITUNIChannelCallback<ThingPluginResult<CheckOTAUpgradeStatusResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (getContext() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        if (checkDeviceID(params.deviceId, fail)) {
            return;
        }

        if (!checkOtaCallerServiceWithFailCB(fail)) {
            return;
        }

        // The caller service decides support first. An unsupported device gets status NONE as a
        // success without consulting the check service, so a missing AbsOTACheckService only fails
        // requests for supported devices.
        if (!otaCallerService.isSupportUpgrade(params.deviceId)) {
            CheckOTAUpgradeStatusResponse responseModel = new CheckOTAUpgradeStatusResponse();
            responseModel.status = OTA_STATUS_NONE;
            TUNIResultUtil.success(success, responseModel);
            return;
        }
        if (!checkOTACheckServiceWithFailCB(fail)) {
            return;
        }

        // The result arrives asynchronously; the status enum passed to onSuccess is ignored, and
        // only the upgrade list decides the reported code.
        otaCheckService.check(getContext(), params.deviceId, new IOTACheckResult() {

            @Override
            public void onError(String s, String s1) {
                // Both strings from the check service are passed to fail together with the plugin
                // error code.
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_CHECK_OTA_UPGRADE_STATUS_ERROR, s, s1);
            }

            @Override
            public void onSuccess(List<UpgradeInfoBean> list, OTACheckStatusEnum otaCheckStatusEnum) {
                CheckOTAUpgradeStatusResponse responseModel = new CheckOTAUpgradeStatusResponse();
                responseModel.status = checkOTAUpgradeStatus(list);
                TUNIResultUtil.success(success, responseModel);
            }
        });
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        ThingBaseSdk.getEventBus().unregister(this);
    }

    /**
     * A null event still produces a completion notice, with deviceId and result left at their
     * defaults.
     */
    public void onEvent(OTAResultEvent event) {
        OtaCompletedParams params = new OtaCompletedParams();
        if (event != null) {
            params.deviceId = event.getDeviceId();
            params.result = event.getResult();
        }
        onOtaCompleted(params);
    }

    @Override
    public void onOtaCompleted(OtaCompletedParams params) {
        // Without a container context the notice is dropped without any error.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIOTAManager.onOtaCompleted", params);
        }
    }

    @Override
    public void openOTAUpgrade(@NonNull OpenOTAUpgradeParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (getContext() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }

        if (checkDeviceID(params.deviceId, fail)) {
            return;
        }

        if (!checkOtaCallerServiceWithFailCB(fail)) {
            return;
        }

        // Success is reported as soon as the upgrade page is requested, not when the upgrade
        // finishes; the false flag is passed through unchanged.
        otaCallerService.goFirmwareUpgrade(getContext(), params.deviceId, false);
        TUNIResultUtil.success(success);
    }

    /**
     * Runs the same validation, support check and status mapping as checkOTAUpgradeStatus; only
     * the response type differs.
     */
    @Override
    public void otaStatus(@NonNull CheckOTAUpgradeStatusParams params, ITUNIChannelCallback<ThingPluginResult<OtaStatusResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        if (getContext() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        if (checkDeviceID(params.deviceId, fail)) {
            return;
        }

        if (!checkOtaCallerServiceWithFailCB(fail)) {
            return;
        }

        if (!otaCallerService.isSupportUpgrade(params.deviceId)) {
            OtaStatusResponse responseModel = new OtaStatusResponse();
            responseModel.status = OTA_STATUS_NONE;
            TUNIResultUtil.success(success, responseModel);
            return;
        }

        if (!checkOTACheckServiceWithFailCB(fail)) {
            return;
        }

        otaCheckService.check(getContext(), params.deviceId, new IOTACheckResult() {

            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_CHECK_OTA_UPGRADE_STATUS_ERROR, s, s1);
            }

            @Override
            public void onSuccess(List<UpgradeInfoBean> list, OTACheckStatusEnum otaCheckStatusEnum) {
                OtaStatusResponse responseModel = new OtaStatusResponse();
                responseModel.status = checkOTAUpgradeStatus(list);
                TUNIResultUtil.success(success, responseModel);
            }
        });
    }

    @Override
    public void registerOTACompleted(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Nothing is stored here: completions reach the container through the event sent by
        // onOtaCompleted, so this call only acknowledges.
        TUNIResultUtil.success(success);
    }

    /**
     * Scans the list in order and returns at the first non-null item whose upgrade status is 2 or
     * 5 (NEED_UPDATE) or 1 (UPGRADING); items with any other status are skipped. For example,
     * statuses [0, 1, 2] give UPGRADING because 1 is met first, while [0, 3], an empty list or
     * null give NONE.
     */
    private int checkOTAUpgradeStatus(List<UpgradeInfoBean> upgradeInfoBeans) {
        if (upgradeInfoBeans == null || upgradeInfoBeans.size() == 0) {
            return OTA_STATUS_NONE;
        }

        for (UpgradeInfoBean item : upgradeInfoBeans) {
            if (item == null) continue;

            if (item.getUpgradeStatus() == 2 || item.getUpgradeStatus() == 5) {
                return OTA_STATUS_NEED_UPDATE;
            } else if (item.getUpgradeStatus() == 1) {
                return OTA_STATUS_UPGRADING;
            }
        }

        return OTA_STATUS_NONE;
    }

    /**
     * These status codes are sent in both response types.
     */
    private final static int OTA_STATUS_NONE = 0;
    private final static int OTA_STATUS_UPGRADING = 1;
    private final static int OTA_STATUS_NEED_UPDATE = 2;
}
