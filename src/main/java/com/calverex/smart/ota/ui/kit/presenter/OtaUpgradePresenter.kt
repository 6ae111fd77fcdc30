/*
 * Runs the firmware upgrade screen for one device. It asks an OtaUpgradeModel for firmware info,
 * progress and auto-upgrade state, and the model's Result messages reach handleMessage through the
 * shared mHandler, which routes them by what-code. handleFirmwareResult turns a fetched firmware
 * list into a page state. dealOtaStatusChanged applies later status pushes: it removes finished
 * firmware, posts OTAResultEvent on the SDK event bus and tells the view what to show. mOtaStatus,
 * mCurrentOtaType, mCurrentProgress and mFirmwareList are the state shared by the back-press,
 * notification and upgrade checks, and a full success closes the page once through a delayed
 * WHAT_OTA_FINISH message.
 */
package com.calverex.smart.ota.ui.kit.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils

import androidx.annotation.IntRange

import com.alibaba.fastjson.JSON
import com.calverex.sdk.device.enums.UpgradeModeEnum
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.PushCenterService
import com.calverex.smart.api.bean.NotificationBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device.bean.FirmwareCheckResult
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.BeaconMethod
import com.calverex.smart.ota.ui.kit.bean.GalaxyLinkMethod
import com.calverex.smart.ota.ui.kit.bean.IUpgradeChecker
import com.calverex.smart.ota.ui.kit.bean.MeshMethod
import com.calverex.smart.ota.ui.kit.bean.MyUpgradeClickChecker
import com.calverex.smart.ota.ui.kit.bean.SingleBleMethod
import com.calverex.smart.panel.newota.contants.UpgradeStatusEnum
import com.calverex.smart.ota.ui.kit.contract.OtaUpgradeContract.IFirmwareUpgradeView
import com.calverex.smart.ota.ui.kit.contract.OtaUpgradeContract.IOtaPresenter
import com.calverex.smart.ota.ui.kit.model.IOtaModel
import com.calverex.smart.ota.ui.kit.model.OtaUpgradeModel
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.panel.firmware.utils.FirmwareUtils
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.ota.ui.kit.util.OtaDialogUtils
import com.calverex.smart.panel.ota.OTAResultEvent
import com.calverex.smart.panel.ota.service.AbsOtaCallerService
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.stencil.event.EventSender

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Presenter bound to one devId and one view. The context shows dialogs, toasts and strings, and it
 * is finished directly when it is an Activity and the page must return to the root.
 */
class OtaUpgradePresenter(
    private val context: Context,
    private val devId: String,
    private val view: IFirmwareUpgradeView
) : BasePresenter(), IOtaPresenter {
    companion object {
        const val TAG = "firmware_ota_" + "OtaUpgradePresenter"

        /**
         * What-code of the delayed message that exits the page after all firmware succeeded. It
         * differs from every model code handled in handleMessage.
         */
        const val WHAT_OTA_FINISH = 120

        /**
         * Means no firmware type is selected. Progress queries and the wake-up cancel check
         * against it before using the current type.
         */
        const val DEFAULT_OTA_TYPE_INVALID = -1
    }

    /**
     * Created on first use with this presenter's mHandler, so the model's replies come back to
     * handleMessage rather than as return values.
     */
    private val mModel: IOtaModel by lazy { OtaUpgradeModel(devId, context, mHandler) }

    /**
     * Firmware type being upgraded, taken from status pushes and from the first firmware found in
     * the current state by handleFirmwareResult. getCurrentFirmware and cancelForWaking look it
     * up.
     */
    @IntRange(from = -1, to = 19)
    private var mCurrentOtaType = DEFAULT_OTA_TYPE_INVALID

    /**
     * First positive progress seen in a what-18 reply. While it stays 0, handleFirmwareResult
     * keeps asking for progress, and the next positive reply switches the page to status 2.
     */
    private var mCurrentProgress: Int = 0

    /**
     * Last status applied, -1 before any. dealOtaStatusChanged compares it with the incoming
     * status to spot repeated pushes, and isUpgrading and isReadyUpgrading are derived from it.
     */
    private var mOtaStatus: Int = -1

    /**
     * Working copy of the firmware list. Each type that succeeds is removed from it, so it holds
     * only what is still to be upgraded.
     */
    private var mFirmwareList: MutableList<UpgradeInfoBean> = ArrayList()

    /**
     * Unchanged copy of the last fetched list. The direct-device success path reads the firmware
     * version from it, because by then that entry has already been removed from mFirmwareList.
     */
    private var mOriginData: List<UpgradeInfoBean> = ArrayList()

    /**
     * Looked up once through MicroServiceManager and may be null. In that case returnToRootPage
     * falls back to finishing the Activity itself.
     */
    private val mOtaCallerService: AbsOtaCallerService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface<AbsOtaCallerService>(
            AbsOtaCallerService::class.java.name
        )
    }
    /**
     * Set when the WHAT_OTA_FINISH branch first exits the page, so any later finish message does
     * nothing.
     */
    private val isFinish = AtomicBoolean(false)

    private fun backToHome() {
        UrlRouter.execute(context, "thingSmart://home")
    }

    /**
     * Checked after each success. True means a firmware with a new version is still left, so the
     * whole upgrade is not done yet.
     */
    private fun checkHasNextUpgradeFirmware(): Boolean {
        return OtaDataWrapper.hasNewVersion(mFirmwareList)
    }

    /**
     * 无法直接升级时，禁用升级点击并展示原因。
     */
    private fun checkIfCanUpgradeDirectly(data: List<UpgradeInfoBean>) {
        if (data.isEmpty()) {
            return
        }

        // Both checks read the same list. The reason is shown only when upgrading is not possible
        // and the text is non-empty.
        val canUpgrade = OtaDataWrapper.checkIfCanUpgrade(data)
        val reason = OtaDataWrapper.getCantUpgradeReason(data)

        if (!canUpgrade) {
            view.disableUpgradeClick()
            val desc: String = context.getString(R.string.thing_firmware_auto_upgrade_switch_desc_when_possible)
            view.displaySwitchDescText(desc)
            if (!TextUtils.isEmpty(reason)) {
                view.displayTopNotification(reason, false)
            }
        }

    }

    private fun checkIfSupportUpgrade(result: List<UpgradeInfoBean>) {
        if (result.isEmpty()) {
            return
        }

        // When the model says upgrading is not supported, the warning text is looked up from the
        // result code, or left empty when there is no code, and the upgrade click is disabled.
        val checkResult = mModel.checkSupportUpgrade(result)
        if (!checkResult.isResult) {
            val warningTip: String = if (null != checkResult.code) {
                OtaDataWrapper.getWarningTip(context, checkResult.code)
            } else {
                ""
            }
            view.disableUpgradeClick()
            view.displayTopNotification(warningTip, false)
        }
    }

    /**
     * Decides whether a push concerns this page. The first entry in mFirmwareList with the pushed
     * type decides: the push is valid unless that entry's status maps to NO_UPGRADE, and the loop
     * stops there. A push with type -1 and status 4 is accepted on any non-matching entry. An
     * empty list rejects every push. Example: type 0 against [type 9, type 0 with NO_UPGRADE]
     * gives false.
     */
    private fun checkValidity(otaBean: ThingDevUpgradeStatusBean): Boolean {
        val otaBeanType = otaBean.firmwareType
        var isValid = false
        for (firmware in mFirmwareList) {
            if (otaBeanType == firmware.type) {
                val status = UpgradeStatusEnum.to(firmware.upgradeStatus)
                if (status != UpgradeStatusEnum.NO_UPGRADE) {
                    isValid = true
                }
                break
            }
            if (otaBeanType == -1 && otaBean.status.status == 4) {
                isValid = true
            }
        }
        return isValid
    }

    private fun dealBleOtaBackPressed() {
        // BLE, mesh and beacon upgrades only get a tip dialog on back, and the user stays on the
        // page. Every other case goes to the common handling.
        if (isBleFirmwareUpgradeUnderway() || isMeshUpgrading() || isBeaconUpgrading()) {
            val tip = context.getString(R.string.thing_ota_ble_back_tip)
            OtaDialogUtils.showTipDialog(context, tip, context.getString(com.calverex.smart.base.R.string.cancel_tip))
        } else {
            dealCommonOtaBackPressed()
        }
    }

    private fun dealCommonOtaBackPressed() {
        val upgrading = isUpgrading()
        if (upgrading && (!isControllable() || isForceUpgrade())) {
            // 设备升级过程中，用户不可控，或者设备处于强制升级中，此时说明如果用户返回，只能后退回首页
            OtaDialogUtils.showBackHomeDialog(context) { returnToRootPage() }
        } else {
            // This branch covers not upgrading, or upgrading while controllable and not forced. A
            // forced-upgrade list still leaves to the root page instead of the previous screen.
            if (isForceUpgrade()) {
                returnToRootPage()
            } else {
                view.exitPage()
            }
        }
    }

    /**
     * Applies one status push. It filters the push with checkValidity, records the status and
     * type, then branches on the status code. When no branch returned early, it refreshes the
     * batch-OTA warning at the end.
     */
    private fun dealOtaStatusChanged(statusBean: ThingDevUpgradeStatusBean) {
        if (!checkValidity(statusBean)) {
            return
        }

        // Computed before mOtaStatus is overwritten. The success and failure branches use it to
        // ignore a repeated push.
        val hasRepeatNotify = mOtaStatus == statusBean.status.status

        mOtaStatus = statusBean.status.status
        L.i(TAG, "mOtaStatus=== $mOtaStatus hasRepeatNotify=== $hasRepeatNotify")
        mCurrentOtaType = statusBean.firmwareType

        // Serialized once for the failure and timeout logs below.
        val data = JSON.toJSON(statusBean)

        L.i(TAG, "Ota status changed, data: " + JSON.toJSON(statusBean))

        when (statusBean.status.status) {
            // The log below names 2, 5 and 100 as in-progress codes. Each one updates the status
            // with the working list and, when progress is known, the progress display.
            2,
            5,
            100,
            ->{
                L.d(
                    TAG, "dealOtaStatusChanged, upgrade >> in progress, " +
                            "status: ${statusBean.status}, " +
                            "firmware ${statusBean.firmwareType} ota progress is: ${statusBean.progress}," +
                            "remainTime:${statusBean.remainTime}."
                )

                var otaStatus = statusBean.status.status
                if (otaStatus == 100 && mModel.otaMethod == GalaxyLinkMethod) {
                    // GalaxyLink 设备处于 100 状态时，按 11 状态展示。
                    otaStatus = 11
                }else if (DeviceUtils.isApDirectDev(devId)) {
                    otaStatus = 102
                }
                view.onUpgradeStatusChanged(otaStatus, statusBean.firmwareType, mFirmwareList)
                // Negative progress still updates the status, but the return also skips the
                // progress display and the batch-warning refresh.
                if (statusBean.progress < 0) {
                    return
                }

                view.displayUpgrading(statusBean.progress, statusBean.remainTime)
            }
            3 -> {
                // The finished type is removed first, so checkHasNextUpgradeFirmware sees only
                // what remains.
                splitSuccessFromLocal(statusBean.firmwareType)
                L.d(TAG, "dealOtaStatusChanged, upgrade >> firmware ${statusBean.firmwareType} ota succeed.")
                // 对于每一项升级，需要验证当前升级项是否已经完成
                if (!checkHasNextUpgradeFirmware()) {

                    L.i(TAG, "dealOtaStatusChanged, upgrade >> all succeed.")

                    // A repeated success push returns here, so the event and the finish message
                    // are sent once per change to status 3.
                    if (hasRepeatNotify) {
                        return
                    }
                    val otaResultEvent = OTAResultEvent()
                    otaResultEvent.deviceId = devId
                    // 0 marks success; the failure and timeout branches post 1 and 2.
                    otaResultEvent.result = 0
                    ThingBaseSdk.getEventBus().post(otaResultEvent)

                    // For these devices the method stops here. It saves the local finish mark with
                    // the version from mOriginData, puts the page back to status 1 with the full
                    // original list, shows a toast, changes the button text and disables the
                    // click, and sends no finish message.
                    if (DeviceUtils.isApDirectDev(devId)){
                        val firmware =
                            mOriginData.firstOrNull { it.type == statusBean.firmwareType }
                        if (firmware!=null){
                            mModel.setLocalDirectDevOtaFinish(firmware.version, firmware.type)
                        }

                        view.onUpgradeStatusChanged(
                            1,
                            DEFAULT_OTA_TYPE_INVALID,
                            mOriginData
                        )
                        ThingToast.show(context, context.getString(R.string.thing_direct_connection_ota_transfer_success))

                        val buttonTips: String =
                            context.getString(R.string.thing_direct_connection_wait_for_upgrading)

                        view.updateConfirmButtonText(buttonTips)
                        view.disableUpgradeClick()
                        return
                    }else{
                        view.showUpgradeSuccess()
                    }
                    // 延迟结束升级界面。
                    val msg = mHandler.obtainMessage(WHAT_OTA_FINISH)
                    // The status bean travels in a Result, so the WHAT_OTA_FINISH branch can read
                    // its upgrade mode after the 300 ms delay.
                    msg.obj = Result(statusBean)
                    mHandler.sendMessageDelayed(msg, 300)
                }
            }

            13 -> {
                // 13 and 14 are passed to the view unchanged, together with the working list.
                view.onUpgradeStatusChanged(statusBean.status.status, statusBean.firmwareType, mFirmwareList)
            }

            14 ->{
                view.onUpgradeStatusChanged(statusBean.status.status, statusBean.firmwareType, mFirmwareList)
            }
            // 失败
            4 -> {
                // Only the first failure push after a status change is acted on.
                if (hasRepeatNotify) {
                    L.w(TAG, "repeat failure status.....")
                    return
                }
                L.i(TAG, "dealOtaStatusChanged, upgrade >> failure: $data")

                val otaResultEvent = OTAResultEvent()
                otaResultEvent.deviceId = devId
                otaResultEvent.result = 1
                ThingBaseSdk.getEventBus().post(otaResultEvent)
                view.showOTATimeOutView(0)
                // Chooses the failure dialog and reaction from the push's text and error code.
                processOtaFailure(statusBean)
            }
            // 超时
            7 -> {
                // The timeout branch has no repeat check, so each timeout push posts result 2 and
                // opens a dialog.
                val otaResultEvent = OTAResultEvent()
                otaResultEvent.deviceId = devId
                otaResultEvent.result = 2
                ThingBaseSdk.getEventBus().post(otaResultEvent)
                L.d(TAG, "dealOtaStatusChanged, upgrade >> timeout: $data")
                view.showOTATimeOutView(0)
                val errorTip = context.getString(R.string.ota_upgrade_timeout)
                OtaDialogUtils.showTipDialog(context, errorTip, context.getString(R.string.ota_I_know)) {
                    // Closing the dialog goes home for a forced-upgrade list and otherwise only
                    // exits this page.
                    if (isForceUpgrade()) {
                        backToHome()
                    } else {
                        view.exitPage()
                    }
                }
            }
        }

        // While the status counts as ready-to-upgrade, the batch warning is hidden. Otherwise the
        // batch list is asked for again.
        if (isReadyUpgrading()) {
            view.showBatchOtaWarning(null, false)
        } else {
            checkDeviceBatchOta(devId)
        }
    }

    /**
     * 获取设备相应地进度
     */
    private fun fetchOtaProgress(otaType: Int) {
        L.i(TAG, "fetchOtaProgress, type: $otaType.")
        // Nothing is returned here. The progress is applied when a what-18 message reaches
        // handleMessage.
        mModel.queryUpgradingProgress(otaType)
    }

    /**
     * 获取当前处于升级中的固件信息实体
     */
    private fun getCurrentFirmware(): UpgradeInfoBean? {
        // Returns the working-list entry matching mCurrentOtaType. Because succeeded types are
        // removed, this can be null even while the type is still set.
        return OtaDataWrapper.extractFirmwareByType(mFirmwareList, mCurrentOtaType)
    }

    /**
     * 固件类型 >>> 固件信息列表。
     */
    private fun getCurrentOtaType(upgradeStatus: Int, list: List<UpgradeInfoBean>): Int {
        // Takes the type of the first firmware whose status equals upgradeStatus, or -1 if there
        // is none. Example: 13 with no pending entry gives -1.
        val firmware = OtaDataWrapper.getFirstTargetStatusFirmware(upgradeStatus, list)
        return firmware?.type ?: DEFAULT_OTA_TYPE_INVALID
    }

    /**
     * 获取固件列表，进行状态筛选。
     */
    private fun handleFirmwareResult(result: List<UpgradeInfoBean>) {

        // toMutableList makes two new lists. Removing succeeded entries from mFirmwareList
        // therefore leaves mOriginData and the caller's list untouched.
        mOriginData = result.toMutableList()
        mFirmwareList = result.toMutableList()
        // States are tested in a fixed order: updating (2), pending (13), loading (100), waiting
        // to be woken (5), new version (1), else all latest (shown as 0, with mOtaStatus -1). The
        // first match sets mOtaStatus and, except for new version, the current type.
        var isUpgrading = FirmwareUtils.isHardwareUpdatingByList(result)
        if (isUpgrading) {
            // We need upgrade progress, so we fetch it.

            L.i(TAG, "handleFirmwareResult, device is under upgrading.")
            mOtaStatus = 2
            mCurrentOtaType =
                getCurrentOtaType(2, result)
            view.onUpgradeStatusChanged(
                2,
                mCurrentOtaType,
                result
            )
            // Progress is queried only when a type was found and no progress is recorded yet, so
            // refreshing during an upgrade does not ask again after progress arrived.
            if (mCurrentOtaType != DEFAULT_OTA_TYPE_INVALID && mCurrentProgress == 0) {
                requestProgressWithStatusCheck(mCurrentOtaType)
            }
        } else {
            isUpgrading = FirmwareUtils.hasHardwarePendingByList(result)
            if (isUpgrading) {
                L.i(TAG, "handleFirmwareResult, device is under pending.")
                mOtaStatus = 13
                mCurrentOtaType =
                    getCurrentOtaType(13, result)
                view.onUpgradeStatusChanged(
                    13,
                    mCurrentOtaType,
                    result
                )
                if (mCurrentOtaType != DEFAULT_OTA_TYPE_INVALID && mCurrentProgress == 0) {
                    requestProgressWithStatusCheck(mCurrentOtaType)
                }
            } else {
                if (FirmwareUtils.hasHardwareLoadingByList(result)) {
                    L.i(TAG, "handleFirmwareResult, device is under start.")
                    mOtaStatus = 100
                    mCurrentOtaType =
                        getCurrentOtaType(100, result)
                    view.onUpgradeStatusChanged(
                        100,
                        mCurrentOtaType,
                        result
                    )
                    if (mCurrentOtaType != DEFAULT_OTA_TYPE_INVALID && mCurrentProgress == 0) {
                        requestProgressWithStatusCheck(mCurrentOtaType)
                    }
                }else{
                    val wakeUp = FirmwareUtils.hasHardwareWaitForWaking(result)
                    if (wakeUp) {
                        mOtaStatus = 5
                        L.i(TAG, "handleFirmwareResult, device is waiting to be waked")
                        mCurrentOtaType =
                            getCurrentOtaType(5, result)
                        view.onUpgradeStatusChanged(
                            5,
                            mCurrentOtaType,
                            result
                        )
                        // In the wake-up state progress is queried even when no firmware in status
                        // 5 was found, and -1 is passed then.
                        requestProgressWithStatusCheck(mCurrentOtaType)
                    }else{
                        val hasNewVersion =
                            FirmwareUtils.hasHardwareUpdateByList(result)
                        if (hasNewVersion) {
                            mOtaStatus = 1

                            L.i(TAG, "handleFirmwareResult, device has new version firmwares.")
                            view.onUpgradeStatusChanged(
                                1,
                                DEFAULT_OTA_TYPE_INVALID,
                                result
                            )
                            // 不能直接升级或不支持升级时，禁用升级点击。
                            checkIfCanUpgradeDirectly(result)
                            checkIfSupportUpgrade(result)
                            // mCurrentOtaType is not reassigned in this branch, so the query uses
                            // the type left by earlier handling, -1 on a first load.
                            requestProgressWithStatusCheck(mCurrentOtaType)
                        } else {
                            // mOtaStatus goes back to -1, its starting value, while the view is
                            // given 0 and the type is cleared.
                            mOtaStatus = -1
                            L.i(
                                TAG,
                                "handleFirmwareResult, device all firmwares already latest version."
                            )
                            mCurrentOtaType = DEFAULT_OTA_TYPE_INVALID
                            view.onUpgradeStatusChanged(
                                0,
                                DEFAULT_OTA_TYPE_INVALID,
                                result
                            )
                        }
                    }
                }
            }
        }
    }

    private fun isBeaconUpgrading(): Boolean {
        // Both this check and isMeshUpgrading depend on the model's otaMethod, which this class
        // only reads.
        return mModel.otaMethod == BeaconMethod && isUpgrading()
    }

    private fun isBleFirmwareUpgradeUnderway(): Boolean {
        val currentFirmware = getCurrentFirmware()
        val deviceBean = DeviceUtils.getDeviceBean(devId)
        // Needs a tracked current firmware, a device bean for devId, a BLE-supported firmware type
        // and an upgrading status. Any one missing gives false.
        return currentFirmware != null && deviceBean != null && OtaDataWrapper.isBleSupportedFirmware(currentFirmware.type) && isUpgrading()
    }

    private fun isLowPowerDevType(): Boolean {
        return OtaDataWrapper.isLowPowerDevType(mFirmwareList)
    }

    private fun isMeshUpgrading(): Boolean {
        return mModel.otaMethod == MeshMethod && isUpgrading()
    }

    /**
     * Process ota update failure status.
     */
    private fun processOtaFailure(statusBean: ThingDevUpgradeStatusBean) {
        L.w(
            TAG,
            "processOtaFailure, error code: ${statusBean.errorCode}, " +
                    "error msg: ${statusBean.errorMsg}, " +
                    "statusTitle: ${statusBean.statusTitle}, " +
                    "statusText: ${statusBean.statusText}"
        )
        // The failure text is chosen in order: a non-empty statusText from the push wins and is
        // shown with its title. Otherwise cloud errors show errorMsg as it is, and other errors
        // look the text up by code.
        if (!TextUtils.isEmpty(statusBean.statusText)) {
            showDialogAndReset(statusBean.statusText, statusBean.statusTitle ?: "")
            return
        }
        val errorTip = if (statusBean.isCloudError) {
            statusBean.errorMsg
        } else {
            OtaDataWrapper.getErrorTipByCode(
                context,
                devId,
                statusBean.errorCode,
                statusBean.errorMsg
            )
        }
        // The error code picks the reaction. Unlisted codes show the tip and reload firmware info
        // when closed, and 5007 leaves the page as it is.
        when (statusBean.errorCode) {
            "5000" -> {
                // 5000 shows the fixed no-new-version text instead of errorTip.
                val noNewVersion = context.getString(com.calverex.smart.base.R.string.update_no_new_version)
                showDialogAndReset(noNewVersion)
            }

            "5007" -> {
                // 不做处理
            }

            "5013" -> {
                // 5013 reloads firmware info without any dialog.
                resetUIState()
            }

            "5005" -> OtaDialogUtils.showConfirmAndCancelDialog(
                context, errorTip,
                context.getString(R.string.ota_still_update),
                context.getString(R.string.ota_I_know),
                object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(data: Any?): Boolean {
                        // For 5005, confirm tells the model to continue the upgrade, and the page
                        // stays as it is.
                        mModel.continueUpgrade(true)
                        return true
                    }

                    override fun onCancel(data: Any?): Boolean {
                        // Cancel tells the model not to continue, then rebuilds the page from
                        // fresh firmware info.
                        mModel.continueUpgrade(false)
                        resetUIState()
                        return true
                    }
                })

            else -> showDialogAndReset(errorTip)
        }
    }

    private fun requestProgressWithStatusCheck(type: Int) {
        // Every progress request in this class passes through here to fetchOtaProgress.
        fetchOtaProgress(type)
    }

    private fun resetUIState() {
        // Resetting means refetching firmware info. The page is rebuilt when the list arrives in
        // handleMessage under what-code 16.
        requestFirmwareInfo()
    }

    /**
     * 升级进行中，不可控设备，中断升级直接后退回主页
     */
    private fun returnToRootPage() {
        // When the caller service exists and has an observer, it handles the forced-upgrade exit.
        // Otherwise the Activity is finished and the home route opened. With a non-Activity
        // context nothing happens.
        if (mOtaCallerService?.hasObserver() == true && context is Activity) {
            mOtaCallerService?.notifyForceUpgradeBehavior(context)
        } else {
            if (context is Activity) {
                context.finish()
                backToHome()
            }
        }
    }

    private fun showDialogAndReset(tip: String, title: String = "", confirm: String = context.getString(R.string.ota_I_know)) {
        // Closing the dialog always reloads the firmware info.
        OtaDialogUtils.showTipDialog(context, tip, confirm, title) { resetUIState() }
    }

    private fun showNotification() {
        val pushCenterService = MicroServiceManager.getInstance().findServiceByInterface<PushCenterService>(
            PushCenterService::class.java.name
        )
        // Nothing is shown when the push service is not registered. The notification uses a fixed
        // id and a launcher main intent.
        pushCenterService?.let {
            val bean = NotificationBean()
            bean.content = context.getString(R.string.thing_ota_ble_push_content)
            bean.title = context.getString(R.string.thing_ota_ble_push_title)
            bean.id = 100011
            val intent = Intent(context, OtaUpgradePresenter::class.java)
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            bean.intent = intent
            it.showNotificaion(bean)
        }
    }

    /**
     * 升级成功的固件，从固件列表中剔除。
     *
     * @param firmwareType 成功升级的固件类型。即需要从列表中剔除的对象。
     */
    private fun splitSuccessFromLocal(firmwareType: Int): Boolean {
        // Removes only the first entry with that type and reports whether one was removed.
        // Example: types [0, 9, 9] with 9 leaves [0, 9].
        if (mFirmwareList.isEmpty()) return false
        var isFromLocal = false
        val iterator = mFirmwareList.iterator()
        while (iterator.hasNext()) {
            val firmware = iterator.next()
            if (firmware.type == firmwareType) {
                iterator.remove()
                isFromLocal = true
                break
            }
        }
        return isFromLocal
    }

    override fun cancelForWaking() {
        val message = context.getString(R.string.ota_update_confirm_cancel_content)
        val confirm = context.getString(com.calverex.smart.base.R.string.Confirm)
        val cancel = context.getString(com.calverex.smart.base.R.string.cancel)
        // Asks the user first. The outcome comes back under what-codes 24 and 25.
        OtaDialogUtils.showConfirmAndCancelDialog(
            context,
            message,
            confirm,
            cancel,
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(data: Any?): Boolean {
                    return true
                }

                override fun onConfirm(data: Any?): Boolean {
                    // Only on confirm, and only with a known current type, is the model told to
                    // stop waiting for wake-up.
                    if (mCurrentOtaType != DEFAULT_OTA_TYPE_INVALID) {
                        mModel.cancelWaitingToWakeUp(mCurrentOtaType)
                    }
                    return true
                }
            }, context.getString(R.string.ota_update_confirm_cancel_title)
        )
    }

    override fun checkDeviceBatchOta(devId: String) {
        mModel.checkDeviceBatchOta(devId)
    }

    /**
     * Show notification for mesh or beacon devices while upgrading
     */
    override fun checkShowNotification() {
        if (!TextUtils.isEmpty(devId)) {
            val deviceBean = DeviceUtils.getDeviceBean(devId)
            if (deviceBean != null) {
                // The notification is shown for BLE mesh devices that are not SIG mesh Wi-Fi, or
                // for ability 5, and only while isUpgrading holds.
                val isNormalBle = deviceBean.isBleMesh && !deviceBean.isSigMeshWifi
                val isBeacon = deviceBean.ability == 5
                if ((isNormalBle || isBeacon) && isUpgrading()) {
                    showNotification()
                }
            }
        }
    }

    override fun destroy() {
        // Releases the model. Because mModel is lazy, this also creates the model if nothing used
        // it before.
        mModel.destroy()
    }

    override fun fetchAutoUpgradeSwitchStatus() {
        mModel.getAutoUpgradeState()
    }

    override fun getCurrentStatus(): Int = mOtaStatus
    /**
     * Suspends until the model returns the version, which may be null.
     */
    override suspend fun getSecurityVersion(): String? {
        return mModel.getDeviceSecurityVersion()
    }

    override fun getUpgradeClickChecker(): IUpgradeChecker {
        // A new checker is built on each call, so it sees the current working list.
        return MyUpgradeClickChecker(context, devId, mFirmwareList, 2)
    }

    override fun handleBackPressed() {
        dealBleOtaBackPressed()
    }

    /**
     * Handles async results posted to [BasePresenter.mHandler].
     */
    override fun handleMessage(msg: Message): Boolean {
        // The cast to Result runs before the switch, so every message, WHAT_OTA_FINISH included,
        // must carry a Result. The base class handles the message too after this switch.
        val result: Result = msg.obj as Result
        when (msg.what) {
            // 9 carries a device status push.
            9 -> dealOtaStatusChanged(result.obj as ThingDevUpgradeStatusBean)

            WHAT_OTA_FINISH -> {
                // Only the first finish message exits. For PID-mode upgrades it also calls
                // EventSender.closeBeforeActivity and sends the control-panel-opened event for
                // devId before exiting.
                if (!isFinish.get()) {
                    val obj = result.obj as? ThingDevUpgradeStatusBean
                    if (obj?.upgradeModelEnum == UpgradeModeEnum.PID) {
                        EventSender.closeBeforeActivity()
                        EventSender.sendDevControlPanelOpenedEvent(devId)
                    }
                    isFinish.set(true)
                    view.exitPage()
                }
            }

            32 -> {
                L.i(TAG, "get batch ota list success.")
                val firmwareCheckResult = result.obj as FirmwareCheckResult
                // The warning shows the size of the batch device list, and only when grouping is
                // supported and the device is not ready to upgrade.
                if (firmwareCheckResult.isSupportGroup && !isReadyUpgrading()) {
                    view.showBatchOtaWarning(firmwareCheckResult.deviceList.size, true)
                }
            }

            33 -> {
                val errorMsg = "get batch ota list failure." +
                        "errorcode:" + result.errorCode + " error:" + result.error
                L.i(TAG, errorMsg)
            }

            16 -> {
                @Suppress("UNCHECKED_CAST")
                val data = result.obj as List<UpgradeInfoBean>
                // The list rebuilds the page state first. The batch check is skipped when the view
                // was opened from the upgrade device list.
                handleFirmwareResult(data)
                mModel.checkSupportUpgrade(data)
                val fromUpgradeDeviceList = view.isFromUpgradeDeviceList()
                if (!fromUpgradeDeviceList) {
                    checkDeviceBatchOta(devId)
                }
            }

            17 -> {
                // A null code shows nothing. The code ZIGBEE_UPGRADE_ING_ALREADY shows a dialog
                // that exits the page, and any other code goes to the network error handler.
                val errorCode = result.errorCode
                if (errorCode != null) {
                    if (!TextUtils.isEmpty(errorCode) && TextUtils.equals("ZIGBEE_UPGRADE_ING_ALREADY", errorCode)) {
                        val alertTip: String =
                            context.getString(R.string.thing_device_upgrade_sub_device_update_max)

                        OtaDialogUtils.showTipDialog(
                            context,
                            alertTip,
                            context.getString(R.string.ota_I_know)
                        ) { view.exitPage() }
                    } else {
                        NetworkErrorHandler.showErrorTip(
                            context,
                            result.errorCode,
                            result.error
                        )
                    }
                }
            }

            18 -> {
                val statusBean = result.obj as ThingDevUpgradeStatusBean
                // 固件类型为 -101 的进度不处理
                if (statusBean.firmwareType != -101) {
                    L.i(
                        TAG,
                        "Has a firmware upgrading, type is: ${mCurrentOtaType}, " +
                                "status: ${statusBean.status}, " +
                                "progress is: ${statusBean.progress}," +
                                "remainTime:${statusBean.remainTime}"
                    )

                    // The first positive progress is recorded once, and the page switches to
                    // status 2 with the first firmware in status 2. Zero progress, or any reply
                    // after the first, applies the reported status as it is.
                    if (mCurrentProgress == 0 && statusBean.progress > 0) {
                        mCurrentProgress = statusBean.progress
                        mOtaStatus = 2

                        val firmware = OtaDataWrapper.getFirstTargetStatusFirmware(
                            2,
                            mFirmwareList
                        )
                        view.onUpgradeStatusChanged(
                            2,
                            firmware?.type ?: DEFAULT_OTA_TYPE_INVALID,
                            mFirmwareList
                        )
                        view.displayUpgrading(statusBean.progress, statusBean.remainTime)
                    } else {
                        // Without a status the reply changes nothing.
                        if (statusBean.status != null) {
                            L.i(
                                TAG,
                                "Local SDK has cached task in " +
                                        "[${statusBean.status}] state."
                            )
                            mOtaStatus = statusBean.status.status
                            view.onUpgradeStatusChanged(
                                statusBean.status.status,
                                statusBean.firmwareType,
                                mFirmwareList
                            )
                        }
                    }
                }
            }

            20 -> {
                val succeed = result.obj as Boolean
                // 20 carries the auto-upgrade switch state as a Boolean.
                view.onAutoUpgradeStatusChanged(succeed)
            }

            21 -> {
                // On 21 the switch tab is hidden before the error is shown.
                view.hideAutoUpgradeSwitchTab()
                NetworkErrorHandler.showErrorTip(context, result.errorCode, result.error)
            }

            22 -> view.updateUpgradeInfo()

            23 -> {
                if (result.obj != null) {
                    // 23 may still carry the switch state. It is applied when present, and the
                    // error is shown either way.
                    view.onAutoUpgradeStatusChanged(result.obj as Boolean)
                }

                NetworkErrorHandler.showErrorTip(context, result.errorCode, result.error)
            }

            24 -> {
                L.i(TAG, "cancel wake up success.")
                // Once waiting for wake-up is cancelled, the page is rebuilt from fresh firmware
                // info.
                resetUIState()
            }

            25 -> {
                L.w(TAG, "cancel wake up failure.")
                // A dialog opens only when the failure carries an error text.
                result.error?.let { OtaDialogUtils.showTipDialog(context, it, context.getString(com.calverex.smart.base.R.string.Confirm)) }
            }
        }
        return super.handleMessage(msg)
    }

    override fun isCanUpgrade(): Boolean {
        return OtaDataWrapper.checkIfCanUpgrade(mFirmwareList)
    }

    override fun isControllable(): Boolean {
        // Single-BLE upgrades always count as not controllable, whatever the list says. So in the
        // common back handling, an upgrading single-BLE device gets the back-home dialog.
        if (mModel.otaMethod == SingleBleMethod) {
            return false
        }
        return OtaDataWrapper.isControllable(mFirmwareList)
    }

    /**
     * 是否是需要强制升级的固件
     */
    override fun isForceUpgrade(): Boolean {
        // Reads the working list, so once a forced firmware succeeds and is removed it no longer
        // counts.
        return FirmwareUtils.isHardwareForceByList(mFirmwareList)
    }

    /**
     * 是否处于等待升级过程中的设备 (将要要进行升级了)
     */
    fun isReadyUpgrading(): Boolean {
        // Derived only from mOtaStatus, which handleFirmwareResult, status pushes and progress
        // replies update.
        return OtaDataWrapper.isReadyUpgrading(mOtaStatus)
    }

    override fun isSupportAnimationInProgress(): Boolean {
        // Without a device bean the animation is allowed. Otherwise BLE mesh devices that are not
        // SIG mesh Wi-Fi, and ability 5 devices, get no animation.
        val deviceBean = DeviceUtils.getDeviceBean(devId) ?: return true
        val defaultAnim = !deviceBean.isBleMesh || deviceBean.isSigMeshWifi
        val isBeacon = deviceBean.ability == 5
        return defaultAnim && !isBeacon
    }

    /**
     * 是否处于正在升级过程中的设备（当前应该在升级进行时使用）
     */
    override fun isUpgrading(): Boolean {
        // Derived only from mOtaStatus, so it follows the last status applied by this presenter.
        return OtaDataWrapper.isUpgrading(mOtaStatus)
    }

    override fun modifyAutoUpgradeSwitchStatus(open: Boolean) {
        mModel.switchAutoUpgradeState(open)
    }

    override fun requestFirmwareInfo() {
        mModel.fetchFirmwareInfo()
    }

    override fun startUpgrade() {
        // An empty working list, for example after every type succeeded, makes this do nothing.
        // Otherwise the model start is handed to the click checker as the action to run.
        if (mFirmwareList.isEmpty()) {
            L.w(TAG, "None firmware found.")
            return
        }

        getUpgradeClickChecker().check { mModel.startUpgrade() }
    }
}
