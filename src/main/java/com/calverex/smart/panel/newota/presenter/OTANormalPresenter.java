/*
 * Drives the firmware upgrade screen for one device. It asks the model for the list of upgrade
 * entries and picks one of four screens: in progress, waiting for wake-up, new version available,
 * or already latest. It then reacts to model callbacks for start, progress, wake-wait, success,
 * failure and timeout. The list in upgradeInfoBeanList is the shared state, and most helpers scan
 * it for an entry by upgrade status (1, 2 or 5) or by type, while currentOTAType, currentProgress
 * and isUpdating track the module in hand. After a success the finished entry is removed and the
 * next pending module starts, or the activity closes through a delayed OTA_FINISH message; after a
 * failure the model is rebuilt.
 */
package com.calverex.smart.panel.newota.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.base.R;
import com.calverex.smart.device.ota.bean.OTAProgressBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panel.firmware.utils.FirmwareUtils;
import com.calverex.smart.panel.newota.model.OTABaseModel;
import com.calverex.smart.panel.newota.model.OTANormalModel;
import com.calverex.smart.panel.newota.view.IOtaUpdateView;
import com.calverex.smart.panel.newota.view.IUpdateInfoParse;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Uses mHandler, mModel, iView, mContext and mDevId inherited from the superclass rather than
 * declaring its own.
 */
public class OTANormalPresenter extends OTAPresenter {
    private static final String TAG = "OTANormalPresenter";

    /**
     * Message code posted to mHandler 100 ms after no module is left to upgrade; handleMessage
     * answers it by closing the activity.
     */
    public static final int OTA_FINISH = 12;

    /**
     * Entries from the last checkOTAInfo reply, null until that reply arrives; canControl,
     * canKeepAlive, isForceUpdate and handleLogs check for null, while the other helpers iterate
     * it directly.
     */
    protected List<UpgradeInfoBean> upgradeInfoBeanList;

    protected OTALogRecorder otaLogRecorder;

    /**
     * Last known progress percentage, where 0 means none is known, so queryProgress is only
     * started, and its result only applied, while it is 0. Declared volatile, so a write on one
     * thread is seen by reads on another.
     */
    protected volatile int currentProgress = 0;

    /**
     * Set by the first progress callback, which redraws the upgrading screen; later progress calls
     * only move the bar. Success, failure and timeout clear it.
     */
    protected boolean isUpdating = false;

    /**
     * Type of the module being handled; getInfoByType lookups in showBaseUpdatingUI, updatingUI,
     * showWaitForWakingUI and handleLogs pick its entry. It is 0 until a check or callback sets
     * it.
     */
    protected int currentOTAType = 0;

    //是否处于选举升级中
    private boolean isInElection = false;

    /**
     * The model is built through the overridable getModel, which hands it this presenter and the
     * inherited handler, and its listeners are registered before any other call reaches it.
     */
    public OTANormalPresenter(Context context, String devId, IOtaUpdateView iOtaUpdateView) {
        super(context, devId, iOtaUpdateView);
        this.iView = iOtaUpdateView;
        this.mModel = getModel(context, devId, iOtaUpdateView);
        mModel.initListener();
        mDevId = devId;
        otaLogRecorder = OTALogRecorder.getInstance();
    }

    /**
     * Marks every entry of the given type as waiting for wake-up unless the first entry of that
     * type already carries that status, so the list matches what the model reported.
     */
    private void checkIfNeedChangeToWaitingStatus(int otaType) {
        UpgradeInfoBean info = getInfoByType(otaType);
        if (info.getUpgradeStatus() != OTACheckStatusEnum.WAIT_FOR_WAKING.getType()) {
            for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeanList
            ) {
                if (upgradeInfoBean.getType() == otaType) {
                    upgradeInfoBean.setUpgradeStatus(OTACheckStatusEnum.WAIT_FOR_WAKING.getType());
                }
            }
        }
    }

    /**
     * 处理还有模块需要升级的情况
     */
    private void checkUpdate() {
        // Runs after a success has removed the finished entry: if any remaining entry still needs
        // an upgrade, the first entry with status 1 becomes currentOTAType and the upgrading
        // screen is redrawn; otherwise the finish message is posted.
        if (FirmwareUtils.hasHardwareUpdateByList(upgradeInfoBeanList)) {
            L.e(TAG, "next module start");
            currentOTAType = getFirstNewVersionType(upgradeInfoBeanList);
            updatingUI(upgradeInfoBeanList);
        } else {
            L.e(TAG, "no new version ,finish");
            mHandler.sendEmptyMessageDelayed(OTA_FINISH, 100);
        }
    }

    public void cancelUpgrade() {
        if (mModel instanceof OTANormalModel) {
            // The cancel targets the first entry with status 5, the one waiting for wake-up; -1 is
            // sent when no entry has that status.
            int waitForWaringType = getWaitForWaringType();
            L.d(TAG, "cancelUpgrade: otaType is: " + waitForWaringType);
            ((OTANormalModel) mModel).cancelFirmwareUpgrade(waitForWaringType);
        }
    }

    /**
     * The loop returns on its first pass, so the answer comes from the first entry only: true when
     * its controlType is non-zero. A null or empty list gives false.
     */
    public boolean canControl() {
        if (upgradeInfoBeanList == null) {
            return false;
        }
        for (UpgradeInfoBean infoBean : upgradeInfoBeanList) {
            /**
             * controlType为0表示不可以控制
             */
            return infoBean.getControlType() != 0;
        }
        return false;
    }

    /**
     * As in canControl, only the first entry counts: keep-alive is allowed unless its devType is
     * 1. A null or empty list gives false, which makes otaWaitWaking show the wait-for-waking
     * screen.
     */
    public boolean canKeepAlive() {
        if (upgradeInfoBeanList == null) {
            return false;
        }
        for (UpgradeInfoBean infoBean : upgradeInfoBeanList) {
            /**
             * devType为1时不能保活
             */
            return infoBean.getDevType() != 1;
        }
        return false;
    }

    public void checkOTAInfo() {
        // Passes false, so a pending update leads to the new-version screen rather than the
        // latest-version one.
        checkOTAInfo(false);
    }


    @Override
    public void confirm() {
        // Starting is left to the model, which reports back to this presenter through the status
        // callbacks below.
        mModel.startOTA();
    }

    /**
     * Clears the field after destroying, so a second call does nothing; createModel relies on this
     * before building a replacement.
     */
    public void destroyModel() {
        if (mModel != null) {
            if (mModel instanceof OTANormalModel) {
                ((OTANormalModel) mModel).onDestroy();
            } else {
                mModel.onDestroy();
            }
            mModel = null;
        }
    }

    /**
     * Returns the type of the first entry with status 1, or -1 for a null or empty list or when
     * none matches. Statuses [3, 1, 1] with types [7, 8, 9] give 8.
     */
    public int getFirstNewVersionType(List<UpgradeInfoBean> upgradeInfos) {
        if (upgradeInfos == null || upgradeInfos.size() == 0) {
            return -1;
        }
        for (UpgradeInfoBean bean : upgradeInfos
        ) {
            if (bean.getUpgradeStatus() == 1) {
                return bean.getType();
            }
        }
        return -1;
    }

    /**
     * Linear search returning the first entry of that type, or null; upgradeInfoBeanList must
     * already be set.
     */
    public UpgradeInfoBean getInfoByType(int type) {
        for (UpgradeInfoBean temp : upgradeInfoBeanList
        ) {
            if (temp.getType() == type) {
                return temp;
            }
        }
        return null;
    }

    @Override
    public OTABaseModel getModel(Context context, String devId, IOtaUpdateView iOtaUpdateView) {
        return new OTANormalModel(context, mHandler, devId, this);
    }

    /**
     * Counts entries with status 1, 2 or 5; a null or empty list gives 0. For statuses [2, 1, 1]
     * it returns 3, which updatingUI turns into 2 remaining.
     */
    public int getNeedUpdateNum(List<UpgradeInfoBean> list) {
        int count = 0;
        if (list != null && list.size() > 0) {
            for (UpgradeInfoBean bean : list
            ) {
                if (bean.getUpgradeStatus() == 2 || bean.getUpgradeStatus() == 1 || bean.getUpgradeStatus() == 5) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Version of the first entry in list order with status 2, 1 or 5, or an empty string when none
     * matches; it feeds the upgrading and waiting subtitles.
     */
    public String getSingleVerion() {
        for (UpgradeInfoBean bean : upgradeInfoBeanList
        ) {
            if (bean.getUpgradeStatus() == 2 || bean.getUpgradeStatus() == 1 || bean.getUpgradeStatus() == 5) {
                return bean.getVersion();
            }
        }
        return "";
    }

    /**
     * One block per entry: type description, the new-version label and a colon, then "V" plus the
     * version only when count exceeds 1, then the description on its own line. With count 1 the
     * version is left out, and callers show it in the subtitle instead.
     */
    public String getTips(int count, UpgradeInfoBean bean) {
        StringBuilder builder = new StringBuilder();
        builder.append(bean.getTypeDesc() + " ");
        builder.append(mContext.getString(com.calverex.ota.R.string.ota_new_version)).append(":");
        if (count > 1) {
            builder.append("V").append(bean.getVersion());
        }
        builder.append("\n").append(bean.getDesc()).append("\n");
        return builder.toString();
    }

    /**
     * Only entries with status 1 or 2 get a block; status 5 entries, counted by getNeedUpdateNum,
     * are skipped here.
     */
    public String getUpdateTips(int count, List<UpgradeInfoBean> list) {
        StringBuilder builder = new StringBuilder();
        for (UpgradeInfoBean bean : list
        ) {
            if (bean.getUpgradeStatus() == 2 || bean.getUpgradeStatus() == 1) {
                builder.append(getTips(count, bean));
            }
        }
        return builder.toString();
    }

    /**
     * Type of the first entry with status 2, or -1 when none is in progress.
     */
    public int getUpdatingType() {
        for (UpgradeInfoBean bean : upgradeInfoBeanList
        ) {
            if (bean.getUpgradeStatus() == 2) {
                return bean.getType();
            }
        }
        return -1;
    }

    /**
     * Keeps overwriting, so the last match wins: status 1 entries when isUpgrading is false,
     * status 2 entries when it is true. Statuses [1, 1] with versions 1.2 and 1.3 and isUpgrading
     * false give "1.3".
     */
    public String getVersion(List<UpgradeInfoBean> list, boolean isUpgrading) {
        String version = "";
        for (UpgradeInfoBean bean : list
        ) {
            if (bean.getUpgradeStatus() == 1 && !isUpgrading) {
                version = bean.getVersion();
            } else if (bean.getUpgradeStatus() == 2 && isUpgrading) {
                version = bean.getVersion();
            }
        }
        return version;
    }

    /**
     * Sends the status code together with the current module's timeout to the recorder; nothing is
     * logged when the list is empty or currentOTAType has no entry.
     */
    public void handleLogs(int status, String devId) {
        if(upgradeInfoBeanList == null || upgradeInfoBeanList.size() == 0) {
            return;
        }
        UpgradeInfoBean info = getInfoByType(currentOTAType);
        if(info == null) {
            return;
        }
        int timeout = info.getTimeout();
        otaLogRecorder.handleLog(status, timeout, devId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only OTA_FINISH closes the activity; every message, this one included, is still passed
        // to the superclass, whose return value is used.
        if (msg.what == OTA_FINISH) {
            iView.finishActivity();
        }
        return super.handleMessage(msg);
    }

    /**
     * False before any check reply; otherwise FirmwareUtils decides over the whole list.
     */
    public boolean isForceUpdate() {
        if (upgradeInfoBeanList == null) {
            return false;
        }
        return FirmwareUtils.isHardwareForceByList(upgradeInfoBeanList);
    }

    /**
     * Hides the bar and shows the upgrade button, then sums file sizes and counts over entries
     * with status 1. With one such entry the subtitle carries its version; with more, only the
     * generic text is shown and each tip carries its own version. Sizes 3,000,000 and 2,000,000
     * give 5,000,000 bytes for getFileSizeMB.
     */
    public void newVersionUpdate(List<UpgradeInfoBean> list) {
        L.d(TAG, "newVersionUpdate");
        iView.hideProgressBar();
        iView.showOperationButton();
        iView.setOperationButtonText(mContext.getString(com.calverex.ota.R.string.ota_upgrade));
        iView.setProgressBarLeftText(false, "");
        iView.setProgressBarRightText(false, "");
        int count = 0;
        long size = 0;
        for (UpgradeInfoBean bean : list
        ) {
            if (bean.getUpgradeStatus() == 1) {
                size += bean.getFileSize();
                count++;
            }
        }
        if (count > 1) {
            iView.setSubTitle(mContext.getString(com.calverex.ota.R.string.ota_has_new_version));
        } else {
            String version = getVersion(list, false);
            iView.setSubTitle(mContext.getString(com.calverex.ota.R.string.ota_has_new_version) + ":V" + version);
        }
        iView.setDescription(getFileSizeMB(size));
        iView.setBottomText(getUpdateTips(count, list));
        for (UpgradeInfoBean upgradeInfoBean : list
        ) {
            // An explicit false in canUpgrade disables the button, while null counts as allowed.
            // The loop stops at the first such entry that has a remind text and shows that text;
            // such entries without one let the loop go on.
            if (upgradeInfoBean.getCanUpgrade() != null && !upgradeInfoBean.getCanUpgrade()) {
                iView.setUpdateBtnUnClick();
                iView.setAutoUpgradeDescText(mContext.getResources().getString(com.calverex.ota.R.string.thing_firmware_auto_upgrade_switch_desc_when_possible));
                if (!TextUtils.isEmpty(upgradeInfoBean.getRemind())) {
                    iView.setShowNotUpdateTip();
                    iView.setNotUpdateTipText(upgradeInfoBean.getRemind());
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Superclass cleanup runs before the model is released.
        super.onDestroy();
        destroyModel();
    }

    @Override
    public void onStatusChanged(int code, int otaType, String devId, Object data) {
        super.onStatusChanged(code, otaType, devId, data);
        // Code 10 shows the error from a Result in a dialog and restores the upgrade button, and
        // code 7 is handled as a timeout; every other code is left to the superclass call above.
        // For code 10, data must be a Result, as both error callbacks here send.
        switch (code) {
            case 10:
                final Result result = (Result) data;
                iView.showOperationButton();
                iView.setOperationButtonText(mContext.getString(com.calverex.ota.R.string.ota_upgrade));
                iView.showDialog("", result.error, "", mContext.getString(com.calverex.ota.R.string.ota_I_know), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        return true;
                    }
                });
                break;
            case 7:
                otaTimeOut();
                break;
        }
    }

    @Override
    public void otaFailed(int otaType, String devId, Object data) {
        L.d(TAG, "otaFailed  otaType:" + otaType + "  devId:" + devId);
        //上报升级状态失败
        Map<String, Object> multiOtaMap = new HashMap<>();
        multiOtaMap.put("status", 0);
        OTALogRecorder.getInstance().handleLog("thing_dvz64qryjsr3gzhyxnob9r4zqbbkbko9", multiOtaMap);
        if (data instanceof Result) {
            Result errorResult = (Result) data;
            //异常时失败上报
            Map<String, Object> errorMap = new HashMap<>();
            String errorCode = errorResult.getErrorCode();
            if (errorCode == null) {
                errorMap.put("errorCode", "");
            } else {
                errorMap.put("errorCode", errorCode);
            }
            String error = errorResult.getError();
            if (error == null) {
                errorMap.put("errorReason", "");
            } else {
                errorMap.put("errorReason", error);
            }
            OTALogRecorder.getInstance().handleLog("thing_xzrzuq6tj7fbacedepnajgp80chsqwoi", errorMap);
        }
        isUpdating = false;
        currentProgress = 0;
        iView.stopProgressAnim();
        iView.setCurrentProgress(0);
        // A non-null Result with an empty error code shows the message alone, one with a code
        // shows both, and a null data shows the generic failure string.
        Result failResult = (Result) data;
        if (failResult != null) {
            if (TextUtils.isEmpty(failResult.getErrorCode())) {
                showFailDialog(failResult.getError());
            } else {
                showFailDialog(failResult.getErrorCode(), failResult.getError());
            }
        } else {
            showFailDialog(mContext.getString(R.string.firmware_upgrade_failure));
        }
        iView.setOTAStatus(4);
        iView.updateElectionState();
        handleLogs(4, devId);
        // Done last: the old model is destroyed, and a new one is built with its listeners
        // registered.
        createModel();
    }

    /**
     * Destroys first, so the old model is released before the replacement is created and registers
     * its own listeners.
     */
    private void createModel() {
        destroyModel();
        this.mModel = getModel(mContext, mDevId, iView);
        mModel.initListener();
    }

    @Override
    public void otaProgress(int otaType, String devId, Object data) {
        // data must be an Integer percentage, unboxed by the cast. currentProgress is set before
        // updatingUI runs, so that call skips queryProgress unless the progress is 0. A first
        // progress of 35 resets the bar to 0 inside updatingUI, and the bar then moves to 35
        // below.
        int progress = (int) data;
        L.d(TAG, "progress:" + progress + "  otaType:" + otaType + "  devId:" + devId);
        currentProgress = progress;
        currentOTAType = otaType;
        if (!isUpdating && upgradeInfoBeanList != null) {
            updatingUI(upgradeInfoBeanList, otaType);
        }
        isUpdating = true;
        iView.setOTAStatus(2);
        iView.updateElectionState();
        iView.setCurrentProgress(currentProgress);
        iView.onStatusChanged(2);
    }

    @Override
    public void otaStart(int otaType, String devId, Object data) {
        L.d(TAG, "onStart");
        HashMap<String, Object> map = new HashMap<>();
        OTALogRecorder.getInstance().handleLog("thing_ueynwdnrsvf1bk5jodk02zqflmks0p6b", map);

        currentOTAType = getFirstNewVersionType(upgradeInfoBeanList);
        updatingUI(upgradeInfoBeanList);
        iView.setOTAStatus(5);

        L.d(TAG, " timer start");
        otaLogRecorder.setOtaStartTime(System.currentTimeMillis());
        //处于选举升级中时，onStart的时候赋值为选举升级状态
        if (isInElection) {
            iView.setOTAStatus(11);
            iView.setProgressBarLeftText(true, mContext.getString(com.calverex.ota.R.string.galaxy_link_ota_upgrading_firmware_preparation));
            iView.updateElectionState();
        }
    }

    @Override
    public void otaSuccess(int otaType, String devId, Object data) {
        L.d(TAG, "otaSuccess  otaType:" + otaType + "  devId:" + devId);
        //上报升级状态成功
        Map<String, Object> multiOtaMap = new HashMap<>();
        multiOtaMap.put("status", 1);
        OTALogRecorder.getInstance().handleLog("thing_dvz64qryjsr3gzhyxnob9r4zqbbkbko9", multiOtaMap);
        iView.showStatusToast(mContext.getString(R.string.firmware_upgrade_success));
        iView.setOTAStatus(3);
        iView.updateElectionState();
        iView.setCurrentProgress(100);
        isUpdating = false;
        currentProgress = 0;
        handleLogs(3, devId);
        removeHasUpdated(otaType);
        checkUpdate();
    }

    /**
     * Logs a failure with code 1024 and a timeout reason, clears isUpdating, and destroys the
     * model; unlike destroyModel, the field is kept. Confirming the dialog routes to the home page
     * for a forced update and closes the activity otherwise; cancel returns false.
     */
    public void otaTimeOut() {
        L.d(TAG, "time out :  devId:" + mDevId);
        //上报升级状态失败
        Map<String, Object> multiOtaMap = new HashMap<>();
        multiOtaMap.put("status", 0);
        OTALogRecorder.getInstance().handleLog("thing_dvz64qryjsr3gzhyxnob9r4zqbbkbko9", multiOtaMap);
        //超时时失败上报
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("errorCode", 1024);
        errorMap.put("errorReason", "ota upgrade timeout");
        OTALogRecorder.getInstance().handleLog("thing_xzrzuq6tj7fbacedepnajgp80chsqwoi", errorMap);

        isUpdating = false;
        handleLogs(16, mDevId);
        iView.stopProgressAnim();
        if (mModel instanceof OTANormalModel) {
            ((OTANormalModel) mModel).onDestroy();
        } else {
            mModel.onDestroy();
        }
        iView.showDialog(null, mContext.getString(com.calverex.ota.R.string.ota_upgrade_timeout), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                if (isForceUpdate()) {
                    UrlRouter.execute(mContext, "thingSmart://home");
                } else {
                    iView.finishActivity();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                return false;
            }
        });
    }

    @Override
    public void otaWaitWaking(int otaType, String devId, Object data) {
        L.d(TAG, "ota wait for waking  otaType:" + otaType + "  devId:" + devId);
        currentOTAType = otaType;
        checkIfNeedChangeToWaitingStatus(otaType);
        iView.setOTAStatus(5);
        if (!canKeepAlive()) {
            showWaitForWakingUI(otaType);
        }
        iView.onStatusChanged(5);
        iView.updateElectionState();
    }

    /**
     * An error goes through onStatusChanged code 10, which shows a dialog and the button, and the
     * button is then hidden again. A result is applied only while currentProgress is still 0, so a
     * value already set by a progress callback is never overwritten.
     */
    public void queryProgress(int otaType) {
        if (mModel instanceof OTANormalModel) {
            ((OTANormalModel) mModel).queryOTAProgress(otaType, new IThingResultCallback<OTAProgressBean>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    onStatusChanged(10, -1, mDevId, new Result(errorCode, errorMessage));
                    iView.hideOperationButton();
                }

                @Override
                public void onSuccess(OTAProgressBean result) {
                    if (currentProgress == 0) {
                        iView.setCurrentProgress(result.getProgress());

                        currentProgress = result.getProgress();
                        L.d(TAG, "query progress:" + result.getProgress());
                    }
                }
            });
        }

    }

    /**
     * Removes only the first entry of that type through the iterator, which avoids the
     * ConcurrentModificationException that removing during a for-each loop would raise; a null or
     * empty list is left alone.
     */
    private void removeHasUpdated(int otaType) {
        if (upgradeInfoBeanList != null && upgradeInfoBeanList.size() != 0) {
            Iterator<UpgradeInfoBean> iterator = upgradeInfoBeanList.iterator();
            while (iterator.hasNext()) {
                UpgradeInfoBean bean = iterator.next();
                if (bean.getType() == otaType) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * The description is the current module's upgrading text, or empty when currentOTAType has no
     * entry.
     */
    public void showBaseUpdatingUI() {
        iView.showProgressBar();
        iView.hideOperationButton();
        String desc = "";
        for (UpgradeInfoBean bean : upgradeInfoBeanList
        ) {
            if (bean.getType() == currentOTAType) {
                desc = bean.getUpgradingDesc();
                break;
            }
        }
        iView.setDescription(desc);
        iView.setOTAStatus(2);
    }

    public void showFailDialog(String error) {
        iView.showDialog(null, error);
    }

    /**
     * 开始进行多设备选举升级
     */
    public void startElectionOta() {
        if (mModel instanceof OTANormalModel) {
            ((OTANormalModel) mModel).sendElectionOtaNotification();
        }
        //标记当前状态进入了选举升级状态
        isInElection = true;
    }

    /**
     * Passing -1 as the type means no progress query is made.
     */
    public void updatingUI(List<UpgradeInfoBean> list) {
        L.d(TAG, "updatingUI");
        updatingUI(list, -1);
    }

    /**
     * The reply replaces the list, and the branches are tried in order: an entry in progress wins
     * over a wake-wait, which wins over a new version. When newVersionInstalled is true, pending
     * new versions fall through to the latest-version screen.
     */
    public void checkOTAInfo(boolean newVersionInstalled) {
        mModel.checkOTAInfo(new IUpdateInfoParse() {
            @Override
            public void onError(String code, String error) {
                L.d(TAG, "error:" + error);
                onStatusChanged(10, -1, mDevId, new Result(code, error));
            }

            @Override
            public void onReceivedInfo(List<UpgradeInfoBean> list) {
                upgradeInfoBeanList = list;
                if (FirmwareUtils.isHardwareUpdatingByList(list)) {
                    L.d(TAG, "is updating or nb state");
                    currentOTAType = getUpdatingType();
                    iView.hideLatestVersionUI();
                    iView.showUpdatingUI();
                    updatingUI(list, currentOTAType);
                } else if (FirmwareUtils.hasHardwareWaitForWaking(list)) {
                    L.d(TAG, "is waiting to be waked");
                    currentOTAType = getWaitForWaringType();
                    iView.hideLatestVersionUI();
                    iView.showUpdatingUI();
                    showWaitForWakingUI(currentOTAType);
                } else if (FirmwareUtils.hasHardwareUpdateByList(list) && !newVersionInstalled) {
                    L.d(TAG, "new version");
                    iView.hideLatestVersionUI();
                    iView.showUpdatingUI();
                    newVersionUpdate(list);
                } else {
                    L.d(TAG, "no new version ,finish");
                    iView.hideUpdatingUI();
                    iView.showLatestVersionUI(getLatestVersionTips(upgradeInfoBeanList));
                }
            }
        });
    }

    /**
     * Several entries give one line each of description, ": V" and current version; a single entry
     * gives "V" plus its version; an empty list gives an empty string. Entries A at 1.0 and B at
     * 2.1 give "A: V1.0\nB: V2.1\n".
     */
    private String getLatestVersionTips(List<UpgradeInfoBean> list) {
        int size = list.size();
        StringBuilder builder = new StringBuilder();
        if (size > 1) {
            for (UpgradeInfoBean bean : list
            ) {
                builder.append(bean.getTypeDesc()).append(":").append(" ").append("V").append(bean.getCurrentVersion()).append("\n");
            }
        } else if (size == 1) {
            builder.append("V").append(list.get(0).getCurrentVersion()).append("\n");
        }
        return builder.toString();
    }

    /**
     * Type of the first entry with status 5, or -1 when none matches.
     */
    private int getWaitForWaringType() {
        for (UpgradeInfoBean bean : upgradeInfoBeanList
        ) {
            if (bean.getUpgradeStatus() == 5) {
                return bean.getType();
            }
        }
        return -1;
    }

    /**
     * Turns the button into a cancel button, takes the description from the current module's
     * waiting text, and resets the bar to 0. Lookups use currentOTAType while the query uses
     * otaType, and both callers set them to the same value first. Progress is queried only for a
     * real type and only while no progress is known.
     */
    private void showWaitForWakingUI(int otaType) {
        iView.showProgressBar();
        iView.showOperationButton();
        iView.setOperationButtonText(mContext.getString(R.string.cancel));
        iView.setSubTitle(mContext.getString(com.calverex.ota.R.string.ota_update_waiting_for_upgrading) + ":V" + getSingleVerion());
        String desc = "";
        for (UpgradeInfoBean bean : upgradeInfoBeanList
        ) {
            if (bean.getType() == currentOTAType) {
                desc = bean.getWaitingDesc();
                break;
            }
        }
        iView.setDescription(desc);
        iView.setProgressBarLeftText(true, mContext.getString(com.calverex.ota.R.string.ota_update_waiting_wake_up));
        iView.setOTAStatus(5);
        UpgradeInfoBean info = getInfoByType(currentOTAType);
        if (info != null) {
            String tips = getTips(1, info);
            iView.setBottomText(tips);
        }
        iView.setCurrentProgress(0);
        if (otaType != -1 && currentProgress == 0) {
            queryProgress(otaType);
        }
    }

    /**
     * The right text shows how many modules remain after the current one: getNeedUpdateNum minus
     * one, hidden at 0. Statuses [2, 1, 1] give 3 − 1 = 2. The bar is reset to 0, and for a type
     * other than -1, progress is queried while none is known.
     */
    public void updatingUI(List<UpgradeInfoBean> list, int type) {
        showBaseUpdatingUI();

        int count = getNeedUpdateNum(list);
        count = count - 1;
        if (count == 0) {
            iView.setProgressBarRightText(false, "");
        } else {
            String num = String.format(mContext.getString(com.calverex.ota.R.string.ota_need_upgrade_count), count);
            iView.setProgressBarRightText(true, num);
        }
        iView.setSubTitle(mContext.getString(com.calverex.ota.R.string.ota_upgrading_to) + ":V" + getSingleVerion());
        L.i("OTANormalPresenter_progress_time", "updatingUI");
        iView.setProgressBarLeftText(true, mContext.getString(com.calverex.ota.R.string.ota_upgrading_firmware));

        UpgradeInfoBean info = getInfoByType(currentOTAType);
        if (info != null) {
            String tips = getTips(1, info);
            iView.setBottomText(tips);
        }
        iView.setCurrentProgress(0);
        if (type != -1 && currentProgress == 0) {
            queryProgress(type);
        }
    }

    /**
     * Unlike the one-argument form, this passes the error code to the dialog as well.
     */
    public void showFailDialog(String code, String error) {
        iView.showDialog(code, error);
    }
}
