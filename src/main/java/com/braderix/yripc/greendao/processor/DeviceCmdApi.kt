package com.braderix.yripc.greendao.processor

import com.braderix.yripc.middleservice.manager.YRIPCServiceManager
import com.braderix.yripc.middleservice.manager.YRSettingInfoManager
import com.dorbevo.sdk.audio.DorbevoSmartAudServiceListener
import com.dorbevo.sdk.device.DeviceCmdService
import com.dorbevo.sdk.device.bean.MTAreaInfo
import com.dorbevo.sdk.listener.OnActionResultListener
import rx.Observable
import java.util.concurrent.ConcurrentHashMap

/**
 * yripc's camera commands over the camera SDK's [DeviceCmdService]: the command parameters of each
 * bound device and hub (user, device map), the P2P token and SDK start, attribute reads and writes
 * (answered per command key as {key: {state, data|msg}}), removal and connection teardown.
 */
object DeviceCmdApi {
    const val TAG = "DeviceCmdApi"

    /** The file of the last audio recording. */
    var audioPath: String = ""
    var initAudioLister = false
    var audServiceListener: DorbevoSmartAudServiceListener? = null

    /** deviceId -> (user, the device's fields), for devices and for hubs. */
    private val deviceParams = ConcurrentHashMap<String, Pair<String, Map<String, Any?>>>()
    private val gatewayParams = ConcurrentHashMap<String, Pair<String, Map<String, Any?>>>()

    private fun service() = DeviceCmdService.getInstance(YRIPCServiceManager.getApplication())

    private fun uuidOf(map: Map<String, Any?>?): String? = (map?.get("uuid") ?: map?.get("deviceId"))?.toString()

    fun updateDeviceCmdParams(user: String, list: List<Map<String, Any?>>?) {
        list?.forEach { updateDeviceCmdParam(user, it) }
    }

    fun updateGatewayDeviceCmdParams(user: String, list: List<Map<String, Any?>>?) {
        list?.forEach { updateGatewayDeviceCmdParam(user, it) }
    }

    fun updateDeviceCmdParam(user: String, map: Map<String, Any?>?) {
        uuidOf(map)?.let { deviceParams[it] = user to map!! }
    }

    fun updateGatewayDeviceCmdParam(user: String, map: Map<String, Any?>?) {
        uuidOf(map)?.let { gatewayParams[it] = user to map!! }
    }

    fun clearDeviceCmdParams() {
        deviceParams.clear()
        gatewayParams.clear()
    }

    fun setupToken(token: String, appId: String) {
        service().setupToken(appId, token)
    }

    fun initP2PSdk(enableBle: Int, bleAdvInterval: Int, logPath: String) {
        service()
    }

    fun destroyAllConn() {
        service().destroyAllConn(null)
    }

    /**
     * Reads [cmdKey] from the device's cached settings: {cmdKey: {state: true, data}} or state false;
     * an SdCardInfo not cached is asked of the camera, as {formatStatus, free, total}.
     */
    fun getRxAttr(deviceId: String, cmdKey: String): Observable<MutableMap<String, Any?>> {
        val cached = YRSettingInfoManager.getDeviceSettingInfo(deviceId)?.get(cmdKey)
        if (cached == null && cmdKey == "SdCardInfo") return Observable.create { subscriber ->
            service().getSdCardInfo(deviceId) { code, card ->
                val inner = if (code == 0 && card != null) mutableMapOf<String, Any?>("state" to true,
                    "data" to mapOf("formatStatus" to card.formatStatus, "free" to card.free, "total" to card.total))
                else mutableMapOf<String, Any?>("state" to false, "msg" to "$cmdKey: camera answered $code")
                subscriber.onNext(mutableMapOf<String, Any?>(cmdKey to inner))
                subscriber.onCompleted()
            }
        }
        val inner = if (cached != null) mutableMapOf<String, Any?>("state" to true, "data" to cached)
        else mutableMapOf<String, Any?>("state" to false, "msg" to "$cmdKey not known for $deviceId")
        return Observable.just(mutableMapOf<String, Any?>(cmdKey to inner))
    }

    /** Writes [cmdKey] through [setAttr]; emits its answer. */
    fun setRxAttr(deviceId: String, cmdKey: String, requestMap: Map<String, Any?>): Observable<Map<String, Any?>> =
        Observable.create { subscriber ->
            SetRxAttrLambda(deviceId, cmdKey, requestMap).invoke { result ->
                subscriber.onNext(result)
                subscriber.onCompleted()
            }
        }

    /**
     * Sets [cmdKey] of a known device: its value is kept in the device's settings and the answer is
     * {cmdKey: {state: true}}; an unknown device answers state false.
     */
    fun setAttr(deviceId: String, cmdKey: String, requestMap: Map<String, Any?>, resultCallback: (Map<String, Any?>) -> Unit) {
        val known = deviceParams.containsKey(deviceId) || gatewayParams.containsKey(deviceId)
        if (known) {
            val value: Any = requestMap[cmdKey] ?: requestMap
            YRSettingInfoManager.mergeDeviceSettingInfo(deviceId, mapOf(cmdKey to value))
        }
        val inner = if (known) mapOf<String, Any?>("state" to true) else mapOf<String, Any?>("state" to false, "msg" to "unknown device $deviceId")
        resultCallback(mapOf(cmdKey to inner))
    }

    fun setMTAreaInfo(deviceId: String, cmdKey: String, info: MTAreaInfo, resultCallback: (Map<String, Any?>) -> Unit) {
        service().setMTAreaInfo(deviceId, info) { result ->
            resultCallback(mapOf(cmdKey to mapOf("state" to (result == 0))))
        }
    }

    /** The device's cached settings, or the error callback when none are known. */
    fun getDeviceSetting(deviceId: String, errorCallback: (Boolean, String) -> Unit, resultCallback: (Map<String, Any?>?) -> Unit) {
        val settings = YRSettingInfoManager.getDeviceSettingInfo(deviceId)
        if (settings == null && !deviceParams.containsKey(deviceId)) {
            errorCallback(false, "unknown device $deviceId")
        } else {
            resultCallback(settings)
        }
    }

    /** Unbinds a device of the account on the device itself; [callback] gets the SDK's result code. */
    fun removeDevice(deviceId: String, uid: String, account: String, uuid: String, isOnline: Boolean, callback: (Int) -> Unit) {
        if (!isOnline) {
            callback(0)
            return
        }
        service().unbindDevice(uuid, uid, OnActionResultListener { result -> callback(result) })
    }

    /** A shared or offline device is not asked: only the local command parameters go. */
    /** Deletes a device the camera cannot unbind (offline or shared) on the cloud; [callback] gets 0 once it is gone. */
    fun removeDeviceForOffLineOrShared(deviceId: String, uid: String, account: String, isSubDevice: Boolean, pDeviceId: String, callback: (Int) -> Unit) {
        deviceParams.remove(deviceId)
        DeviceCmdApiPresenter().removeDeviceForOffLineOrShared(deviceId, uid, account, isSubDevice, pDeviceId, OnActionResultListener { callback(it) })
    }

    /** The device's cloud-storage pack from the cloud, answered through [QueryCloudStorageInfoHandler]. */
    fun queryCloudStorageInfo(deviceId: String, cmdKey: String, callback: (Map<String, Any?>?) -> Unit) {
        com.braderix.yripc.repository.WebApi.requestGetSecret("pack/info", mapOf("uuid" to deviceId), mapOf(),
            QueryCloudStorageInfoHandler(deviceId, cmdKey) { callback(it) })
    }

    fun removeFrequentLocationCache(deviceId: String, callback: (Boolean) -> Unit) {
        deviceParams.remove(deviceId)
        gatewayParams.remove(deviceId)
        callback(true)
    }
}
