package com.calverex.smart.homepage.repo.api

import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup
import com.calverex.smart.android.blemesh.ble.IBleMeshManager
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.commonbiz.api.family.IHomeProxy
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.api.IThingUser
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean

/**
 * One access point for SDK user, device, group and mesh objects. Instance getters are declared
 * non-null, but bean getters may return null and callers must handle that. queryDevice answers
 * through a callback, while getDeviceBean returns at once. Device and product ids may be passed as
 * null. Group ids are Long, and mesh ids are String.
 */
interface IHomeDeviceCoreProxy : IHomeProxy {

    /**
     * blue mesh instance
     */
    fun getBleMeshInstance(): IBleMeshManager

    /**
     * Sig mesh instance
     */
    fun getSigMeshInstance(): ISigMeshManager

    /**
     * user instance
     */
    fun getThingUserInstance(): IThingUser

    /**
     * user
     */
    fun getUser(): User?

    /**
     * device instance
     */
    fun getThingDevice(devId: String?): IThingDevice

    /**
     * group instance
     */
    fun getThingGroup(groupId: Long): IThingGroup

    /**
     * blue mesh device instance
     */
    fun newBlueMeshDeviceInstance(meshId: String): IThingBlueMeshDevice

    /**
     * blue mesh group instance
     */
    fun newBlueMeshGroupInstance(groupId: Long): IThingBlueMeshGroup

    /**
     * sig mesh device instance
     */
    fun newSigMeshDeviceInstance(meshId: String): IThingBlueMeshDevice

    /**
     * sig mesh group instance
     */
    fun newSigMeshGroupInstance(groupId: Long): IThingBlueMeshGroup

    /**
     * query device bean
     * see [getDeviceBean]
     */
    fun queryDevice(devId: String?, callback: IThingDataCallback<DeviceBean>)

    /**
     * device bean
     * see [queryDevice]
     */
    fun getDeviceBean(devId: String?): DeviceBean?

    /**
     * return the product bean
     */
    fun getProductBean(productId: String?): ProductBean?

    /**
     * group bean
     */
    fun getGroupBean(groupId: Long): GroupBean?
}
