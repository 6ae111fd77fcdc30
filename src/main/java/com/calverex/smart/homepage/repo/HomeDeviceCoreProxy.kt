/*
 * Serves the home page's device access by delegation and direct SDK calls. IHomeProxy members not
 * overridden here go to home, which defaults to a new HomeProxyImpl. User, device and group
 * handles come from the SDK or plugin services on each call. Device, product and group beans are
 * read from the SDK's data instance.
 */
package com.calverex.smart.homepage.repo

import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup
import com.calverex.smart.android.blemesh.ble.IBleMeshManager
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.commonbiz.api.family.IHomeProxy
import com.calverex.smart.commonbiz.family.proxy.HomeProxyImpl
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.homepage.repo.api.IHomeDeviceCoreProxy
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.panelcaller.utils.DeviceCoreProxy
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.api.IThingUser
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.sdk.core.PluginManager

/**
 * The device SDK as the home page reaches it: the home's data through the family proxy, devices,
 * groups and products from the SDK's cache. The mesh managers have nothing the home calls on them.
 */
class HomeDeviceCoreProxy(private val home: IHomeProxy = HomeProxyImpl()) : IHomeDeviceCoreProxy, IHomeProxy by home {

    /**
     * Made once per proxy, so each getBleMeshInstance or getSigMeshInstance call returns the same
     * empty object.
     */
    private val bleMesh = object : IBleMeshManager {}
    private val sigMesh = object : ISigMeshManager {}

    override fun getBleMeshInstance(): IBleMeshManager = bleMesh

    override fun getSigMeshInstance(): ISigMeshManager = sigMesh

    /**
     * Looked up through PluginManager on every call, not cached here.
     */
    override fun getThingUserInstance(): IThingUser = PluginManager.service(IThingUserPlugin::class.java).userInstance

    override fun getUser(): User? = ThingHomeSdk.getUserInstance().user

    override fun getThingDevice(devId: String?): IThingDevice = ThingHomeSdk.newDeviceInstance(devId)

    /**
     * Goes through the panel caller's DeviceCoreProxy rather than ThingHomeSdk, unlike
     * getThingDevice.
     */
    override fun getThingGroup(groupId: Long): IThingGroup = DeviceCoreProxy.newGroupInstance(groupId)

    /**
     * Unlike the two managers, each of these four factories returns a new empty object and ignores
     * its id.
     */
    override fun newBlueMeshDeviceInstance(meshId: String): IThingBlueMeshDevice = object : IThingBlueMeshDevice {}

    override fun newBlueMeshGroupInstance(groupId: Long): IThingBlueMeshGroup = object : IThingBlueMeshGroup {}

    override fun newSigMeshDeviceInstance(meshId: String): IThingBlueMeshDevice = object : IThingBlueMeshDevice {}

    override fun newSigMeshGroupInstance(groupId: Long): IThingBlueMeshGroup = object : IThingBlueMeshGroup {}

    /**
     * The result arrives through callback from the device plugin, not as a return value.
     */
    override fun queryDevice(devId: String?, callback: IThingDataCallback<DeviceBean>) {
        PluginManager.service(IThingDevicePlugin::class.java).thingSmartDeviceInstance.queryDev(devId, callback)
    }

    /**
     * These three read only the SDK's data instance; a null result passes straight to the caller.
     */
    override fun getDeviceBean(devId: String?): DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(devId)

    override fun getProductBean(productId: String?): ProductBean? = ThingHomeSdk.getDataInstance().getProductBean(productId)

    override fun getGroupBean(groupId: Long): GroupBean? = ThingHomeSdk.getDataInstance().getGroupBean(groupId)
}
