/*
 * Declares the contract for an OTA firmware-upgrade component: checking for and starting batch
 * upgrades of sub-devices, starting, continuing or cancelling an upgrade, querying firmware lists,
 * local firmware info and progress, and reading or switching the auto-upgrade setting. Queries
 * answer asynchronously through the callback passed in. checkSupportUpgrade returns its result
 * directly. startUpgrade, continueUpgrade and cancelUpgrade take no callback. setOtaStatusListener
 * registers a listener, and onDestroy is the release call for the object.
 */
package com.calverex.smart.panel.ota.api;

import androidx.annotation.Nullable;

import com.calverex.sdk.device.bean.UpgradeInfoCheckResult;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.bean.BatchFirmwareConfirmInfo;
import com.calverex.smart.device.bean.FirmwareCheckResult;
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panel.ota.listener.IOtaStatusListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;
import java.util.Map;

public interface IOtaLogicPlugin {

    /**
     * 设置OTA状态监听
     *
     * @param listener listener
     */
    void setOtaStatusListener(IOtaStatusListener listener);

    /**
     * 检测OTA
     */
    void checkBatchOta(IThingDataCallback<FirmwareCheckResult> result);

    /**
     * 批量OTA
     * @param devList 子设备列表
     * @param callback result
     */
    void startBatchOta(final List<String> devList, final IThingResultCallback<BatchFirmwareConfirmInfo> callback);

    /**
     * 开始升级
     * @param otaInfo otaInfolist
     */
    void startUpgrade(@Nullable List<UpgradeInfoBean> otaInfo);

    /**
     * 继续执行升级
     */
    void continueUpgrade(boolean continueFlag);

    /**
     * 取消升级
     */
    void cancelUpgrade();

    /**
     * 查询固件列表
     */
    void getFirmwareList(IThingDataCallback<List<UpgradeInfoBean>> callback);

    /**
     * 查询固件列表
     */
    void getFirmwareList(Map<String, String> map, IThingDataCallback<List<UpgradeInfoBean>> callback);

    /**
     * 取消唤醒
     * @param uswType usw
     */
    void cancelWaking(int uswType, IResultCallback callback);

    /**
     * 获取本地设备固件信息
     */
    void getLocalDevFirmwareInfo(IThingDataCallback<List<UpgradeInfoBean>> callBack);

    /**
     * 获取升级进度信息
     */
    void getOtaProgress(IThingDataCallback<ThingDevUpgradeStatusBean> callBack);

    /**
     * 检查升级条件
     */
    UpgradeInfoCheckResult checkSupportUpgrade(List<UpgradeInfoBean> upgradeInfoBeanList);


    /**
     * 获取当前自动升级状态
     */
    void getAutoUpgradeStatus(IThingDataCallback<Boolean> iThingDataCallback);

    /**
     * Turns automatic upgrading on or off according to status, and reports the outcome to the
     * given IResultCallback.
     */
    void switchAutoUpgradeStatus(boolean status, IResultCallback listener);

    /**
     * 销毁ota对象，释放内存
     */
    void onDestroy();
}
