/*
 * Ties the geofence-based near-unlock feature to home and device lifecycle events through a single
 * enum instance. initExecutor first hooks listeners onto the current home, or waits for family
 * details when none is available yet. It then asks the geofence operator for its fence list if the
 * platform checks pass. When a home or device is removed, the matching geofences are deleted, and
 * each returned id has its stored near-unlock info cleared and its near-unlock flow terminated.
 * destroyExecutor wipes all geofences and saved near-unlock data.
 */
package com.calverex.smart.nearunlock.manager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.nearunlock.util.GpsUtil
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil
import com.calverex.smart.nearunlock.util.PermissionUtil
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

enum class NearUnlockServiceExecutor {
    INSTANCE;

    companion object {
        private const val TAG = "NearUnlockServiceExecutor"
    }
    /**
     * Only removal of a whole home triggers work here; the other callbacks do nothing.
     */
    private val thingHomeChangeListener: IThingHomeChangeListener = object : IThingHomeChangeListener {
        override fun onHomeInfoChanged(homeId: Long) {

        }

        override fun onHomeRemoved(homeId: Long) {
            L.i(TAG, "onHomeRemoved, homeId: $homeId")
            // deleteGeoFenceByHomeId returns the ids whose fences were dropped; a null result,
            // including when no operator is found, skips the cleanup loop.
            val removeIds =
                NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.deleteGeoFenceByHomeId(homeId)
            if (removeIds != null) {
                for (removeId in removeIds) {
                    LockGeoFenceUtil.clearDevNearUnlockInfo(removeId)
                    NearUnlockBusinessLogic.INSTANCE.terminateNearUnlock(removeId)
                }
            }
        }

        override fun onHomeAdded(homeId: Long) {

        }

        override fun onHomeInvite(homeId: Long, homeName: String) {

        }

        override fun onSharedDeviceList(sharedDeviceList: List<DeviceBean>) {

        }

        override fun onSharedGroupList(sharedGroupList: List<GroupBean>) {

        }

        override fun onServerConnectSuccess() {

        }
    }

    private val thingHomeStatusListener: IThingHomeStatusListener = object : IThingHomeStatusListener {
        override fun onDeviceAdded(devId: String) {

        }

        override fun onDeviceRemoved(devId: String) {
            L.i(TAG, "onDeviceRemoved, devId: $devId")
            // Same cleanup as home removal, but limited to the fences tied to this one device id.
            val removeIds = NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.deleteGeoFenceByDevId(devId)
            if (removeIds != null) {
                for (removeId in removeIds) {
                    LockGeoFenceUtil.clearDevNearUnlockInfo(removeId)
                    NearUnlockBusinessLogic.INSTANCE.terminateNearUnlock(removeId)
                }
            }
        }

        override fun onGroupAdded(groupId: Long) {

        }

        override fun onGroupRemoved(groupId: Long) {

        }

        override fun onMeshAdded(meshId: String) {

        }
    }
    /**
     * Runs once family details arrive, which covers the case where registerFamilyDetailObserver
     * found no usable home yet.
     */
    private val onFamilyDetailObserver: OnFamilyDetailObserver =
        OnFamilyDetailObserver { homeBean ->
            registerListenerWithHome(homeBean)
        }

    private fun prepareRegisterGeoFence() {
        // When isHwPkg holds, the fence list is requested with no further checks.
        if (PermissionUtil.isHwPkg()) {
            NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.getGeoFenceInfoList()
        } else {
            // Otherwise all three must pass: the geofence NG switch, Google Maps installed, and
            // GPS on. If any fails, only an error is logged and no fence list is requested.
            if (PermissionUtil.checkGeofenceSupportNgSwitch()
                && PermissionUtil.isGoogleMapsInstalled()
                && GpsUtil.isOPen(ThingSdk.getApplication().applicationContext)
            ) {
                NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.getGeoFenceInfoList()
            } else {
                L.e(TAG, "prepareRegisterGeoFence-- google NG switch close")
            }
        }
    }

    private fun registerHomeStatusListener(homeBean: HomeBean?) {
        if (homeBean != null) {
            // A home id of 0 is treated as no home, so no status listener is attached and device
            // add or remove events for it are never seen.
            if (homeBean.homeId != 0L) {
                ThingHomeSdk.newHomeInstance(homeBean.getHomeId()).registerHomeStatusListener(
                    thingHomeStatusListener)
            }
        }
    }

    /**
     * Null-safe entry used both directly and by the family observer callback.
     */
    private fun registerListenerWithHome(homeBean: HomeBean?) {
        if (homeBean == null)
            return
        registerHomeStatusListener(homeBean)
    }

    /**
     * Deletes fences by type and clears the operator's saved data, then the local near-unlock
     * records, so no stale device info outlives teardown.
     */
    private fun unRegisterGeoFence() {
        NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.deleteGeoFenceByType()
        NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.clearAllSaveDataSource()

        LockGeoFenceUtil.clearAllNearUnlockInfo()
    }

    fun destroyExecutor() {
        unRegisterGeoFence()
    }
    fun initExecutor() {
        registerFamilyDetailObserver()
        prepareRegisterGeoFence()
    }


    /**
     * family
     */
    fun registerFamilyDetailObserver() {
        val service = MicroContext.findServiceByInterface<AbsFamilyService>(
            AbsFamilyService::class.java.name
        )
        if (service != null) {
            // A current home id of 0 or below means no home is selected yet, so registration is
            // deferred to onFamilyDetailObserver.
            if (service.getCurrentHomeId() <= 0) {
                service.registerFamilyDetailObserver(onFamilyDetailObserver)
                return
            }
            // A positive id can still miss the SDK's cached HomeBean, in which case registration
            // is deferred the same way.
            val homeBean = ThingHomeSdk.getDataInstance()
                .getHomeBean(service.getCurrentHomeId())
            if (homeBean != null) {
                registerListenerWithHome(homeBean)
            } else {
                service.registerFamilyDetailObserver(onFamilyDetailObserver)
            }
        }

        // Registered even when the family service is not found, so home-removal cleanup can still
        // run.
        ThingHomeSdk.getHomeManagerInstance().registerThingHomeChangeListener(thingHomeChangeListener)
    }

}
