/*
 * Backs a home's firmware-upgrade device list: it asks the model for devices, batch candidates and
 * upgrades, and handles the model's replies, which arrive as messages in handleMessage keyed by
 * integer codes. Each list or status reply rebuilds devUpdateList and currentBatchOtaDevIdList
 * from the same rule (not ready-upgrading and update supported) before the view is refreshed.
 * Batch upgrade is a two-step flow: batchOtaDevCheck records a device id and requests candidates,
 * then reply 21 either opens the batch dialog or upgrades that recorded device alone.
 * startUpgradeCurrent does nothing until batchOtaDevCheck has stored a non-empty id.
 */
package com.calverex.smart.ota.ui.kit.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device.bean.BatchFirmwareConfirmInfo
import com.calverex.smart.device.bean.FirmwareCheckResult
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.calverex.smart.ota.ui.kit.contract.UpgradeDevListContract
import com.calverex.smart.ota.ui.kit.model.DevUpgradeListModel
import com.calverex.smart.ota.ui.kit.model.IUpgradeDevListModel
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.ota.ui.kit.util.OtaDialogUtils
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.stencil.app.ApiConfig
import com.calverex.stencil.app.Wgine

class DevsListUpgradePresenter(
    val context: Context,
    private val homeId: String,
    private val mView: UpgradeDevListContract.IDevListView,
) :
    BasePresenter(), UpgradeDevListContract.IPresenter {

    /**
     * The model gets the base presenter's handler, so every result it produces comes back through
     * handleMessage below rather than through a return value or callback.
     */
    private val mModel: IUpgradeDevListModel = DevUpgradeListModel(homeId, context, mHandler)

    // 控制自定义成功提醒多次回调的情况
    private var mSuccessCallbackTimesMap: MutableMap<String, Int> = mutableMapOf()

    // 设备更新列表
    private var devUpdateList: MutableList<UpgradeDevUIBean> = mutableListOf()
    // 当前批量更新设备的id
    private var currentBatchOtaDevId: String = ""

    // 当前批量更新设备id清单
    private var currentBatchOtaDevIdList: MutableList<String>  = mutableListOf()

    /**
     * Mutates the beans in place and returns the same list: a bean gets select 1 only when its
     * status is not ready-upgrading and it supports update, otherwise 0. For example, an idle,
     * supported device is preselected, while one already ready to upgrade or without update
     * support is cleared.
     */
    private fun checkOptional(list: List<UpgradeDevUIBean>): List<UpgradeDevUIBean> {
        for (devUIBean in list) {
            if (!OtaDataWrapper.isReadyUpgrading(devUIBean.getOtaStatus()) && devUIBean.isSupportUpdate()) {
                devUIBean.setSelect(1)
            } else {
                devUIBean.setSelect(
                    0
                )
            }
        }
        return list
    }

    /**
     * Shows a single-button tip dialog with the BLE back-press warning and the shared cancel text;
     * it does not block or change navigation itself.
     */
    private fun dealBleOtaBackPressed() {
        val tip = context.getString(R.string.thing_ota_ble_back_tip)
        val confirm = context.getString(com.calverex.smart.base.R.string.cancel_tip)
        OtaDialogUtils.showTipDialog(context, tip, confirm)
    }


    /**
     * Returns true only for a device whose OTA status is 2 and which is SIG mesh, single BLE,
     * beacon or blue mesh. Unknown devices, Wi-Fi+BLE devices and devices whose communication id
     * equals their dev id with a positive protocol attribute all return false first.
     */
    private fun forbiddenReturn(updateBean: UpgradeDevUIBean): Boolean {
        var isUpdating = false
        val devType = DeviceUtils.getDeviceBean(updateBean.getDevId())
        if (devType == null) {
            return isUpdating
        }
        if (DeviceUtils.isWifiBleDevice(updateBean.getDevId())) {
            return isUpdating
        }
        if (TextUtils.equals(
                devType.getCommunicationId(),
                devType.getDevId()
            ) && devType.getProtocolAttribute() > 0
        ) {
            return isUpdating
        }

        // 2: upgrading
        if (updateBean.getOtaStatus() == 2 &&
            (devType.isSigMesh()
                    || devType.isSingleBle()
                    || devType.isBeacon()
                    || devType.isBlueMesh())
        ) {
            isUpdating = true
        }
        return isUpdating
    }

    /**
     * The id is kept so that reply 21 can fall back to a single upgrade of it, and so that
     * startUpgradeCurrent can reuse it later.
     */
    override fun batchOtaDevCheck(devId: String) {
        currentBatchOtaDevId = devId
        L.i(TAG, "devId:$devId")
        mModel.getBatchOtaDevList(devId)
    }

    /**
     * A null argument falls back to the eligible ids gathered from the last list reply. Exactly
     * one id goes through startUpgrade and its pre-upgrade checker; any other size, zero included,
     * is passed to the model's batch call.
     */
    override fun batchUpgrade(deviceIdList: List<String>?) {
        L.i(TAG, "batchUpgrade:$deviceIdList")
        val batchOtaList = deviceIdList ?: currentBatchOtaDevIdList
        if (batchOtaList.size == 1){
            startUpgrade(batchOtaList[0])
        }else{
            mModel.batchOta(batchOtaList)
        }
    }

    override fun destroy() {
        mModel.destroy()
    }

    override fun getUpgradeDevList() {
        // The loading view shown here is hidden when reply 16 or 17 arrives.
        ProgressUtils.showLoadViewInPage(context)
        mModel.fetchDevListTobeUpgraded()
    }

    override fun getUpgradeDevListSize(): Int {
        // Counts only the batch-eligible ids, so it can be smaller than the number of rows shown.
        return currentBatchOtaDevIdList.size
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Anything other than RESULT_OK is ignored before the request code is looked at.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 1002) {
            data?.let {
                it.getIntExtra("ota_upgrade_state", 1)
            }
        }
    }

    override fun handleBackPressed(isFromDetail: Boolean) {
        // Coming from the detail page routes to the home screen through the URL router; otherwise
        // the view closes its own page.
        if (isFromDetail) backToHome() else {
            mView.exitPage()
        }
    }

    private fun backToHome() {
        UrlRouter.execute(context, "thingSmart://home")
    }

    override fun handleDevItemClick(devId: String) {
        val env = Wgine.getEnv();
        // A device registered under the online environment can't be opened while the app runs in
        // any other environment, so a tip dialog replaces navigation.
        if (DeviceUtils.isDevUnderOnlineEnv(devId) && env != ApiConfig.EnvConfig.ONLINE) {
            val tip = context.getString(R.string.env_wrong_tip)
            val confirm = context.getString(R.string.ota_I_know)
            OtaDialogUtils.showTipDialog(context, tip, confirm)
        } else {
            navigateToOtaDetails(devId)
        }
    }

    override fun handleLatestVersionDev(statusBean: DevOtaStatusUIBean) {
        mModel.removeLatestVersionFirmware(statusBean)
    }

    override fun handleMessage(msg: Message): Boolean {
        // The cast runs before the code is checked, so every message reaching this handler must
        // carry a non-null Result in obj.
        val result = msg.obj as Result
        when (msg.what) {
            // Reply 16 delivers the device list: loading and any failure view are removed before
            // the lists are rebuilt.
            16 -> {
                val list = result.obj as List<UpgradeDevUIBean>
                ProgressUtils.hideLoadingViewInPage()
                if (mView.hasFailureView()){
                    mView.removeFailureView()
                }
                if (list.isEmpty()) {
                    devUpdateList.clear()
                    currentBatchOtaDevIdList.clear()
                    mView.showEmptyView()
                } else {
                    // Both lists are cleared on every result; an empty result also shows the
                    // empty view.
                    devUpdateList.clear()
                    currentBatchOtaDevIdList.clear()
                    // The eligibility test below matches checkOptional's, so the batch id list
                    // holds exactly the preselected beans; for three beans where one is
                    // ready-upgrading, one is unsupported and one is idle and supported, only the
                    // last id is kept.
                    val select = checkOptional(list)
                    L.i("firmware_ota_DeviceOtaListActivity", "after checkOptional list:$select")
                    devUpdateList.addAll(select)
                    for (devUIBean in select) {
                        if (!OtaDataWrapper.isReadyUpgrading(devUIBean.getOtaStatus()) && devUIBean.isSupportUpdate()) {
                            currentBatchOtaDevIdList.add(devUIBean.getDevId())
                        }
                    }
                    mView.displayDevList(select)
                }
            }

            // Reply 17 is a list fetch failure; the failure view is added only if one isn't
            // already shown, so repeated failures don't stack it.
            17 -> {
                ProgressUtils.hideLoadingViewInPage()
                if (!mView.hasFailureView()){
                    mView.showFailureView()
                }
            }

            18 -> {
                // Reply 18 pairs one device's status with the refreshed full list.
                val pair = result.obj as Pair<DevOtaStatusUIBean, List<UpgradeDevUIBean>>
                val statusBean = pair.first
                val list = pair.second
                handleUpgradeListStatus(statusBean, list)
            }

            19 -> {
                L.i(TAG, "all devices upgraded succeed in this home.")
                mView.showEmptyView()
            }

            // Reply 21 is the batch check result: with group support the view gets the model's
            // room-grouped candidates; without it only the device stored by batchOtaDevCheck is
            // upgraded.
            21 -> {
                ProgressUtils.hideLoadingViewInPage()
                val firmwareCheckResult = result.obj as FirmwareCheckResult
                if (firmwareCheckResult.isSupportGroup()){
                    L.i(TAG, "There are devices that can be upgraded in bulk together")
                    mView.showBatchOtaBottomDialog(mModel.getBatchOtaDevListByRoom())
                }else{
                    L.i(TAG, "There are no devices that can be upgraded in bulk together")
                    startUpgrade(currentBatchOtaDevId)
                }
            }

            22 -> {
                ProgressUtils.hideLoadingViewInPage()
                L.i(TAG, "WHAT_REQUEST_BATCH_DEV_LIST_FAILED ：${result.errorCode} ${result.error}")
                // Reply 22 shows the request's error text to the user as a toast.
                ThingToast.show(context,result.error)
            }
            23 -> {
                val firmwareCheckResult = result.obj as BatchFirmwareConfirmInfo
                L.i(TAG, "WHAT_BATCH_OTA_SUCCESS :${firmwareCheckResult}")
                handleBatchOtaSuccess(firmwareCheckResult)
            }

            // Reply 24 only clears loading and logs; the batch dialog stays open.
            24 -> {
                ProgressUtils.hideLoadingViewInPage()
                L.i(TAG, "WHAT_BATCH_OTA_FAILED ：${result.errorCode} ${result.error}")
            }
        }
        // Whatever the code, the base presenter's handling supplies the return value.
        return super.handleMessage(msg)
    }

    private fun handleBatchOtaSuccess(result: BatchFirmwareConfirmInfo){
        L.i(TAG, "WHAT_BATCH_OTA_SUCCESS unSupportDevIds:${result.unSupportDevIds} confirmFailureDevIds:${result.confirmFailureDevIds}")

        // 两者合二为一
        val disUpdateList = arrayListOf<String>().apply {
            result.unSupportDevIds?.let {
                addAll(it)
            }
            result.confirmFailureDevIds?.let {
                addAll(it)
            }
        }
        L.i(TAG, "disUpdateList:$disUpdateList")
        if (disUpdateList.size > 0){
            val devId = disUpdateList[0]
            val deviceBean = DeviceUtils.getDeviceBean(devId)
            val deviceBeanName = deviceBean?.name
            // The tip is skipped when the first id has no device bean or name, but the per-device
            // status updates below still run.
            deviceBeanName?.let {
                mView.showDisableBatchOtaTip(it, disUpdateList.size)
            }
            for (devId in disUpdateList) {
                // Each rejected device gets a status bean with status 4 and error code "5019",
                // handed to the model so it flows back as a normal status update.
                val bean = DevOtaStatusUIBean(
                    4,
                    devId,
                    "",
                    -1,
                    "5019",
                    ""
                )
                mModel.dealWithDevOtaStatus(bean)
            }
        }
        // Loading and the batch dialog are closed whether or not any device was rejected.
        ProgressUtils.hideLoadingViewInPage()
        mView.hideBatchOtaBottomDialog()
    }

    private fun handleUpgradeListStatus(
        statusBean: DevOtaStatusUIBean,
        updatedList: List<UpgradeDevUIBean>,
    ) {
        val devName = statusBean.getDevName()
        L.d(
            TAG,
            "handleUpgradeListStatus, 【$devName】status: ${statusBean.getStatus()}, errorCode: ${statusBean.getErrorCode()}"
        )
        L.i(TAG, "handleUpgradeListStatus list:${updatedList}")
        // Rebuilds both lists the same way as reply 16 before reloading the view, so row selection
        // and the batch id list stay in step with the newest statuses.
        val select = checkOptional(updatedList)
        L.i("firmware_ota_DeviceOtaListActivity", "after checkOptional list:${select}")
        devUpdateList.clear()
        devUpdateList.addAll(select)
        currentBatchOtaDevIdList.clear()
        for (devUIBean in select) {
            if (!OtaDataWrapper.isReadyUpgrading(devUIBean.getOtaStatus()) && devUIBean.isSupportUpdate()) {
                currentBatchOtaDevIdList.add(devUIBean.getDevId())
            }
        }
        mView.reloadDevList(statusBean, select)
        when (statusBean.getStatus()) {
            4 -> {
                // Status 4 is handled by error code: 5000 asks the view for the latest-version
                // reminder, 5002 shows the BLE upgrade-limit tip, and 5005 asks about weak Wi-Fi;
                // other codes do nothing.
                when (statusBean.getErrorCode()) {
                    "5000" -> {
                        mView.remindShowLatestVersion(statusBean)
                    }

                    "5002" -> {
                        val tip = context.getString(
                            R.string.thing_device_upgrade_ble_device_update_max
                        )
                        val confirm = context.getString(R.string.ota_I_know)
                        OtaDialogUtils.showTipDialog(context, tip, confirm)
                    }

                    "5005" -> {
                        val tip = context.getString(R.string.ota_wifi_signal_weak_tips)
                        val cancel = context.getString(R.string.ota_still_update)
                        val confirm = context.getString(R.string.ota_I_know)
                        OtaDialogUtils.showConfirmAndCancelDialog(
                            context, tip, cancel, confirm,
                            object :
                                BooleanConfirmAndCancelListener {
                                // Cancel resumes with false and confirm with true; both return
                                // true from the listener.
                                override fun onCancel(data: Any?): Boolean {
                                    mModel.continueUpdate(statusBean.getDevId(), false)
                                    return true
                                }

                                override fun onConfirm(data: Any?): Boolean {
                                    mModel.continueUpdate(statusBean.getDevId(), true)
                                    return true
                                }
                            })
                    }

                    else -> {}
                }
            }

            101 -> {
                val isMeshOta: Boolean =
                    TextUtils.equals(statusBean.getErrorCode(), "5000")
                // Status 101 with error code 5000 returns before any counting or toast.
                if (isMeshOta) {
                    return
                }
                devName?.run {
                    // Counting per device means the first success shows the toast, the second only
                    // removes the entry, and a third starts again at 1 and shows it. A null device
                    // name skips both counting and toast.
                    val times =
                        mSuccessCallbackTimesMap[statusBean.getDevId()]?.plus(1) ?: 1
                    mSuccessCallbackTimesMap[statusBean.getDevId()] = times
                    L.i(
                        TAG,
                        "Current device has call success ${mSuccessCallbackTimesMap[statusBean.getDevId()]} times."
                    )
                    if (times > 1) {
                        mSuccessCallbackTimesMap.remove(statusBean.getDevId())
                        return
                    }
                    ThingToast.show(
                        context,
                        context.getString(R.string.thing_device_upgrade_list_ota_success, this)
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * 开始升级设备
     *
     * @param devId 升级设备ID
     *
     * @desc 开启升级前，会进行升级前置条件检查
     *
     */
    override fun startUpgrade(devId: String) {
        L.d(TAG, "startUpgrade, devId: $devId.")
        // A null checker means nothing starts; startOta runs only inside the checker's callback,
        // after its checks pass.
        mModel.getUpgradeClickChecker(devId)?.check {
            L.i(
                TAG,
                "startUpgrade >> after check, begin to upgrade."
            )
            mModel.startOta(devId)
        }
    }

    /**
     * 开始升级当前设备
     *
     */
    override fun startUpgradeCurrent() {
        if (currentBatchOtaDevId.isNotEmpty()) {
            startUpgrade(currentBatchOtaDevId)
        }
    }

    private fun navigateToOtaDetails(devId: String) {
        // Opens the firmware page through the router with the device id and a from_dev_list flag
        // set to true.
        val urlBuilder = UrlBuilder(context, "update_firmware")
        val bundle = Bundle()
        bundle.putString("devId", devId)
        bundle.putBoolean("from_dev_list", true)
        urlBuilder.putExtras(bundle)
        UrlRouter.execute(urlBuilder)
    }

    companion object {
        /**
         * Used as the log tag by most of the logging here; list-refresh logs use a separate
         * literal tag.
         */
        const val TAG = "firmware_ota_DevsListUpgradePresenter"
    }

}
