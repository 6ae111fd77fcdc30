/*
 * Keeps the list of a home's devices that have firmware updates and turns OTA progress into UI
 * list updates, which it reports to the presenter as message codes through resultSuccess and
 * resultError. fetchDevListTobeUpgraded fills the raw list and the UI list, then attaches a status
 * listener plugin per device; startOta, batchOta and the batch check reuse or create plugins in
 * the same map. Plugin callbacks arrive in onStatusChanged, which prunes finished firmware and
 * passes a status bean to dealWithDevOtaStatus. There, repeated statuses are dropped, a fresh copy
 * of the UI list is emitted, and WHAT_ALL_FINISHED fires once the list is empty. destroy tears
 * down the use case, the plugins and the list.
 */
package com.calverex.smart.ota.ui.kit.model

import android.content.Context
import android.text.TextUtils
import com.calverex.device.base.info.api.AbsDevBaseInfoService
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.sdk.device.bean.UpgradeInfoCheckResult
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device.bean.BatchFirmwareConfirmInfo
import com.calverex.smart.device.bean.FirmwareCheckResult
import com.calverex.smart.device.bean.GroupDeviceListBean
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.device.ota.bean.UpgradeDevListBean
import com.calverex.smart.device.ota.bean.UpgradeDevListBean.UpgradeDeviceBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.BatchOtaListUIBean
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.IUpgradeChecker
import com.calverex.smart.ota.ui.kit.bean.MyUpgradeClickChecker
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.calverex.smart.ota.ui.kit.stat.OtaDataStatistProxyCallback
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.ota.ui.kit.util.toBriefBean
import com.calverex.smart.ota.ui.kit.util.toStatusUIBean
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin
import com.calverex.smart.panel.ota.api.IOtaUseCase
import com.calverex.smart.panel.ota.listener.IOtaStatusListener
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.stencil.app.ApiConfig
import com.calverex.stencil.app.Wgine
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

class DevUpgradeListModel(
    private val homeId: String,
    private val context: Context,
    handler: SafeHandler? = null,
) : BaseModel(context, handler), IUpgradeDevListModel, IOtaStatusListener {

    /**
     * Message codes handed to resultSuccess/resultError so the presenter can tell the outcomes
     * apart; success and failure of each request use neighbouring values.
     */
    companion object {
        const val TAG = "firmware_ota_DevUpgradeListModel"
        // request upgrade list
        const val WHAT_REQUEST_DEV_LIST_SUCCESS = 16
        const val WHAT_REQUEST_DEV_LIST_FAILED = 17
        // ota status change
        const val WHAT_GET_OTA_STATUS = 18
        const val WHAT_ALL_FINISHED = 19
        const val WHAT_FETCH_FIRMWARES_FAILED = 20
        // handle result of batch ota
        const val WHAT_REQUEST_BATCH_DEV_LIST_SUCCESS = 21
        const val WHAT_REQUEST_BATCH_DEV_LIST_FAILED = 22
        const val WHAT_BATCH_OTA_SUCCESS = 23
        const val WHAT_BATCH_OTA_FAILED = 24
    }

    /**
     * Listener built around this model and given to every plugin this class creates, so each
     * plugin reports to the same model.
     */
    private val mOtaListener = OtaDataStatistProxyCallback(this)

    /**
     * Raw server entries for the home; onStatusChanged removes finished firmware from their
     * upgrade lists, so it reflects what is still pending per device.
     */
    private var mOriginDataList: List<UpgradeDeviceBean> = emptyList()

    /**
     * Devices still shown as upgradable; dealWithDevOtaStatus swaps it for a new list on each
     * accepted status, and an empty list means every device is done.
     */
    private var mUpgradeDevUIList: MutableList<UpgradeDevUIBean> = ArrayList()

    private var mBatchOtaDevUIList: MutableList<BatchOtaListUIBean> = ArrayList()

    /**
     * One OTA plugin per device id; concurrent because status callbacks may arrive off the
     * caller's thread.
     */
    private val mOtaPluginCollection = ConcurrentHashMap<String, IOtaLogicPlugin?>()

    /**
     * Last status accepted per device, used to drop repeats; getCurrentDevStatus reads it.
     */
    private val mOtaStatusMap = ConcurrentHashMap<String, Int>()

    private val deviceBaseService by lazy {
        MicroServiceManager.getInstance().findServiceByInterface<AbsDevBaseInfoService>(
            AbsDevBaseInfoService::class.java.name
        )
    }

    private var mOtaUseCase: IOtaUseCase? = OtaUseCaseManager.getInstance().getOtaUseCase()

    private var upgradeClickChecker: IUpgradeChecker? = null

    /**
     * Empty means no device is left to upgrade, including the case where the fetched list was
     * empty to begin with.
     */
    private fun checkIfAllLatest(): Boolean {
        return mUpgradeDevUIList.isEmpty()
    }

    private fun convertBatchOtaDevUIList(list: List<GroupDeviceListBean>): MutableList<BatchOtaListUIBean> {
        // in the online environment only devices belonging to it are kept
        val preList = list.filter {
            // The environment is read again for each item; outside the online environment every
            // device passes.
            val env = Wgine.getEnv()
            if (DeviceUtils.isDevUnderOnlineEnv(it.devId) || env != ApiConfig.EnvConfig.ONLINE) {
                return@filter true
            }
            return@filter false
        }
        // Grouping by room happens after filtering, so rooms whose devices were all filtered out
        // get no entry.
        val divideDevList = sortBatchOtaListByRoom(preList)
        return divideDevList.toMutableList()
    }

    private fun convertUpgradeDevUIList(context: Context, list: List<UpgradeDeviceBean>): MutableList<UpgradeDevUIBean> {
        // in the online environment only devices belonging to it are kept
        val preList = list.filter {
            val env = Wgine.getEnv()
            if (DeviceUtils.isDevUnderOnlineEnv(it.devId) || env != ApiConfig.EnvConfig.ONLINE) {
                return@filter true
            }
            return@filter false
        }
        // Each remaining entry becomes a brief UI bean with the same device id, in the server's
        // order.
        return preList.map {
            it.toBriefBean(context, this)
        }.toMutableList()
    }

    /**
     * Only devices with no plugin get one, so a plugin already running for a device keeps its
     * state and listener.
     */
    private fun createOtaPlugin(devIdList: List<String>) {
        for (devId in devIdList) {
            if (!mOtaPluginCollection.containsKey(devId)) {
                val item = newOtaPlugin(devId)
                item?.setOtaStatusListener(mOtaListener)
                mOtaPluginCollection[devId] = item
            }
        }
    }

    /**
     * Builds a new list from each bean's copy(), so updateDev edits the entry in the new list
     * instead of the one in mUpgradeDevUIList.
     */
    private fun deepCopyOfOldList(sourceList: List<UpgradeDevUIBean>): MutableList<UpgradeDevUIBean> {
        val destList = ArrayList<UpgradeDevUIBean>()
        for (bean in sourceList) {
            destList.add(bean.copy())
        }
        return destList
    }

    /**
     * Calls onDestroy on each plugin but keeps the map; destroy clears it afterwards.
     */
    private fun destroyOtaClientList() {
        for ((_, otaClient) in mOtaPluginCollection) {
            otaClient?.onDestroy()
        }
    }

    /**
     * Null when the device info service is not found.
     */
    private fun getRoomName(devId: String): RoomBean? = deviceBaseService?.getRoomName(false, 0L, devId)

    private fun getWarningText(upgradeStatus: Int, statusBean: DevOtaStatusUIBean): String {
        // Status 7 always gets the fixed timeout text; any other status gets the tip
        // OtaDataWrapper derives from the device id, error code and message.
        return if (upgradeStatus == 7) {
            context.getString(R.string.ota_upgrade_timeout)
        } else {
            OtaDataWrapper.getErrorTipByCode(
                context,
                statusBean.devId,
                statusBean.errorCode,
                statusBean.errorMsg,
            )
        }
    }

    /**
     * False when nothing was fetched or the device is not in the raw list; otherwise true once
     * OtaDataWrapper finds no newer version in what is left of its upgrade list.
     */
    private fun isDevFirmwaresAllUpgraded(devId: String): Boolean {
        if (mOriginDataList.isEmpty()) return false
        val found = mOriginDataList.firstOrNull { TextUtils.equals(it.devId, devId) }
        if (found != null) {
            return !OtaDataWrapper.hasNewVersion(found.upgradeList)
        }
        return false
    }

    private fun isFirmwareListChanged(oldList: List<UpgradeInfoBean>?, newList: List<UpgradeInfoBean>?): Boolean {
        if (oldList.isNullOrEmpty()) return true
        if (newList.isNullOrEmpty() || oldList.size != newList.size) return true
        val size = oldList.size
        for (i in 0 until size) {
            val oldItem = oldList[i]
            val newItem = newList[i]
            val eq = run {
                if (oldItem.upgradeStatus == newItem.upgradeStatus &&
                    TextUtils.equals(oldItem.version, newItem.version) &&
                    oldItem.type == newItem.type &&
                    TextUtils.equals(oldItem.currentVersion, newItem.currentVersion)
                ) {
                    true
                } else {
                    false
                }
            }
            if (eq) {
                return false
            }
        }
        return true
    }

    /**
     * False only for error code "5013"; updateDev then shows the device as not upgradable instead
     * of failed.
     */
    private fun meetDpCondition(code: String?): Boolean =
        !TextUtils.equals(code, "5013")

    private fun newOtaPlugin(devId: String): IOtaLogicPlugin? {
        return mOtaUseCase?.obtainOtaLogicPlugin(devId)
    }

    /**
     * Creates a plugin for every listed device that has none yet, so status listeners are attached
     * after each list fetch while existing plugins are kept.
     */
    private fun registerDevListOtaStatusListeners() {
        val data = mUpgradeDevUIList
        val pair = data.filter { mOtaPluginCollection[it.devId] == null }.associate {
            it.devId to newOtaPlugin(it.devId)?.apply { setOtaStatusListener(mOtaListener) }
        }
        mOtaPluginCollection.putAll(pair)
        L.i(TAG, "registerDevListOtaStatusListeners, all plugins: $mOtaPluginCollection")
    }

    /**
     * Removes every matching entry in one pass through the iterator and tells whether anything was
     * removed, for the log in onStatusChanged.
     */
    private fun MutableList<UpgradeInfoBean>.removeFirmwareIf(filter: (UpgradeInfoBean) -> Boolean): Boolean {
        val iterator = iterator()
        var removed = false
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (filter.invoke(item)) {
                iterator.remove()
                removed = true
            }
        }
        return removed
    }

    /**
     * Groups device names and ids under their room name, or the shared no-room label, keeping the
     * input order inside each room.
     */
    private fun sortBatchOtaListByRoom(list: List<GroupDeviceListBean>): MutableList<BatchOtaListUIBean> {
        val devNameMap = mutableMapOf<String, MutableList<String>>()
        val devIdMap = mutableMapOf<String, MutableList<String>>()
        val default = context.getString(R.string.ota_batch_upgrade_alert_no_room)
        for (device in list) {
            val roomName = getRoomName(device.devId)?.name ?: default
            if (!devNameMap.containsKey(roomName)) {
                devNameMap[roomName] = mutableListOf()
                devIdMap[roomName] = mutableListOf()
            }
            devNameMap[roomName]?.add(device.name)
            devIdMap[roomName]?.add(device.devId)
        }
        // Named rooms come first in descending name order and the no-room group comes last; e.g.
        // rooms "Bedroom", "Kitchen" and no room give Kitchen, Bedroom, then the no-room label.
        val comparator = compareByDescending<String> { it != default }.thenByDescending { it }
        return devNameMap.keys.sortedWith(comparator).mapNotNull {
            // Both maps gain keys together, so this lookup finds a list for every room name.
            val idList = devIdMap[it] ?: return@mapNotNull null
            BatchOtaListUIBean(it, devNameMap[it] ?: mutableListOf(), idList)
        }.toMutableList()
    }

    /**
     * Drops the first UI entry with this device id; nothing happens to the list when it is empty
     * or holds no such device.
     */
    private fun splitUpgradedDevice(devId: String) {
        if (mUpgradeDevUIList.isEmpty()) return
        val iterator = mUpgradeDevUIList.iterator()
        while (iterator.hasNext()) {
            if (TextUtils.equals(devId, iterator.next().devId)) {
                iterator.remove()
                return
            }
        }
        if (mOtaPluginCollection.containsKey(devId)) {
            val plugin = mOtaPluginCollection.remove(devId)
            plugin?.onDestroy()
        }
    }

    private fun unregisterDevListStatusListeners() {
        if (mOtaPluginCollection.isNotEmpty()) {
            mOtaPluginCollection.clear()
        }
    }

    /**
     * Maps the plugin status onto the few states the list shows: 2, 3 and 5 become 2; 100, 13 and
     * 14 pass through; 4 and 7 become failures; any other value becomes 1. The bean's firmware
     * type is copied every time.
     */
    private fun updateDev(dev: UpgradeDevUIBean, statusBean: DevOtaStatusUIBean) {
        val status = statusBean.status
        // The warning text picks a cloud error message first (only when flagged as a cloud error
        // and not empty), then a non-empty cloud status text, then getWarningText.
        dev.otaStatus = when (status) {
            4, 7 -> {
                // ota result and device error
                dev.warningRemind = statusBean.errorMsg
                    ?.takeIf { statusBean.isCloudError == true && it.isNotEmpty() }
                    ?: statusBean.cloudStatusText
                        ?.takeIf { it.isNotEmpty() }
                        ?: getWarningText(status, statusBean)

                if (meetDpCondition(statusBean.errorCode)) {
                    // Error codes "5020" and "5021" still show as failed but also clear
                    // supportUpdate.
                    if (statusBean.errorCode == "5020" || statusBean.errorCode == "5021") {
                        dev.supportUpdate = false
                    }
                    4
                } else {
                    // For "5013" the entry goes back to state 1 with upgrading disabled, instead
                    // of the failed state 4.
                    dev.canUpgrade = false
                    1
                }
            }
            2, 3, 5 -> 2
            100 -> 100
            13 -> 13
            14 -> 14
            else -> 1
        }
        dev.firmwareType = statusBean.firmwareType
    }

    private fun updateDevList(statusBean: DevOtaStatusUIBean): List<UpgradeDevUIBean> {
        // Status 101 removes the device from mUpgradeDevUIList and returns a copy of what is left.
        if (statusBean.status == 101) {
            L.i(TAG, "Device all firmwares upgraded.")
            splitUpgradedDevice(statusBean.devId)
            return deepCopyOfOldList(mUpgradeDevUIList)
        }
        // Other statuses update only the matching entry in a copy; an unknown device id returns an
        // unchanged copy.
        val destList = deepCopyOfOldList(mUpgradeDevUIList)
        destList.firstOrNull { TextUtils.equals(statusBean.devId, it.devId) }?.let { dev ->
            updateDev(dev, statusBean)
        }
        return destList
    }

    override fun batchOta(devList: List<String>) {
        L.i(TAG, "batchOta devList:$devList")
        // The list must not be empty: the plugin of the first device id starts the batch for the
        // whole list.
        val devId = devList[0]
        val otaPlugin = if (mOtaPluginCollection.containsKey(devId)) {
            mOtaPluginCollection[devId]
        } else {
            val otaPlugin = newOtaPlugin(devId)
            otaPlugin?.setOtaStatusListener(mOtaListener)
            mOtaPluginCollection[devId] = otaPlugin
            otaPlugin
        } ?: return
        ProgressUtils.showLoadViewInPage(context)
        otaPlugin.startBatchOta(devList, object : IThingResultCallback<BatchFirmwareConfirmInfo> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                L.i(TAG, "startBatchOta onError:$errorMessage")
                resultError(WHAT_BATCH_OTA_FAILED, errorCode, errorMessage)
            }

            override fun onSuccess(result: BatchFirmwareConfirmInfo?) {
                L.i(TAG, "startBatchOta onSuccess result：$result")
                // Devices confirmed for the batch get plugins so their status updates reach this
                // model.
                result?.let {
                    it.confirmSuccessDevIds?.let { it1 -> createOtaPlugin(it1) }
                }
                resultSuccess(WHAT_BATCH_OTA_SUCCESS, result)
            }
        })
    }

    /**
     * An empty UpgradeInfoCheckResult is returned when no plugin can be made for the device.
     */
    override fun checkSupportUpgrade(devId: String, upgradeInfoBeans: List<UpgradeInfoBean>): UpgradeInfoCheckResult {
        val plugin = if (mOtaPluginCollection.containsKey(devId)) {
            mOtaPluginCollection[devId]
        } else {
            val newPlugin = newOtaPlugin(devId)?.apply { setOtaStatusListener(mOtaListener) }
            mOtaPluginCollection[devId] = newPlugin
            newPlugin
        } ?: return UpgradeInfoCheckResult()
        return plugin.checkSupportUpgrade(upgradeInfoBeans)
    }

    override fun continueUpdate(devId: String, keepContinue: Boolean) {
        // Only acts if a plugin already exists for the device; otherwise the call does nothing.
        mOtaPluginCollection[devId]?.continueUpgrade(keepContinue)
    }

    override fun dealWithDevOtaStatus(statusUIBean: DevOtaStatusUIBean) {
        val devId = statusUIBean.devId
        val status = statusUIBean.status
        val originUI = mUpgradeDevUIList.firstOrNull { TextUtils.equals(devId, it.devId) }
        statusUIBean.devName = originUI?.devName

        val lastStatus = mOtaStatusMap[devId]
        // A status equal to the last one stored for the device is dropped, as is any status once
        // the UI list is empty; e.g. device A reporting 2 then 2 again notifies only once.
        val needNotify = (mOtaStatusMap.containsKey(devId) && lastStatus != null && lastStatus == status).not() &&
                mUpgradeDevUIList.isNotEmpty()
        if (!needNotify) {
            L.i(TAG, "onStatusChanged, has repeat or dirty status, ignore this: [devId: $devId,devName: ${statusUIBean.devName}, status: $status].")
            return
        }
        // Stored before the list update, so a repeat arriving after this point is dropped.
        mOtaStatusMap[devId] = status

        val latestList = updateDevList(statusUIBean)
        // The presenter gets the status with the new list before mUpgradeDevUIList is replaced by
        // it.
        resultSuccess(WHAT_GET_OTA_STATUS, statusUIBean to latestList)
        mUpgradeDevUIList = latestList.toMutableList()

        // Runs after every accepted status, so the device that empties the list triggers the
        // global "no new version" flag reset and WHAT_ALL_FINISHED.
        if (checkIfAllLatest()) {
            L.i(TAG, "All devices already latest version.")
            PreferencesUtil.set("home_dev_has_new_version", false)
            resultSuccess(WHAT_ALL_FINISHED, null)
        }
    }

    /**
     * Plugins are destroyed before the map is cleared; in the other order they would be dropped
     * without onDestroy.
     */
    override fun destroy() {
        mOtaUseCase?.onDestroy()
        mUpgradeDevUIList.clear()
        destroyOtaClientList()
        unregisterDevListStatusListeners()
    }

    override fun destroyOtaClient(devId: String) {
        // Removes the plugin as well as destroying it, so a later call for this device builds a
        // new one.
        if (mOtaPluginCollection.isNotEmpty() && mOtaPluginCollection.containsKey(devId)) {
            mOtaPluginCollection.remove(devId)?.onDestroy()
        }
    }

    override fun fetchDevListTobeUpgraded() {
        mOtaUseCase?.getDevListWithNewVersion(homeId, object : IThingDataCallback<UpgradeDevListBean> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                resultError(WHAT_REQUEST_DEV_LIST_FAILED, errorCode, errorMessage)
            }

            override fun onSuccess(result: UpgradeDevListBean?) {
                // A null result counts as an empty list, which leaves the UI list empty too.
                val list = result?.list ?: emptyList()
                mOriginDataList = list
                mUpgradeDevUIList = convertUpgradeDevUIList(context, list)
                resultSuccess(WHAT_REQUEST_DEV_LIST_SUCCESS, mUpgradeDevUIList)
                L.i(TAG, "fetchDevListTobeUpgraded success, list: $mUpgradeDevUIList")
                // Runs after the UI list is set, because registration walks mUpgradeDevUIList.
                registerDevListOtaStatusListeners()
            }
        })
    }

    override fun getBatchOtaDevList(devId: String) {
        val otaPlugin = if (mOtaPluginCollection.containsKey(devId)) {
            mOtaPluginCollection[devId]
        } else {
            val otaPlugin = newOtaPlugin(devId)
            otaPlugin?.setOtaStatusListener(mOtaListener)
            mOtaPluginCollection[devId] = otaPlugin
            otaPlugin
        } ?: return
        ProgressUtils.showLoadViewInPage(context)
        otaPlugin.checkBatchOta(object : IThingDataCallback<FirmwareCheckResult> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                resultError(WHAT_REQUEST_BATCH_DEV_LIST_FAILED, errorCode, errorMessage)
            }

            override fun onSuccess(result: FirmwareCheckResult?) {
                L.i(TAG, "getBatchOtaDevList success, list: $result")
                result?.let {
                    // The room-grouped list is rebuilt only when the result supports groups;
                    // otherwise the previous grouping stays, though the result is still reported.
                    if (it.isSupportGroup) {
                        val list = it.deviceList ?: emptyList()
                        mBatchOtaDevUIList = convertBatchOtaDevUIList(list)
                    }
                }
                resultSuccess(WHAT_REQUEST_BATCH_DEV_LIST_SUCCESS, result)
            }
        })
    }

    override fun getBatchOtaDevListByRoom(): List<BatchOtaListUIBean> = mBatchOtaDevUIList

    /**
     * -1 when no status has been accepted for the device yet.
     */
    override fun getCurrentDevStatus(devId: String): Int {
        val containsIt = mOtaStatusMap.containsKey(devId)
        return if (containsIt) {
            mOtaStatusMap[devId] ?: -1
        } else {
            -1
        }
    }

    override fun getUpgradeClickChecker(devId: String): IUpgradeChecker? {
        // A device missing from the raw list gives index -1, getOrNull then gives null, and the
        // method returns null, as it does for an empty firmware list.
        val devIndex = mOriginDataList.indexOfFirst { it.devId == devId }
        val upgradeList = mOriginDataList.getOrNull(devIndex)?.upgradeList
        if (upgradeList.isNullOrEmpty()) return null

        // One checker is shared by all devices: the first call builds it, later calls reload it
        // with the current device and its firmware list.
        return if (upgradeClickChecker == null) {
            upgradeClickChecker = MyUpgradeClickChecker(
                context,
                devId,
                upgradeList,
                1
            )
            upgradeClickChecker
        } else {
            upgradeClickChecker?.refreshData(devId, upgradeList)
            upgradeClickChecker
        }
    }

    /**
     * Synchronized so status callbacks from several plugins update the lists and status map one at
     * a time.
     */
    @Synchronized
    override fun onStatusChanged(otaStatus: Int, otaType: Int, devId: String, obj: Any?) {
        L.i(TAG, "onStatusChanged, devId: $devId, otaStatus: $otaStatus, firmwareType: $otaType, left devices: $mUpgradeDevUIList.")
        // A firmware type of -1 is only logged; processing continues.
        if (otaType == -1) {
            L.w(TAG, "invalid firmware type, ignore it.")
        }
        // Callbacks without a ThingDevUpgradeStatusBean payload are dropped.
        val inspectionReport = (obj as? ThingDevUpgradeStatusBean) ?: return
        val statusBean = inspectionReport.toStatusUIBean()
        L.i(TAG, "onStatusChanged,statusUIBean:$statusBean")
        // On status 3 the firmware of the reported type is removed from the device's raw upgrade
        // list, so it no longer counts as pending.
        if (otaStatus == 3) {
            mOriginDataList.forEach {
                if (TextUtils.equals(inspectionReport.devId, it.devId)) {
                    val flag = it.upgradeList.removeFirmwareIf { firmware ->
                        inspectionReport.firmwareType == firmware.type
                    }
                    L.i(TAG, "remove firmware success from original data: $flag, originData: $mOriginDataList")
                }
            }

            // When no newer firmware is left for the device, the status becomes 101 and
            // dealWithDevOtaStatus drops the device from the list.
            if (isDevFirmwaresAllUpgraded(devId)) {
                L.i(TAG, "Dev is already no new versions, change it status to #ALL_FINISHED.")
                statusBean.status = 101
            }
        }
        dealWithDevOtaStatus(statusBean)
    }

    /**
     * Forces status 101 with code "5000", so the device leaves the list by the same path as a
     * device whose firmware is all upgraded.
     */
    override fun removeLatestVersionFirmware(statusBean: DevOtaStatusUIBean) {
        statusBean.apply {
            status = 101
            errorCode = "5000"
        }
        dealWithDevOtaStatus(statusBean)
    }

    override fun startOta(devId: String) {
        val otaPlugin = if (mOtaPluginCollection.containsKey(devId)) {
            mOtaPluginCollection[devId]
        } else {
            val otaPlugin = newOtaPlugin(devId)
            otaPlugin?.setOtaStatusListener(mOtaListener)
            mOtaPluginCollection[devId] = otaPlugin
            otaPlugin
        } ?: return
        ProgressUtils.showLoadViewInPage(context)
        // The loading view shown above is hidden in both callbacks; the firmware list fetched here
        // is passed straight to startUpgrade.
        otaPlugin.getFirmwareList(object : IThingDataCallback<List<UpgradeInfoBean>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                // A failed fetch is reported as status 4 with error code "5015" and firmware type
                // -1, so the entry shows as failed through the usual status path.
                val bean = DevOtaStatusUIBean(
                    4,
                    devId, "", -1, "5015", "", null, null
                )
                dealWithDevOtaStatus(bean)
                ProgressUtils.hideLoadingViewInPage()
            }

            override fun onSuccess(result: List<UpgradeInfoBean>?) {
                ProgressUtils.hideLoadingViewInPage()
                otaPlugin.startUpgrade(result)
            }
        })
    }

    override fun onDestroy() {}

}
