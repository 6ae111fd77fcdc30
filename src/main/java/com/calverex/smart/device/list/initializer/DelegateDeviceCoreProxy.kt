/*
 * Implements IDeviceCoreProxy by forwarding almost every call to the home repo service's device
 * core proxy. The room lookups are the exception: they read a room from that proxy's home cache
 * and turn it into a RoomUIBean whose relationId comes from the device list service's relation
 * manager. Both services are looked up lazily with !!, so the first call that needs one throws if
 * it is not registered. After that the same instances are reused.
 */
package com.calverex.smart.device.list.initializer

import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.data.IDeviceCoreProxy
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService
import com.calverex.smart.homepage.repo.api.IHomeDeviceCoreProxy
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean

/**
 * delegate device core proxy
 *
 */
class DelegateDeviceCoreProxy : IDeviceCoreProxy {

    /**
     * Resolved on first access and then cached, so a later change of the service's proxy is not
     * seen here.
     */
    private val realProxy: IHomeDeviceCoreProxy by lazy { serviceOf<AbsHomeRepoService>()!!.getDeviceCoreProxy() }
    /**
     * The manager is cached, but relationId() is read again on each room lookup.
     */
    private val relationManager: IRelationManager by lazy { serviceOf<AbsDeviceListService>()!!.deviceListConfig.relationManager }

    override fun getUser(): User? {
        return realProxy.getUser()
    }

    override fun getGroupBean(groupId: Long): GroupBean? {
        return realProxy.getGroupBean(groupId)
    }

    override fun getGroupDeviceList(groupId: Long): MutableList<DeviceBean>? {
        return realProxy.getGroupDeviceList(groupId)
    }

    override fun getProductBean(productId: String?): ProductBean? {
        return realProxy.getProductBean(productId)
    }

    override fun getSigMeshInstance(): ISigMeshManager {
        return realProxy.getSigMeshInstance()
    }

    override fun getDeviceBean(devId: String?): DeviceBean? {
        return realProxy.getDeviceBean(devId)
    }

    override fun queryDev(devId: String?, callback: IThingDataCallback<DeviceBean>) {
        // queryDevice answers only through the callback; nothing useful is returned.
        return realProxy.queryDevice(devId, callback)
    }

    override fun getDeviceRoomBean(devId: String): RoomUIBean? {
        // The home id is read once so the cache lookup and the relationId field use the same
        // value; e.g. a homeId of 42 is used for the lookup and stored as relationId "42".
        val homeId = relationManager.relationId()
        // Null when the cache has no room for this device in that home; the log line is written
        // only when a room is found.
        return realProxy.homeCacheDataInstance.getRoomBeanByHomeInDevice(homeId, devId)?.let {
            RoomUIBean().apply {
                id = it.roomId
                name = it.name
                relationId = homeId.toString()
            }.also { _ ->
                logDevList("getDeviceRoomBean:$devId->>${it.roomId},${it.name}")
            }
        }
    }

    /**
     * Unlike the device lookup, the group's room is found without a home id; relationId() is read
     * only when a room exists.
     */
    override fun getGroupRoomBean(groupId: Long): RoomUIBean? {
        return realProxy.homeCacheDataInstance.getGroupRoomBean(groupId)?.let {
            RoomUIBean().apply {
                id = it.roomId
                name = it.name
                relationId = relationManager.relationId().toString()
            }
        }
    }

    override fun getThingGroup(groupId: Long): IThingGroup {
        return realProxy.getThingGroup(groupId)
    }

    /**
     * The factory methods below forward as is, so whether an instance is new or reused is left to
     * realProxy.
     */
    override fun newBlueMeshGroupInstance(groupId: Long): IThingBlueMeshGroup {
        return realProxy.newBlueMeshGroupInstance(groupId)
    }

    override fun newSigMeshGroupInstance(groupId: Long): IThingBlueMeshGroup {
        return realProxy.newSigMeshGroupInstance(groupId)
    }

    override fun newSigMeshDeviceInstance(meshId: String): IThingBlueMeshDevice {
        return realProxy.newSigMeshDeviceInstance(meshId)
    }

    /**
     * A null devId is passed through unchanged.
     */
    override fun getThingDevice(devId: String?): IThingDevice {
        return realProxy.getThingDevice(devId)
    }

    override fun newBlueMeshDeviceInstance(meshId: String): IThingBlueMeshDevice {
        return realProxy.newBlueMeshDeviceInstance(meshId)
    }


}
