/*
 * Wraps the home SDK calls that device activation needs: finding or creating Bluetooth and SIG
 * mesh networks, binding devices to a home and rooms, and reading device lists filtered by
 * attribute bits, meta flags or lightning support. Most methods take a space id that defaults to
 * the one getSpaceId returns, and getSpaceId looks up the relation service once and keeps it in
 * relationService. Mesh lookups try the local home cache, then the cloud, and create a new network
 * only when the cloud list is empty; the caller receives one mesh through its callback. SDK
 * callbacks are passed through unchanged, and relationService is the only state the object keeps.
 */
package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.ui.kit.bean.ThingActivatorSubRelationBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.enums.BizParentTypeEnum
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.bluemesh.IRequestMeshListCallback
import com.calverex.smart.sdk.api.bluemesh.IRequestSigMeshListCallback
import com.calverex.smart.sdk.bean.BlueMeshBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SigMeshBean

/**
 * SDK调用封装
 */
internal object SDKOperateManager {

    private const val TAG = "SDKOperateManager"

    /**
     * Filled by the first getSpaceId call and reused after that. If the service lookup returns
     * null, the field stays null and the next call tries again.
     */
    private var relationService: AbsRelationService? = null

    /**
     * getSpaceId returns this when no relation service is found;
     * unregisterRelationDeviceStatusChangeListener rejects it through its spaceId <= 0 check.
     */
    private const val NONE_SPACE_ID = -1L

    private const val TAG_ROUTER_GATEWAY = "lyqwg"

    /**
     * isTourist compares user.userType against this value.
     */
    private const val TAG_TOURIST = 8

    /**
     * 创建BLE Mesh网络
     *
     * @param spaceId 关系id
     * @param callBack 回调函数
     */
    fun createMeshNetwork(spaceId: Long, callBack: IThingResultCallback<BlueMeshBean>?) {
        // The name is "tymesh" followed by the current epoch seconds, so 12345678 ms gives
        // "tymesh12345". Two calls within the same second produce the same name.
        ThingHomeSdk.newHomeInstance(spaceId).createBlueMesh("tymesh${System.currentTimeMillis() / 1000}", callBack)
    }

    /**
     * 创建SigMesh网络
     */
    fun createSigMeshNetwork(spaceId: Long, callBack: IThingResultCallback<SigMeshBean>?){
        ThingHomeSdk.newHomeInstance(spaceId).createSigMesh(callBack)
    }

    /**
     * 从本地缓存中获取Mesh设备列表
     *
     * @param spaceId 关系id
     * @return mesh设备列表
     */
    private fun getMeshDeviceListFromCache(spaceId: Long): List<BlueMeshBean>{
        // Returns an empty list, never null, when the home has no loaded bean, so
        // queryAndCreateMeshNetwork falls through to the cloud request.
        val thingHome = ThingHomeSdk.newHomeInstance(spaceId)
        if (thingHome?.homeBean != null) {
            return thingHome.homeBean.meshList
        }
        return ArrayList()
    }

    /**
     * 从服务端获取Mesh设备列表
     *
     * @param spaceId 关系id
     * @param callBack 回调函数
     */
    private fun getMeshDeviceListFromCloud(spaceId: Long, callBack: IThingResultCallback<BlueMeshBean>) {
        ThingActivatorDeviceCoreKit.getMBlueMeshPlugin().meshInstance.requestMeshList(
            spaceId,
            object : IRequestMeshListCallback {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    L.d(
                        TAG,
                        "requestMeshList fail: $errorCode; $errorMsg"
                    )
                    callBack.onError(errorCode, errorMsg)
                }

                // Only the first mesh in the returned list is used. An empty list leads to
                // creating a new mesh with the same callback, so the caller gets either the
                // existing mesh or the new one from a single callback.
                override fun onSuccess(blueMeshBeans: ArrayList<BlueMeshBean>?) {
                    if (blueMeshBeans?.isNotEmpty()!!) {
                        callBack.onSuccess(blueMeshBeans[0])
                    } else {
                        createMeshNetwork(spaceId, callBack)
                    }
                }
            }
        )
    }

    /**
     * 从本地缓存中获取sigmesh设备列表
     */
    private fun getSigMeshDeviceListFromCache(spaceId: Long): List<SigMeshBean>{
        val thingHome = ThingHomeSdk.newHomeInstance(spaceId)
        if (thingHome?.homeBean != null) {
            return thingHome.homeBean.sigMeshList
        }
        L.d(TAG, "space is not exist")
        return ArrayList()
    }

    /**
     * Uses the same cloud-then-create flow as getMeshDeviceListFromCloud, for SIG mesh, but does
     * not log the error before passing it on.
     */
    private fun getSigMeshDeviceListFromCloud(spaceId: Long, callBack: IThingResultCallback<SigMeshBean>){
        ThingActivatorDeviceCoreKit.getMBlueMeshPlugin().sigMeshInstance.requestSigMeshList(spaceId, object :
            IRequestSigMeshListCallback {
            override fun onError(errorCode: String?, errorMsg: String?) {
                callBack.onError(errorCode, errorMsg)
            }

            override fun onSuccess(sigMeshList: ArrayList<SigMeshBean>?) {
                if (sigMeshList?.isNotEmpty()!!){
                    callBack.onSuccess(sigMeshList[0])
                }else{
                    createSigMeshNetwork(spaceId, callBack)
                }
            }
        })
    }

    /**
     * 根据设备ID向子关系添加设备
     *
     * @param subRelationId 子关系ID
     * @param devId 设备ID
     * @param callBack 回调函数
     */
    fun addDevice2SubRelation(subRelationId: Long, devId: String, callBack: IResultCallback) {
        // Adds a single device to the room; addDeviceListToSubRelation is the batch version.
        ThingHomeSdk.newRoomInstance(subRelationId).addDevice(devId, callBack)
    }

    /**
     * 添加设备列表到子关系
     *
     * @param subRelationId 子关系ID
     * @param devIds 设备ID列表
     * @param callBack 回调函数
     */
    fun addDeviceListToSubRelation(subRelationId: Long, devIds: List<String>, callBack: IResultCallback) {
        //添加至房间所需的参数
        val deviceList = devIds.map {
            // Each id is tagged with the DEVICE parent type, so the room API handles these entries
            // as devices and not as groups.
            DeviceAndGroupInRoomBean().apply {
                id = it
                type = BizParentTypeEnum.DEVICE.type
            }
        }

        // Errors and success are forwarded unchanged. If newRoomInstance returns null, the safe
        // call skips the request and callBack is never invoked.
        ThingHomeSdk.newRoomInstance(subRelationId)?.addDeviceGroup(deviceList, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                callBack.onError(code, error)
            }

            override fun onSuccess() {
                callBack.onSuccess()
            }
        })
    }

    /**
     * 绑定设备至关系
     *
     * @param spaceId 关系ID
     * @param devIds 设备ID列表
     * @param callBack 回调函数
     */
    fun bindDeviceToRelation(spaceId: Long, devIds: List<String>, callBack: IResultCallback) {
        // Binds newly configured devices to the home itself. Putting them into a room is a
        // separate step done through the sub-relation methods.
        ThingHomeSdk.newHomeInstance(spaceId).bindNewConfigDevs(devIds, callBack)
    }

    /**
     * 根据子关系ID删除设备
     *
     * @param subRelationId 子关系ID
     * @param devId 设备ID
     * @param callBack 回调函数
     */
    fun deleteDeviceSubRelation(subRelationId: Long, devId: String, callBack: IResultCallback) {
        ThingHomeSdk.newRoomInstance(subRelationId).removeDevice(devId, callBack)
    }

    /**
     * 根据设备ID获取设备Bean
     *
     * @param devId 设备ID
     */
    fun getDeviceBean(devId: String): DeviceBean? {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId)
    }

    /**
     * 获取对应关系下的设备
     *
     * @param spaceId 关系ID
     */
    fun getDeviceList(spaceId: Long = getSpaceId()):List<DeviceBean>{
        // Returns whatever the SDK data cache holds for that home. With no argument, the current
        // space from getSpaceId is used.
        return ThingHomeSdk.getDataInstance().getHomeDeviceList(spaceId)
    }

    /**
     * 根据关系查询对应属性的设备列表
     */
    fun getDeviceListByMetaKey(spaceId: Long, metaKey: String): List<DeviceBean>? {
        // Keeps only devices whose meta value under metaKey is the Boolean true. A missing key,
        // false, or a non-Boolean value such as the string "true" is skipped. The result is an
        // empty list, never null, despite the nullable return type.
        val result = ArrayList<DeviceBean>()
        getDeviceList(spaceId)?.let {
            if (it.isNotEmpty()) {
                for (deviceBean in it) {
                    (deviceBean.meta?.get(metaKey) as? Boolean)?.let { metaValue ->
                        if (metaValue) {
                            result.add(deviceBean)
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * 根据设备ID获取子关系Bean
     *
     * @param devId 设备ID
     */
    fun getDeviceSubRelationBean(devId: String): ThingActivatorSubRelationBean? {
        // Returns null when the cache has no room for the device. Otherwise a new bean is built
        // from the room's id and name.
        return ThingHomeSdk.getDataInstance().getDeviceRoomBean(devId)?.let {
            ThingActivatorSubRelationBean(it.roomId, it.name)
        }
    }

    /**
     * 获取关系下在线的免密设备列表
     */
    fun getFreePWDDeviceIds(spaceId: Long): List<String>{
        val resultList = ArrayList<String>()
        getDeviceList(spaceId)?.let {
            if (it.isNotEmpty()){
                for (device in it) {
                    // FREE_PWD_MASK is bit 0 (value 1). For devAttribute 9 (binary 1001), 9 and 1
                    // gives 1, so an online device passes; the same device also passes the gateway
                    // router check, because 9 and 8 gives 8.
                    if ((device.devAttribute and FREE_PWD_MASK) > 0L && device.isOnline){
                        resultList.add(device.devId)
                    }
                }
            }else{
                return ArrayList()
            }
        }
        return resultList
    }

    /**
     * 获取关系下在线的网关路由设备列表
     */
    fun getGatewayRouterDeviceIds(spaceId: Long): List<String>{
        val resultList = ArrayList<String>()
        getDeviceList(spaceId)?.let {
            if (it.isNotEmpty()){
                for (device in it) {
                    // GW_ROUTER_MASK is bit 3 (value 8). A devAttribute of 5 (binary 0101) gives 5
                    // and 8 = 0, so that device is skipped even if it is online.
                    if ((device.devAttribute and GW_ROUTER_MASK) > 0L && device.isOnline){
                        resultList.add(device.devId)
                    }
                }
            }else{
                return ArrayList()
            }
        }
        return resultList
    }

    /**
     * 获取支持无线一配设备类型设备列表
     */
    fun getLightningDeviceId(): List<String>? {
        // Router gateways take priority. If any lightning-capable device in the current space has
        // the router category, only those ids are returned; otherwise all lightning-capable ids
        // are returned. The result is never null.
        val resultList = mutableListOf<String>()
        val spaceId = getSpaceId()
        val ligtningRouterDeviceIds = getLigtningRouterDeviceIds(spaceId)
        if (ligtningRouterDeviceIds.isNotEmpty()) {
            resultList.addAll(ligtningRouterDeviceIds)
        } else {
            val lightningDeviceIds = getLightningDeviceIds(spaceId)
            if (lightningDeviceIds.isNotEmpty()) {
                resultList.addAll(lightningDeviceIds)
            }
        }
        return resultList
    }

    /**
     * 根据关系获取无线一键配网设备列表
     */
    fun getLightningDeviceIds(spaceId: Long): List<String> {
        return ThingActivatorDeviceCoreKit.getActivatorInstance().getSupportLightningActiveDevices(spaceId)
    }

    /**
     * 获取支持无线一配的路由器网关设备列表
     */
    fun getLigtningRouterDeviceIds(spaceId: Long): List<String> {
        val resultList = mutableListOf<String>()
        // Each id is looked up in the data cache. Ids with no cached bean or no product bean yield
        // a null category, and Kotlin's null-safe equals then returns false, so those ids are
        // dropped.
        ThingActivatorDeviceCoreKit.getActivatorInstance().getSupportLightningActiveDevices(spaceId).let { list ->
            for (devId in list) {
                if (ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.productBean?.category.equals(
                        TAG_ROUTER_GATEWAY
                    )
                ) {
                    resultList.add(devId)
                }
            }
        }
        return resultList
    }

    /**
     * 获取当前关系Id
     *
     */
    fun getSpaceId(): Long{
        // The service is looked up lazily on first use, not when the object is created.
        if (relationService == null) {
            relationService = MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(
                AbsRelationService::class.java.name
            )
        }
        // Falls back to NONE_SPACE_ID (-1) when no relation service is available.
        return relationService?.currentGid ?: NONE_SPACE_ID
    }

    /**
     * 获取子关系列表
     */
    fun getSubRelationList(spaceId: Long = getSpaceId()): List<ThingActivatorSubRelationBean>? {
        // Both an exception thrown during the room query and a null room list produce an empty
        // list, so callers never receive null here.
        return try {
            ThingHomeSdk.getDataInstance()
                .getHomeRoomList(spaceId)
                ?.map {
                    ThingActivatorSubRelationBean(id = it.roomId, name = it.name)
                }
                ?.toList() ?: ArrayList<ThingActivatorSubRelationBean>()
        } catch (exception: Exception) {
            ArrayList<ThingActivatorSubRelationBean>()
        }
    }

    /**
     * 判断关系下是否存在已配网的网关
     */
    fun isHasActivedGateway(): Boolean {
        // Checks only the current space and returns true at the first device with Zigbee
        // configured.
        for (device in getDeviceList(getSpaceId())) {
            if (device.hasConfigZigbee()) {
                return true
            }
        }
        return false
    }

    /**
     * 当前用户是否为游客
     *
     */
    fun isTourist(): Boolean{
        val user = ThingHomeSdk.getUserInstance().user
        // A null user, meaning no one is logged in, counts as not a tourist.
        return user != null && user.userType == TAG_TOURIST
    }

    /**
     * 查询创建Mesh
     */
    fun queryAndCreateMeshNetwork(spaceId: Long = getSpaceId(), callback: IThingResultCallback<BlueMeshBean>) {
        // The cache is tried first. The cloud request, and possibly a network creation, happens
        // only when the cached mesh list is empty.
        val meshList = getMeshDeviceListFromCache(spaceId)
        if (meshList.isNotEmpty()) {
            callback.onSuccess(meshList[0])
        } else {
            getMeshDeviceListFromCloud(spaceId, callback)
        }
    }

    /**
     * 查询创建SigMesh
     */
    fun queryAndCreateSigMeshNetwork(spaceId: Long = getSpaceId(), callback: IThingResultCallback<SigMeshBean>) {
        val sigMeshList = getSigMeshDeviceListFromCache(spaceId)
        if (sigMeshList.isNotEmpty()) {
            callback.onSuccess(sigMeshList[0])
        } else {
            getSigMeshDeviceListFromCloud(spaceId, callback)
        }
    }

    /**
     * 注册关系状态监听
     */
    fun registerRelationDeviceStatusChangeListener(spaceId: Long = getSpaceId(), callBack: IThingHomeStatusListener) {
        // The listener is registered on a home instance for spaceId. To remove it, pass the same
        // spaceId and listener to unregisterRelationDeviceStatusChangeListener.
        ThingHomeSdk.newHomeInstance(spaceId).registerHomeStatusListener(callBack)
    }

    /**
     * 取消关系状态监听
     */
    fun unregisterRelationDeviceStatusChangeListener(spaceId: Long = getSpaceId(), callBack: IThingHomeStatusListener) {
        // Any non-positive id, including NONE_SPACE_ID when no space is current, is logged and
        // ignored, so no unregister call reaches the SDK.
        if (spaceId <= 0) {
            loge("spaceId is illegality,spaceId = $spaceId")
            return
        }
        ThingHomeSdk.newHomeInstance(spaceId)
            .unRegisterHomeStatusListener(callBack)
    }

    // 设备属性位：网关路由
    private const val GW_ROUTER_MASK = 1L shl 3

    // 设备属性位：免密
    private const val FREE_PWD_MASK = 1L shl 0

}
