/*
 * Serves device list data from one home snapshot: the HomeBean passed in or, if that is null, the
 * family service's current home. Every getter falls back to 0 or an empty list when there is no
 * snapshot, and hasCache reports whether there is one.
 */
package com.calverex.smart.device.list.initializer.datasource

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

class CacheDataSource(private val homeBean: HomeBean?) : SimpleDataSource() {
    private val familyService: AbsFamilyService by lazy {
        serviceOf<AbsFamilyService>()!!
    }
    /**
     * Resolved once on first use, so later changes to the current home are not seen by this
     * instance; the family service is only looked up when homeBean is null.
     */
    private val cache by lazy {
        homeBean ?: familyService.currentHomeBean
    }

    override fun getHomeId(): Long = cache?.homeId ?: 0L

    override fun getOwnDevices(): MutableList<DeviceBean> = cache?.deviceList ?: arrayListOf()

    override fun getOwnGroups(): MutableList<GroupBean> = cache?.groupList ?: arrayListOf()

    /**
     * Each room becomes a RoomUIBean tagged with the home id as text; with homeId 42, relationId
     * is "42".
     */
    override fun getRooms(): List<RoomUIBean> {
        val homeId = cache?.homeId ?: 0L
        return cache?.rooms?.map {
            RoomUIBean().apply {
                id = it.roomId
                name = it.name
                relationId = homeId.toString()
            }
        } ?: arrayListOf()
    }

    override fun getSharedDevices(): MutableList<DeviceBean> = cache?.sharedDeviceList ?: arrayListOf()

    override fun getSharedGroups(): MutableList<GroupBean> = cache?.sharedGroupList ?: arrayListOf()

    override fun hasCache(): Boolean = cache != null
}
