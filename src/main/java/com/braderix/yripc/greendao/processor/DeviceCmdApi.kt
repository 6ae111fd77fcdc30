package com.braderix.yripc.greendao.processor

import com.braderix.yripc.middleservice.helper.YRDeviceAttrHelper
import com.braderix.yripc.middleservice.helper.YRIPCHelper
import com.braderix.yripc.middleservice.manager.YRDeviceInfoManager
import com.braderix.yripc.middleservice.manager.YRGatewayManager
import com.braderix.yripc.middleservice.manager.YRIPCServiceManager
import com.braderix.yripc.middleservice.manager.YRSettingInfoManager
import com.dorbevo.sdk.audio.DorbevoSmartAudServiceListener
import com.dorbevo.sdk.bean.IpcType
import com.dorbevo.sdk.device.DeviceCmdService
import com.dorbevo.sdk.device.bean.MTAreaInfo
import com.dorbevo.sdk.device.bean.MotionDetectLevel
import com.dorbevo.sdk.device.bean.SoundDetectLevel
import com.dorbevo.sdk.device.bean.hub.PirPlan
import com.dorbevo.sdk.device.listener.OnSwitchStateListener
import com.dorbevo.sdk.listener.OnActionResultListener
import com.mivizo.base.utils.DataFormatUtil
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

    /**
     * A setting the camera holds as one value: the command that writes it (the request's int) and
     * the one that reads it back (code, value).
     */
    private class CameraAttr(
        val write: DeviceCmdService.(String, Int, OnActionResultListener) -> Unit,
        val read: DeviceCmdService.(String, (Int, Any?) -> Unit) -> Unit,
    )

    /** An on/off setting: 1 is on; read back as 1 or 0. */
    private fun switch(
        write: DeviceCmdService.(String, Boolean, OnActionResultListener) -> Unit,
        read: DeviceCmdService.(String, OnSwitchStateListener) -> Unit,
    ) = CameraAttr({ id, value, listener -> write(id, value == 1, listener) },
        { id, answer -> read(id, OnSwitchStateListener { code, on -> answer(code, if (on) 1 else 0) }) })

    private val motionLevel = CameraAttr({ id, value, listener -> setMotionDetectLevel(id, MotionDetectLevel.getMotionDetectLevel(value), listener) },
        { id, answer -> getMotionDetectLevel(id) { code, level -> answer(code, level?.intValue) } })
    private val soundLevel = CameraAttr({ id, value, listener -> setSoundDetectLevel(id, SoundDetectLevel.getSoundDetectLevel(value), listener) },
        { id, answer -> getSoundDetectLevel(id) { code, level -> answer(code, level?.intValue) } })

    /** The settings the camera itself holds, by command key. */
    private val cameraAttrs: Map<String, CameraAttr> = mapOf(
        "LedOnOff" to switch(DeviceCmdService::setLED, DeviceCmdService::getLED),
        "MotionTrackSw" to switch(DeviceCmdService::setMotionTrack, DeviceCmdService::getMotionTrack),
        "AudioRecordSw" to switch(DeviceCmdService::setRecordWithAudio, DeviceCmdService::getRecordWithAudio),
        "ImageFlipSw" to switch(DeviceCmdService::setRotateImg, DeviceCmdService::getRotateImg),
        "LoopRecord" to switch(DeviceCmdService::setLoopRecord, DeviceCmdService::getLoopRecord),
        "CryDetectSW" to switch(DeviceCmdService::setDetectCry, DeviceCmdService::getDetectCry),
        "StartUpSound" to switch(DeviceCmdService::setPowerOnAudioPlay, DeviceCmdService::getPowerOnAudioPlay),
        "Tamper" to switch(DeviceCmdService::camSetTamper, DeviceCmdService::camGetTamper),
        "DoorbellPressAudio" to switch(DeviceCmdService::camSetDoorbellPressAudio, DeviceCmdService::camGetDoorbellPressAudio),
        "HumanShapeDetectSW" to switch(DeviceCmdService::camSetPDMode, DeviceCmdService::camGetPDMode),
        "MotionDetectSW" to motionLevel,
        "MotionDetectCurrentMode" to motionLevel,
        "SoundDetectSW" to soundLevel,
        "SoundDetectCurrentMode" to soundLevel,
        "IrLedMode" to CameraAttr(DeviceCmdService::setIcrWithInt, { id, answer -> getIcrWithInt(id) { code, mode -> answer(code, mode) } }),
        "PowerFreq" to CameraAttr(DeviceCmdService::camSetPowerFreq, { id, answer -> camGetPowerFreq(id) { code, freq -> answer(code, freq) } }),
    )

    /** The keys kept in the camera's PIR state (read, changed and written back whole). */
    private val pirKeys = setOf("SirenOnOff", "RecordingLength", "PirDetectSW", "PirDetectCurrentMode")

    /** Standalone battery cameras keep their PIR (and spotlight) settings in the V2 PIR state. */
    private fun isPirV2(deviceId: String): Boolean {
        val type = YRDeviceAttrHelper.getType(deviceParams[deviceId]?.second ?: YRDeviceInfoManager.getDevice(deviceId))
        return IpcType.getIpcType(type) in setOf(IpcType.EC810PRO, IpcType.HC320, IpcType.EC810_PLUS, IpcType.W1, IpcType.W2)
    }

    /** A camera read in the form the set handlers take: {cmdKey: {state: true, data}} or state false. */
    private fun readResult(cmdKey: String, code: Int, data: Any?): Map<String, Any?> = mapOf(cmdKey to
        if (code == 0 && data != null) mapOf("state" to true, "data" to data)
        else mapOf("state" to false, "msg" to "$cmdKey: camera answered $code"))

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
     * Reads [cmdKey]: a setting a known camera holds from the camera (kept in the settings), the name
     * from the device, anything else from the device's cached settings: {cmdKey: {state: true, data}}
     * or state false; an SdCardInfo not cached is asked of the camera, as {formatStatus, free, total}.
     */
    fun getRxAttr(deviceId: String, cmdKey: String): Observable<MutableMap<String, Any?>> {
        // A known camera's own value, kept for the next read; a camera that does not answer gives state false.
        val known = deviceParams.containsKey(deviceId) || gatewayParams.containsKey(deviceId)
        cameraAttrs[cmdKey]?.takeIf { known }?.let { attr -> return Observable.create { subscriber ->
            attr.read(service(), deviceId) { code, value ->
                if (code == 0 && value != null) YRIPCHelper.updateSingleAttr(deviceId, cmdKey, value)
                subscriber.onNext(readResult(cmdKey, code, value).toMutableMap())
                subscriber.onCompleted()
            }
        } }
        // The name is the device's own, as the cloud renamed it.
        if (cmdKey == "DeviceName") {
            val name = (YRDeviceInfoManager.getDevice(deviceId) ?: YRGatewayManager.getGateway(deviceId))?.get("name")
            return Observable.just(readResult(cmdKey, if (name != null) 0 else -1, name).toMutableMap())
        }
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
     * Sets [cmdKey] of a known device. A setting the camera holds is sent to it (a PIR or light
     * setting read, changed and written back whole), the doorbell's recording and playback run on
     * the audio service; what the camera took is kept in the device's settings and answered as
     * {cmdKey: {state: true, data}}, a camera that refuses or is not connected answers state false
     * and the settings keep their value. Any other key is the app's own: kept in the settings.
     * An unknown device answers state false.
     */
    fun setAttr(deviceId: String, cmdKey: String, requestMap: Map<String, Any?>, resultCallback: (Map<String, Any?>) -> Unit) {
        val known = deviceParams.containsKey(deviceId) || gatewayParams.containsKey(deviceId)
        if (!known) {
            resultCallback(mapOf(cmdKey to mapOf<String, Any?>("state" to false, "msg" to "unknown device $deviceId")))
            return
        }
        val dataMap = mutableMapOf<String, Any?>()
        val resultMap = mutableMapOf<String, Any?>()
        val service = service()
        val attr = cameraAttrs[cmdKey]
        when {
            attr != null -> {
                val value = DataFormatUtil.parseParamAsInt(requestMap, cmdKey)
                attr.write(service, deviceId, value, OnActionResultListener { code ->
                    if (code == 0) YRIPCHelper.updateSingleAttr(deviceId, cmdKey, value)
                    resultCallback(readResult(cmdKey, code, value))
                })
            }
            (cmdKey in pirKeys || cmdKey == "WhiteLightMode") && isPirV2(deviceId) -> service.getPirV2(deviceId) { code, state ->
                SetPirV2Callback(cmdKey, dataMap, resultMap, resultCallback, requestMap, deviceId).invoke(readResult(cmdKey, code, state))
            }
            cmdKey in pirKeys -> service.camGetPIRMode(deviceId) { code, state ->
                SetPirCallback(cmdKey, dataMap, resultMap, resultCallback, requestMap, deviceId).invoke(readResult(cmdKey, code, state))
            }
            cmdKey == "LightSW" -> service.getLightBrightness(deviceId) { code, brightness ->
                SetLightSwitchHandler(cmdKey, dataMap, resultMap, resultCallback, requestMap, deviceId).invoke(readResult(cmdKey, code, brightness))
            }
            cmdKey == "WhiteLightMode" -> service.getLightBrightness(deviceId) { code, brightness ->
                SetLightBrightnessHandler(cmdKey, dataMap, resultMap, resultCallback, requestMap, deviceId).invoke(readResult(cmdKey, code, brightness))
            }
            cmdKey == "StartRecording" -> StartAudRecordAction(deviceId, requestMap, cmdKey, dataMap, resultMap, resultCallback).invoke()
            cmdKey == "StopRecording" -> StopAudRecordAction(dataMap, resultMap, cmdKey, resultCallback).invoke()
            cmdKey == "StartAudPlay" -> StartAudioPlayAction(dataMap, resultMap, cmdKey, resultCallback).invoke()
            cmdKey == "PauseAudPlay" -> PauseAudPlayAction(dataMap, resultMap, cmdKey, resultCallback).invoke()
            cmdKey == "ResumeAudPlay" -> ResumeAudPlayAction(dataMap, resultMap, cmdKey, resultCallback).invoke()
            cmdKey == "StopAudPlay" -> StopAudPlayAction(dataMap, resultMap, cmdKey, resultCallback).invoke()
            else -> {
                YRSettingInfoManager.mergeDeviceSettingInfo(deviceId, mapOf(cmdKey to (requestMap[cmdKey] ?: requestMap)))
                resultCallback(mapOf(cmdKey to mapOf<String, Any?>("state" to true)))
            }
        }
    }

    /** Writes the PIR plan to the camera; kept in the settings under [cmdKey] once the camera took it. */
    fun syncPirPlan(deviceId: String, cmdKey: String, pirPlan: PirPlan, resultCallback: (Map<String, Any?>) -> Unit) {
        service().camSetPIRPlan(deviceId, pirPlan) { code ->
            if (code == 0) pirPlan.plan?.let { YRIPCHelper.updateSingleAttr(deviceId, cmdKey, it.toList()) }
            resultCallback(readResult(cmdKey, code, pirPlan.plan?.toList()))
        }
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
