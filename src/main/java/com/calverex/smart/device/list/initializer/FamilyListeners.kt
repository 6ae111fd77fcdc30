/*
 * Keeps the device list in step with the current family. On create it asks the family service for
 * the current family, registers this object on that home through the core proxy for upgrade
 * status, room info and relation changes, and subscribes to family shifts. A shift that
 * IgnoreFamilyShift lets through clears the list data and caches, registers the same listeners on
 * the new home and then calls the configured family-changed action. Room and relation callbacks
 * ask cacheUpdater for a full cache update, while per-device, per-group and upgrade callbacks
 * update one mapper entry on the device list thread and refresh the UI.
 */
package com.calverex.smart.device.list.initializer

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder
import com.calverex.smart.device.list.api.ui.IUIUpdater
import com.calverex.smart.device.list.api.util.FrameRecorder
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.device.list.data.listener.DeviceListDataManager
import com.calverex.smart.device.list.data.listener.runOnDeviceListThread
import com.calverex.smart.home.sdk.api.IThingHomeRelationUpdateListener
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeExListener
import com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback
import com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusExtCallback
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService
import com.calverex.smart.homepage.repo.api.IHomeDeviceCoreProxy
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * The data container, UI updater, cache updater and state holder are the only outputs of this
 * class; family callbacks write to them and never build list data themselves.
 */
class FamilyListeners(
    private val dataContainer: IDeviceUIDataContainer,
    private val uiUpdater: IUIUpdater,
    private val cacheUpdater: ICacheUpdater,
    private val stateHolder: IDeviceListStateHolder,
) : SimpleLifecycleWrapper(), IThingDeviceUpgradeStatusExtCallback, IThingHomeRoomInfoChangeExListener, IThingHomeRelationUpdateListener {

    /**
     * Receives every upgrade status callback, after the list entry has been updated; it is created
     * on the first such event.
     */
    private val succeedHandler by lazy {
        DeviceUpgradeSucceedHandler()
    }

    /**
     * When no family service is registered, onCreate does nothing, so no home listeners or shift
     * observer are set up.
     */
    private val familyService: AbsFamilyService? by lazy {
        serviceOf(AbsFamilyService::class)
    }

    /**
     * If the repo service or the home is missing, the register calls below do nothing.
     */
    private val proxy: IHomeDeviceCoreProxy? by lazy {
        serviceOf(AbsHomeRepoService::class)?.getDeviceCoreProxy()
    }

    /**
     * Runs once for the family current at creation; the shift observer registers the same
     * listeners for a new family.
     */
    private val currentFamilyGetter = OnCurrentFamilyGetter { homeId, _ ->
        registerUpgradeStatusListener(homeId)
        registerDeviceRoomInfoListener(homeId)
        registerRelationUpdateListener(homeId)
    }

    /**
     * Each register method passes this instance, so the same object is the listener for every home
     * it has been registered on.
     */
    private fun registerDeviceRoomInfoListener(homeId: Long) {
        proxy?.getThingHome(homeId)?.registerHomeDeviceRoomInfoListener(this)
    }

    private fun registerRelationUpdateListener(homeId: Long) {
        logDevList("FamilyListeners => updateCache")
        proxy?.getThingHome(homeId)?.registerHomeRelationUpdateListener(this)
    }

    private fun registerUpgradeStatusListener(homeId: Long) {
        proxy?.getThingHome(homeId)?.registerUpgradeStatusListener(this)
    }

    /**
     * Created once, so onDestroy removes the same observer instance that onCreate registered.
     */
    private val familyObserver by lazy {
        OnFamilyChangeObserver { newFamilyId, name ->
            if (IgnoreFamilyShift.familyShifted(newFamilyId)) {
                // Recording starts before any data is cleared, so it covers the whole switch.
                FrameRecorder.startRecordFamilySwitch()
                stateHolder.switchState(DeviceListState.STATE_ACC_1, "switch")
                logDevList("FamilyListeners => onShiftFamily:$newFamilyId")
                // The UI map, device service cache and pending cache updates are all cleared
                // before the new home's listeners are added, so nothing from the previous family
                // reaches the new list.
                dataContainer.getMap().clear()
                serviceOf(AbsDeviceService::class)?.clearCache()
                cacheUpdater.clearUpdate()
                registerUpgradeStatusListener(newFamilyId)
                registerDeviceRoomInfoListener(newFamilyId)
                registerRelationUpdateListener(newFamilyId)
                // Called last, once caches are empty and listeners point at the new home.
                serviceOf(AbsDeviceListService::class)?.deviceListConfig?.familyChangedAction?.onFamilyChanged(newFamilyId, name)
            }else {
                // The id was marked by IgnoreFamilyShift.ignoreFamilyShift, so nothing is cleared
                // or re-registered.
                logDevList("FamilyListeners => ignore onShiftFamily:$newFamilyId")
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        logDevList("FamilyListeners => init")
        // The current family is handled first; later changes arrive through the shift observer.
        familyService?.requestCurrentFamilyInfo(currentFamilyGetter)
        familyService?.registerFamilyShiftObserver(familyObserver)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        logDevList("FamilyListeners => onDestroy")
        familyService?.unRegisterFamilyShiftObserver(familyObserver)
    }

    /**
     * A device moving in or out of a room rebuilds the whole cache, whereas onDeviceRoomInfoUpdate
     * updates only one entry.
     */
    override fun onDeviceRoomInfoChanged(roomId: Long, devId: String?, add: Boolean) {
        cacheUpdater.updateCache()
    }

    override fun onDeviceRoomInfoUpdate(devId: String?) {
        // Devices not held by the mapper are ignored and trigger no UI refresh.
        runOnDeviceListThread {
            logDevList("FamilyListeners => onDeviceRoomInfoUpdate, devId: ${devId}")
            val mapper = DeviceListDataManager.getMapper(DeviceBean::class.java)
            val bean = mapper.getDataById(devId)
            if (bean != null) {
                mapper.updateInformation(devId)
                uiUpdater.updateUI(false)
            }
        }
    }

    override fun onGroupRoomInfoChanged(roomId: Long, groupId: Long, add: Boolean) {
        cacheUpdater.updateCache()
    }

    override fun onGroupRoomInfoUpdate(groupId: Long?) {
        // Same path as onDeviceRoomInfoUpdate, using the group mapper and a group id.
        runOnDeviceListThread {
            logDevList("FamilyListeners => onGroupRoomInfoUpdate, groupId: $groupId")
            val mapper = DeviceListDataManager.getMapper(GroupBean::class.java)
            val bean = mapper.getDataById(groupId)
            if (bean != null) {
                mapper.updateInformation(groupId)
                uiUpdater.updateUI(false)
            }
        }
    }

    override fun onRelationUpdate() {
        cacheUpdater.updateCache()
    }

    /**
     * Adding, deleting, renaming or reordering rooms all fall back to a full cache update.
     */
    override fun onRoomAdd(homeId: String?, roomId: Long?) {
        cacheUpdater.updateCache()
    }

    override fun onRoomDelete(homeId: String?, roomId: Long?) {
        cacheUpdater.updateCache()
    }

    override fun onRoomNameChanged(roomId: Long, name: String?) {
        cacheUpdater.updateCache()
    }

    override fun onRoomOrderChanged() {
        cacheUpdater.updateCache()
    }

    override fun onStatusChange(devId: String?, otaStatus: Int) {
        // The raw status int is converted to the SDK enum for the mapper only.
        runOnDeviceListThread {
            logDevList("FamilyListeners => onStatusChange, devId: ${devId}, otaStatus: $otaStatus")
            val mapper = DeviceListDataManager.getMapper(DeviceBean::class.java)
            val bean = mapper.getDataById(devId)
            if (bean != null) {
              val status =  IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum.to(otaStatus)
                mapper.updatingStatusChange(bean, status)
                uiUpdater.updateUI(false)
            }
            // Called whether or not the device was found, and with the raw int rather than the
            // enum.
            succeedHandler.onStatusChange(devId, otaStatus)
        }
    }

    override fun onStatusUpgrade(devId: String?, otaStatus: Int) {
        // Unlike onStatusChange, this updates no mapper entry and runs on the calling thread.
        logDevList("FamilyListeners => onStatusUpgrade, devId: ${devId}, otaStatus: $otaStatus")
        succeedHandler.onStatusChange(devId, otaStatus)
    }

    /**
     * The enum variant is forwarded unchanged to the handler's own onStatusUpgrade.
     */
    override fun onStatusUpgrade(devId: String?, upgradeStatusEnum: IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum?) {
        logDevList("FamilyListeners => onStatusUpgrade, devId: $devId, upgradeStatusEnum: ${upgradeStatusEnum?.type}")
        succeedHandler.onStatusUpgrade(devId, upgradeStatusEnum)
    }

}
