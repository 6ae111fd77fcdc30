/*
 * A registered IDevOTAListener hears upgrade progress as ThingDevUpgradeStatusBean, the same type
 * getUpgradeProgress answers with when asked. Firmware info comes in four getFirmwareUpgradeInfo
 * forms, with or without extArgs and answered through either IThingDataCallback or
 * IGetOtaInfoCallback. The UpgradeInfoBean list those forms give is the type that
 * preCheckDeviceCanBeUpgrade and startFirmwareUpgrade take.
 */
package com.calverex.smart.sdk.api;

import com.calverex.sdk.device.bean.UpgradeInfoCheckResult;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.bean.BatchFirmwareConfirmInfo;
import com.calverex.smart.device.bean.FirmwareCheckResult;
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.List;
import java.util.Map;

/** One device's firmware: what the cloud offers, starting an upgrade and hearing its progress. */
public interface IThingOTAService {
    void registerDevOTAListener(IDevOTAListener listener);

    void getFirmwareUpgradeInfo(IThingDataCallback<List<UpgradeInfoBean>> callback);

    void getFirmwareUpgradeInfo(Map<String, String> extArgs, IThingDataCallback<List<UpgradeInfoBean>> callback);

    void getFirmwareUpgradeInfo(IGetOtaInfoCallback callback);

    void getFirmwareUpgradeInfo(Map<String, String> extArgs, IGetOtaInfoCallback callback);

    void getDeviceLocalFirmwareInfo(IThingDataCallback<List<UpgradeInfoBean>> callback);

    void startFirmwareUpgrade(List<UpgradeInfoBean> firmwares);

    void getUpgradeProgress(IThingDataCallback<ThingDevUpgradeStatusBean> callback);

    void cancelFirmwareUpgrade(int type, IResultCallback callback);

    void confirmWarningUpgradeTask(String devId, boolean isContinue);

    /**
     * Checks the chosen firmware at once and returns its result, rather than answering through a
     * callback.
     */
    UpgradeInfoCheckResult preCheckDeviceCanBeUpgrade(List<UpgradeInfoBean> firmwares);

    void checkBatchFirmwareUpgradeInfo(IFirmwareInfoCallback<FirmwareCheckResult> callback);

    /**
     * Takes a list of device ids, unlike the one-device calls above, and answers with a
     * BatchFirmwareConfirmInfo.
     */
    void startBatchFirmwareUpgrade(List<String> devIds, IThingResultCallback<BatchFirmwareConfirmInfo> callback);

    /**
     * The auto-upgrade switch is an int state, read here and written back in the same form.
     */
    void getAutoUpgradeSwitchState(IThingDataCallback<Integer> callback);

    void changeAutoUpgradeSwitchState(int state, IResultCallback callback);

    void onDestroy();
}
