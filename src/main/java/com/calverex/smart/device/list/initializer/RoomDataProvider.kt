/*
 * Builds the room tabs for the device list and remembers which rooms have their hide tag switched
 * on. provideMockRoom returns nothing until the data source has a cache, then puts a synthetic
 * all-devices room with id -1 first and appends the source's rooms only when home management is
 * supported and the list is in STATE_NORMAL. changeRoomDataHideTag writes the hide tag set and
 * list building reads it, both under a lock on that set, so each room's isDevOpen matches the set
 * at build time.
 */
package com.calverex.smart.device.list.initializer

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IRoomDataHideTagProvider
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder
import com.calverex.smart.home.sdk.api.IThingHomeDataManager
import com.calverex.smart.homepage.getAppString
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService

class RoomDataProvider : IRoomDataHideTagProvider {

    private val familyService by lazy {
        serviceOf<AbsFamilyService>()
    }

    private val stateHolder: IDeviceListStateHolder by lazy {
        // The !! makes the first access throw if the device list service, its config or its state
        // holder is missing; it is only reached when room support is on.
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.deviceListStateHolder!!
    }

    private val dataManager: IThingHomeDataManager? by lazy {
        serviceOf<AbsHomeRepoService>()?.deviceCoreProxy?.homeCacheDataInstance
    }

    /**
     * 缓存有Hide Tag 的 房间ID
     */
    private val roomWithHideTagStatus = mutableSetOf<Long>()

    /**
     * Resolved once, so the all-devices label keeps the string read at first use.
     */
    private val allName by lazy {
        getAppString(com.calverex.smart.base.R.string.thing_all_device)
    }

    override fun isSupportRoom(): Boolean {
        return FamilyConfigUtil.isSupportHomeManager()
    }

    override fun provideMockRoom(dataSource: IDeviceListDataSource): List<RoomUIBean> {
        if (!dataSource.hasCache()) {
            return mutableListOf()
        }
        val result = mutableListOf<RoomUIBean>()
        val allRoom = createRoom(-1L, dataSource.getHomeId())
        result.add(allRoom)
        if (isSupportRoom()) {
            if (stateHolder.isInStates(DeviceListState.STATE_NORMAL)) {
                result.addAll(dataSource.rooms)
            }
        }
        //设置 Hide 状态
        synchronized(roomWithHideTagStatus) {
            result.onEach {
                // This also covers the synthetic -1 room, so a hide tag stored for id -1 marks the
                // all-devices entry.
                it.isDevOpen = roomWithHideTagStatus.contains(it.id)
            }
        }
        return result
    }

    override fun changeRoomDataHideTag(roomId: Long, isOpen: Boolean) {
        logDevList("changeRoomDataHideTag $roomId , $isOpen")
        synchronized(roomWithHideTagStatus) {
            when (isOpen) {
                // Adding an id already present or removing one that is absent leaves the set
                // unchanged.
                true -> roomWithHideTagStatus.add(roomId)
                false -> roomWithHideTagStatus.remove(roomId)
            }
        }
    }

    /**
     * Returns -999 when either the current home id or the home data manager is unavailable, the
     * same fallback role RelationManagerImpl uses.
     */
    private fun getCurrentFamilyRole(): Int {
        val familyId = familyService?.currentHomeId
        val dataManager = dataManager
        return if (familyId != null && dataManager != null) {
            dataManager.getHomeRole(familyId)
        } else -999
    }

    private fun createRoom(mockId: Long, homeId: Long): RoomUIBean {
        val allRoom = RoomUIBean()
        allRoom.setId(mockId)
        allRoom.setName(allName)
        // The home id is stored as its decimal string, e.g. 42L becomes "42".
        allRoom.setRelationId(homeId.toString())
        return allRoom
    }
}
