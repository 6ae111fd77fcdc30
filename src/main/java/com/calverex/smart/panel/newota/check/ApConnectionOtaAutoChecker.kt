/*
 * Runs the automatic firmware check for a device reached over its own hotspot and walks the user
 * through downloading and handing over the package. autoCheck records the device's current
 * firmware version, either at once when the device is locally online or later through a status
 * listener registered by checkOnlineStatus. It then fetches the firmware list and does one of
 * three things: passes the result to the caller's callback, prompts a transfer when a verified
 * package is already on disk, or opens a download dialog. The download task's listener and the
 * dialog's buttons share mDownloading, and the finished download's path is written to the local
 * firmware cache. onDestroy removes the listener.
 */
package com.calverex.smart.panel.newota.check

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.ota.ui.kit.util.OtaDialogUtils
import com.calverex.smart.ota.ui.kit.widget.DynamicProgressBar
import com.calverex.smart.panel.newota.utils.Md5Utils
import com.calverex.smart.panel.newota.utils.OTACheckUtils
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.panel.ota.api.IOTACheckResult
import com.calverex.smart.panel.ota.api.IOtaUseCase
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum
import com.calverex.smart.panel.ota.listener.ThingDevListener
import com.calverex.smart.panel.ota.utils.OtaEntranceUtils
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.ContentCustomManager
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.utilscore.ThingFileDownloader
import com.calverex.utilscore.filedownloader.Downloader

class ApConnectionOtaAutoChecker : IOtaChecker {

    companion object {
        const val TAG = "firmware_ota_ApConnectionOtaAutoChecker"
    }

    /**
     * Created lazily in checkOnlineStatus and reused, so the listener is registered on this one
     * instance. It stays null if no device plugin is available, and then onDestroy does nothing.
     */
    private var thingDevice: IThingDevice? = null

    private val thingDevListener: ThingDevListener = object : ThingDevListener() {

        // Only a change to online triggers the local version query; going offline is ignored.
        override fun onStatusChanged(devId: String, online: Boolean) {
            if (online) {
                queryAndSaveLocalDevInfo(devId)
            }
        }
    }

    /**
     * Set to true on the UI thread by the first progress callback and back to false by resetUI
     * after a download error. The close button reads it to decide between dismissing the dialog at
     * once and asking for confirmation.
     */
    private var mDownloading = false

    private fun checkOnlineStatus(devId: String) {
        if (thingDevice == null) {
            // If no device instance can be obtained, the method returns without registering, so no
            // online callback will ever arrive.
            thingDevice = getThingDevice(devId) ?: return
        }
        thingDevice?.registerDevListener(thingDevListener)
    }

    private fun createDownloader(
        context: Context,
        url: String,
        downloaderListener: Downloader.OnDownloaderListener
    ): ThingFileDownloader.DownloadTask {
        // Only builds the task. Nothing is fetched until the dialog's start view calls start().
        // The file goes into the OTA package directory under the URL's last path segment.
        val task = ThingFileDownloader.init(context)
        task.setUrl(url)
            .savePath(Md5Utils.getOtaPackageDir(), getFileName(url))
            .setListener(downloaderListener)
            .create()

        return task
    }

    /**
     * Keeps only entries whose upgradeStatus is 1, in their original order. Null or empty input
     * gives null, and input with no matching entry gives an empty list; onNewVersion treats both
     * as nothing to offer.
     */
    private fun filterNewVersionFirmwares(list: List<FirmwareUpgradeInfoBean>?): List<FirmwareUpgradeInfoBean?>? {
        if (list.isNullOrEmpty()) {
            return null
        }
        val filteredList: MutableList<FirmwareUpgradeInfoBean?> = ArrayList(list.size)
        for (info in list) {
            if (info.upgradeStatus == 1) {
                filteredList.add(info)
            }
        }
        return filteredList
    }

    private fun getFileName(path: String): String? {
        val index = path.lastIndexOf("/")
        return if (index != -1) {
            path.substring(index + 1, path.length)
        } else {
            null
        }
    }

    /**
     * Returns null when the device plugin service is not registered with PluginManager.
     */
    private fun getThingDevice(devId: String): IThingDevice? {
        val devicePlugin = PluginManager.service(IThingDevicePlugin::class.java)
            ?: return null
        return devicePlugin.newDeviceInstance(devId)
    }

    /**
     * Without a hotspot name the method only logs and shows no dialog. On confirm it opens the OTA
     * details page with false as the flag; on cancel it just closes. Both handlers return true.
     */
    internal fun gotoTransferPackage(context: Context, devId: String) {
        val hotspotName = DeviceUtils.getHotSpotName(devId)
        if (TextUtils.isEmpty(hotspotName)) {
            L.w(TAG, "Can not find hotspot name of ap device.")
            return
        }
        val tip = context.getString(
            R.string.thing_direct_connection_download_finish_tip,
            hotspotName
        )
        FamilyDialogUtils.showConfirmAndCancelDialog(context,
            "",
            tip,
            context.getString(R.string.thing_direct_connection_go_transport),
            context.getString(com.calverex.smart.base.R.string.cancel), false,
            object : BooleanConfirmAndCancelListener {

                override fun onConfirm(parameter: Any): Boolean {
                    OtaEntranceUtils.navigateToOtaDetails(context, devId, false)
                    return true
                }

                override fun onCancel(parameter: Any): Boolean {
                    return true
                }
            })
    }

    /**
     * Any context that is not an Activity counts as inactive, so every dismissal guarded by this
     * check is skipped for such contexts.
     */
    internal fun isActivityActive(context: Context): Boolean {
        return if (context is Activity) {
            val activity = context
            !activity.isFinishing && !activity.isDestroyed
        } else false
    }

    @SuppressLint("SetTextI18n")
    internal fun onNewVersion(
        context: Context,
        devId: String,
        newVersionList: List<FirmwareUpgradeInfoBean>?,
        otaUseCase: IOtaUseCase
    ) {
        // Only the first filtered firmware is shown and downloaded; any others in the list are
        // ignored.
        val newList = filterNewVersionFirmwares(newVersionList)
        if (newList.isNullOrEmpty()) {
            return
        }
        // Every view except the status text is force-unwrapped, so the layout must contain those
        // ids. The status view may be absent and is null-checked where it is used.
        val contentView: View = View.inflate(context, R.layout.ota_dialog_firmware_download_layout, null)
        val titleView = contentView.findViewById<TextView>(R.id.ota_download_title)!!
        val subTitleView = contentView.findViewById<TextView>(R.id.ota_download_subtitle)!!
        val descView = contentView.findViewById<TextView>(R.id.ota_download_desc)!!
        val statusInfoView = contentView.findViewById<TextView>(R.id.ota_download_status_info)
        val startView = contentView.findViewById<TextView>(R.id.ota_download_start)!!
        val pbProgress = contentView.findViewById<DynamicProgressBar>(R.id.ota_download_pb_progress)!!
        val closeBtn = contentView.findViewById<ImageView>(R.id.ota_download_close)!!

        val newFileInfo = newList[0]
        // For version "1.2.0" the title reads as the new-version string followed by ": V1.2.0".
        titleView.text = context.getString(com.calverex.ota.R.string.ota_has_new_version) + ": V" + newFileInfo!!.version
        subTitleView.text = OtaDataWrapper.getFormatFileSize(newFileInfo.fileSize)
        descView.text =
            context.getString(R.string.thing_direct_connection_ota_download_desc, DeviceUtils.getHotSpotName(devId))

        val dialog  = FamilyDialog.Builder.create()
            .ContentBuild(ContentCustomManager(context, contentView))
            .CancelBuild(false)
            .hasSpace(true)
            .isFromBottom(true)
            .build()
            .show(context)

        val url = newFileInfo.url
        val task = createDownloader(context, url, object : Downloader.OnDownloaderListener {

            override fun onDownloadError(errorCode: Int, msg: String) {
                L.w(TAG, "onDownloadError: $errorCode, msg: $msg")
                // The tip's button calls resetUI, which hides the progress bar and shows the start
                // view again so the user can retry with the same task.
                val tipText = context.getString(com.calverex.smart.base.R.string.bluetooth_firmware_downloadfailure)
                val btnText = context.getString(com.calverex.ota.R.string.ota_I_know)
                OtaDialogUtils.showTipDialog(context, tipText, btnText
                ) { resetUI() }
            }

            override fun onDownloadFinish(apkPath: String) {
                L.i(TAG, "Package download success: $apkPath")
                // The dialog is dismissed only while it is showing and its Activity is neither
                // finishing nor destroyed.
                if (dialog != null && dialog.isShowing &&
                    isActivityActive(context)
                ) {
                    dialog.dismiss()
                }

                // The path is stored only if the cache already holds an entry for this device.
                // autoCheck later prefers this path over the list's own path. An empty apkPath
                // keeps the earlier path, but the entry is still saved again.
                val localDevFirmwareCache = otaUseCase.localDevFirmwareCache
                val firmwareInfo = localDevFirmwareCache.getFirmwareInfo(devId)
                if (firmwareInfo != null) {
                    if (!TextUtils.isEmpty(apkPath)) {
                        firmwareInfo.filePath = apkPath
                    }
                    localDevFirmwareCache.setFirmwareInfo(devId, firmwareInfo)
                }
                gotoTransferPackage(context, devId)
            }

            override fun onDownloadProgress(process: Int) {
                // Progress reaches the views only when the context is an Activity, and the changes
                // are posted to its UI thread. For example, progress 40 hides the start view,
                // shows the bar at 40 and shows the upgrading text.
                if (context is Activity) {
                    val activity = context
                    activity.runOnUiThread {
                        mDownloading = true
                        startView.visibility = View.GONE
                        pbProgress.visibility = View.VISIBLE
                        pbProgress.currentProgress = process
                        statusInfoView?.let {
                            statusInfoView.visibility = View.VISIBLE
                            statusInfoView.text = context.getString(com.calverex.ota.R.string.ota_upgrading_firmware)
                        }
                    }
                }
            }

            private fun resetUI() {
                mDownloading = false
                pbProgress.currentProgress = 0
                pbProgress.visibility = View.GONE
                statusInfoView?.visibility = View.GONE
                startView.visibility = View.VISIBLE
            }
        })

        closeBtn.setOnClickListener {
            // Before any progress arrives, closing just dismisses the dialog. Once downloading,
            // the user must confirm, and confirming cancels the task and then dismisses.
            if (!mDownloading) {
                if (dialog != null && dialog.isShowing &&
                    isActivityActive(context)
                ) {
                    dialog.dismiss()
                }
                return@setOnClickListener
            }
            FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                "",
                context.getString(R.string.thing_direct_connection_cancel_download_tip),
                object : FamilyDialogUtils.ConfirmAndCancelListener {

                    override fun onConfirmClick() {
                        task?.cancel()
                        if (dialog != null && dialog.isShowing &&
                            isActivityActive(context)
                        ) {
                            dialog.dismiss()
                        }
                    }

                    // Declining the confirmation leaves the download running and the dialog open.
                    override fun onCancelClick() {
                    }
                })
        }
        startView.setOnClickListener {
            // Each tap calls start on the same task created above.
            task?.start()
        }
    }

    /**
     * Asks the device for its local firmware info, picks the first entry whose type is 0, and
     * saves that entry's current version and type in the local firmware cache. Errors, an empty
     * result or no type-0 entry are only logged or ignored.
     */
    private fun queryAndSaveLocalDevInfo(devId: String) {
        val otaUseCase = OtaUseCaseManager.getInstance().otaUseCase ?: return
        val otaLogicPlugin = otaUseCase.obtainOtaLogicPlugin(devId)
        otaLogicPlugin.getLocalDevFirmwareInfo(object : IThingDataCallback<List<UpgradeInfoBean>?> {

            override fun onError(errorCode: String, errorMessage: String) {
                L.w(
                    TAG,
                    "query local dev info failed, code: $errorCode, msg: $errorMessage"
                )
            }

            override fun onSuccess(result: List<UpgradeInfoBean>?) {
                if (result.isNullOrEmpty()) {
                    L.w(TAG, "There's no firmware info return.")
                    return
                }
                val upgradeInfo = result.find { it != null && it.type == 0 }
                if (upgradeInfo == null) {
                    return
                }
                val currentVersion: String = upgradeInfo.currentVersion
                val firmwareType: Int = upgradeInfo.type
                otaUseCase.localDevFirmwareCache
                    .saveCurrentVersion(devId, currentVersion, firmwareType)
                L.i(TAG, "Save direct connection dev firmware succeed, result: ${JSON.toJSONString(upgradeInfo)}")
            }
        })
    }

    override fun autoCheck(
        context: Context,
        devId: String,
        iResultCallback: IOTACheckResult?,
        isNightTheme: Boolean
    ) {
        // Without a device bean the method returns early and the result callback is never called.
        val deviceBean = DeviceUtils.getDeviceBean(devId) ?: return
        val localOnline = deviceBean.isLocalOnline
        if (localOnline) {
            queryAndSaveLocalDevInfo(devId)
        } else {
            checkOnlineStatus(devId)
        }
        // A missing use case also ends the check without calling the callback, although the local
        // version query above may already be running.
        val otaUseCase = OtaUseCaseManager.getInstance().otaUseCase ?: return
        val otaLogicPlugin = otaUseCase.obtainOtaLogicPlugin(devId)
        otaLogicPlugin.getFirmwareList(object : IThingDataCallback<List<UpgradeInfoBean>?> {

            override fun onError(errorCode: String, errorMessage: String) {
                iResultCallback?.onError(errorCode, errorMessage)
            }

            override fun onSuccess(result: List<UpgradeInfoBean>?) {
                val otaCheck = OTACheckUtils.getOTACheck(result)
                // When the caller supplies a callback, it receives the raw list and the computed
                // status, and no UI is shown here.
                if (iResultCallback != null) {
                    iResultCallback.onSuccess(result, otaCheck)
                    return
                }
                // Only the READY status goes on to the package and download handling.
                if (otaCheck == null || otaCheck != OTACheckStatusEnum.READY) {
                    return
                }
                // The first entry of the list is treated as the firmware package to check on disk.
                val upgradeInfo = result?.first() as FirmwareUpgradeInfoBean?
                if (upgradeInfo == null || TextUtils.isEmpty(upgradeInfo.version)) {
                    L.w(TAG, "There's no local dev firmware ver info saved.")
                    return
                }
                val md5 = upgradeInfo.md5
                // The path saved by a finished download is preferred over the list's own path, and
                // the file must match the list's md5 to count as present.
                val localFilePath = otaUseCase.localDevFirmwareCache.getFirmwareInfo(devId)?.filePath
                    ?: upgradeInfo.filePath
                val localPackageExist = Md5Utils.verifyPackageFile(localFilePath, md5)

                if (localPackageExist) {
                    L.i(TAG, "firmware package already downloaded local: $localFilePath")
                    // A verified package leads to the transfer prompt only while the device is
                    // locally online; otherwise nothing is shown.
                    if (deviceBean.isLocalOnline) {
                        gotoTransferPackage(context, devId)
                    }
                    return
                }

                // With no verified package, the download dialog is offered only when the device is
                // not locally online; a locally online device gets no prompt.
                if (!deviceBean.isLocalOnline) {
                    onNewVersion(context, devId, ArrayList(result as Collection<FirmwareUpgradeInfoBean>), otaUseCase)
                }
            }
        })
    }

    override fun onDestroy() {
        // Removes the listener that checkOnlineStatus registered on thingDevice.
        thingDevice?.unRegisterDevListener()
    }
}
