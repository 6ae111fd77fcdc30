/*
 * Issues camera commands through the SDK's DeviceCmdService and the middle-service settings
 * routes, and reports results to callbacks as 0 for success and 1 for failure. Per-device
 * capabilities come from a cache built from the user's device list and matched against
 * deviceProfiles by model prefix. Commands that differ by device read that cache through
 * getCmdInfo and pick an SDK call from the product type. Each method that needs the application
 * answers its callback with a failure value when none is available. Several light operations read
 * the current brightness info and write it back changed.
 */
package com.braderix.xplayer.p2p

import com.braderix.xplayer.ui.helper.PlayerHelper
import com.mivizo.base.utils.DataFormatUtil.parseParamAsBoolean
import com.mivizo.base.utils.DataFormatUtil.parseParamAsInt
import com.mivizo.base.utils.DataFormatUtil.parseParamAsList
import com.mivizo.base.utils.DataFormatUtil.parseParamAsMap
import com.mivizo.base.utils.JsonConvertUtil.convertData
import com.mivizo.base.utils.JsonConvertUtil.convertToJson
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.google.gson.reflect.TypeToken
import com.dorbevo.sdk.device.DeviceCmdService
import com.dorbevo.sdk.device.bean.AlarmSoundRequest
import com.dorbevo.sdk.device.bean.PTZControlType
import com.dorbevo.sdk.device.bean.RecordFragment
import com.dorbevo.sdk.device.bean.SpeakerInfo
import com.braderix.xplayer.bean.deviceModel
import com.braderix.xplayer.constant.deviceProfiles
import com.braderix.xplayer.ui.repository.YRDeviceManager

/**
 * True for low-power product types that PlayerHelper.isProductType22 rejects; this selects the
 * cam-prefixed SDK calls in setAlarm and getRecordList.
 */
internal fun YRP2PDeviceCmdInfo.isStandardPlayable(): Boolean {
    return PlayerHelper.isLowPowerDevice(this.productType) && !this.isRemotePlayable()
}

internal fun YRP2PDeviceCmdInfo.isRemotePlayable(): Boolean {
    return PlayerHelper.isProductType22(this.productType)
}

internal fun YRP2PDeviceCmdInfo.isLocalPlayable(): Boolean {
    return PlayerHelper.isProductType21(this.productType)
}

object YRP2PDeviceCmdApi {

    private val TAG = YRP2PDeviceCmdApi::class.java.simpleName
    /**
     * Maps device ID to command info; entries are only ever added, so a cached device keeps its
     * first resolved profile.
     */
    private val deviceCache = linkedMapOf<String, YRP2PDeviceCmdInfo>()

    /**
     * Collapses every SDK code into the two values callers see: 0 stays 0, while -3 or 7 both
     * become 1.
     */
    private fun toResultCode(code: Int): Int = if (code == 0) 0 else 1

    internal fun isSuccessCode(code: Int): Boolean = code == 0

    /**
     * Requires a non-empty ID and a cached entry whose model is non-empty; an entry with an empty
     * model counts as missing.
     */
    private fun hasDeviceCmdInfo(deviceId: String): Boolean {
        if (deviceId.isNotEmpty()) {
            val deviceInfo = deviceCache[deviceId]
            if (!deviceInfo?.model.isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    fun refreshDeviceCache() {
        //当前所属用户使用有效的 设备ID->设备型号
        val deviceModels = YRDeviceManager.getDevices()
        // Only devices with an ID and a model that are not cached yet are resolved, so repeated
        // calls do no work for known devices.
        val devices = deviceModels.filter { model ->
            val needUpdate = model.deviceId.isNotEmpty()
                    && !deviceCache.containsKey(model.deviceId)
                    && model.deviceModel.isNotEmpty()
            needUpdate
        }

        // Each device takes the first profile whose "models" list holds a case-insensitive prefix
        // of its model; for example, a device model "ab12x" matches a profile listing "AB12".
        // Later matching profiles are never used.
        devices.forEach { model ->
            //按型号前缀匹配 models 列表中的设备配置
            val profile: Map<String, Any?>? = deviceProfiles.firstOrNull { profile ->
                val profileModels = profile.parseParamAsList<String>("models")
                val hasModel: Boolean = profileModels.any { modelCode ->
                    model.deviceModel.startsWith(modelCode, true)
                }
                hasModel
            }
            val modelType = profile.parseParamAsInt("modelType")
            val productType = profile.parseParamAsInt("productType")

            val deviceCaps = YRP2PDeviceCmdInfo(
                model.deviceModel,
                productType,
                modelType
            )
            deviceCache[model.deviceId] = deviceCaps
        }
    }

    /**
     * The SDK receives the token first and the app ID second; without an application the call
     * returns silently and no callback exists to report it.
     */
    fun setupToken(appId: String, token: String) {
        YRLog.e(TAG, "-->> updateNativeToken appId $appId")
        val application = YRActivityManager.getApplication() ?: return
        application.let { DeviceCmdService.getInstance(it).setupToken(token, appId) }
    }

    /**
     * A cache miss triggers a full refresh before a second lookup; the result is still null when
     * the device is not in the device list or has an empty model.
     */
    internal fun getCmdInfo(deviceId: String): YRP2PDeviceCmdInfo? {
        if (hasDeviceCmdInfo(deviceId)) {
            return deviceCache[deviceId]
        } else {
            refreshDeviceCache()
        }
        return deviceCache[deviceId]
    }

    /**
     * Applies the same rule as isStandardPlayable to a raw product type.
     */
    fun isSupportedType(productType: Int): Boolean =
        PlayerHelper.isLowPowerDevice(productType) && !PlayerHelper.isProductType22(productType)

    fun controlPtz(
        deviceId: String,
        ptzType: PTZControlType,
        callback: (Int) -> Unit
    ) {
        // The PTZ call needs no cached device info, so it works even for devices absent from the
        // cache.
        val application = YRActivityManager.getApplication() ?: run {
            callback(1)
            return
        }
        application.let {
            DeviceCmdService.getInstance(it).ptzControl(deviceId, ptzType) { code ->
                callback(toResultCode(code))
            }
        }
    }

    fun setLightPower(deviceId: String, on: Boolean, callback: (Int) -> Unit) {
        val deviceInfo = getCmdInfo(deviceId)
        if (deviceInfo == null) {
            callback(1)
            return
        }
        val application = YRActivityManager.getApplication() ?: run {
            callback(1)
            return
        }

        // The direct on/off call is used unless isProductType21 holds or the model starts with
        // "GL1"; those devices take the brightness read-modify-write path below.
        val isLocal = !deviceInfo.isLocalPlayable() && !deviceInfo.model.startsWith("GL1")
        if (isLocal) {
            application.let {
                DeviceCmdService.getInstance(it).setLight(deviceId, on) { code ->
                    callback(toResultCode(code))
                }
            }
            return
        }

        application.let {
            // Reads the current brightness info so that writing it back keeps its other fields.
            // Devices for which isLocalPlayable holds get mode 5 or 6, and the rest get status 1
            // or 0. A failed read or a null info reports 1 without writing.
            DeviceCmdService.getInstance(it).getLightBrightness(deviceId) { code, info ->
                if (isSuccessCode(toResultCode(code)) && info != null) {
                    if (deviceInfo.isLocalPlayable()) {
                        info.mode = if (on) 5 else 6
                    } else {
                        info.status = if (on) 1 else 0
                    }
                    application.let { originApplication ->
                        DeviceCmdService.getInstance(originApplication).setLightBrightness(deviceId, info) { code ->
                            callback(toResultCode(code))
                        }
                    }
                } else {
                    callback(1)
                }
            }
        }
    }

    fun queryLightLevel(
        deviceId: String,
        callback: (Int, Map<String, Any?>?) -> Unit
    ) {
        val application = YRActivityManager.getApplication() ?: run {
            callback(1, null)
            return
        }

        application.let {
            // When the SDK returns no info the level is reported as 0, together with whatever code
            // the SDK gave.
            DeviceCmdService.getInstance(it).getLightBrightness(deviceId) { code, info ->
                callback(toResultCode(code), mapOf("lightLevel" to (info?.brightness ?: 0)))
            }
        }
    }

    fun setLightLevel(deviceId: String, params: Map<String, Any?>, callback: (Int) -> Unit) {
        val application = YRActivityManager.getApplication() ?: run {
            callback(1)
            return
        }
        // The level is parsed before the device query, and the written info always uses mode 5
        // whatever mode it had before.
        val level = params.parseParamAsInt("lightLevel")

        application.let {
            DeviceCmdService.getInstance(it).getLightBrightness(deviceId) { code, info ->
                if (isSuccessCode(toResultCode(code)) && info != null) {
                    info.mode = 5
                    info.brightness = level
                    application.let { originApplication ->
                        DeviceCmdService.getInstance(originApplication).setLightBrightness(deviceId, info) { code ->
                            callback(toResultCode(code))
                        }
                    }
                } else {
                    callback(1)
                }
            }
        }
    }

    /**
     * Sends two reads of "SdCardInfo", first a blocking one through getSettings and then an
     * asynchronous HTTP one, so the callback can be invoked twice.
     */
    fun getSdCardInfo(deviceId: String, callback: (Int, Map<String, Any?>?) -> Unit) {
        YRIPCApi.getSettings(
            deviceId,
            listOf( "SdCardInfo")
        ) { isSuccess, response ->
            YRLog.e(TAG, "-->> getSDCardInfo getSDInfo isRequestHttp:false isSuccess $isSuccess response $response ")
            if (isSuccess) {
                val respMap = response as? Map<String, Any?>
                // The status comes from SdCardInfo.data; without a formatStatus key the result is
                // null but is still reported with code 0.
                val dataMap = respMap.parseParamAsMap("SdCardInfo").parseParamAsMap("data")
                val sdCard = if (dataMap.containsKey("formatStatus")) {
                    PlayerHelper.getSDStatusValue(
                        dataMap.parseParamAsInt("formatStatus"),
                        dataMap.parseParamAsInt("free"),
                        dataMap.parseParamAsInt("total")
                    )
                } else {
                    null
                }
                callback(0, sdCard)
            } else {
                callback(1, null)
            }
        }
        YRIPCApi.requestSettingsAsync(
            deviceId,
            isRequestHttp = true,
            atrList = listOf("SdCardInfo")
        ) { isSuccess, response ->
            YRLog.e(TAG, "-->> getSDCardInfo getSDInfo isRequestHttp:true isSuccess $isSuccess response $response ")
            if (isSuccess) {
                val responseMap = response as? Map<String, Any?>
                val dataMap = responseMap.parseParamAsMap("SdCardInfo").parseParamAsMap("data")
                val sdCard = if (dataMap.containsKey("formatStatus")) {
                    PlayerHelper.getSDStatusValue(
                        dataMap.parseParamAsInt("formatStatus"),
                        dataMap.parseParamAsInt("free"),
                        dataMap.parseParamAsInt("total")
                    )
                } else {
                    null
                }
                callback(0, sdCard)
            } else {
                callback(1, null)
            }
        }
    }

    fun setAlarm(deviceId: String, on: Boolean, callback: (Int) -> Unit) {
        val deviceInfo = getCmdInfo(deviceId)
        if (deviceInfo == null) {
            callback(1)
            return
        }
        val application = YRActivityManager.getApplication() ?: run {
            callback(1)
            return
        }
        // Standard-playable devices use the cam alarm start and stop calls; every other device
        // gets an alarm-sound request.
        if (deviceInfo.isStandardPlayable()) {
            if (on) {
                application.let { DeviceCmdService.getInstance(it).camStartAlarm(deviceId) { code ->
                    callback(toResultCode(code))
                }}
            } else {
                application.let { DeviceCmdService.getInstance(it).camStopAlarm(deviceId) { code ->
                    callback(toResultCode(code))
                }}
            }
        } else {
            // On gives open 1, dur 60 and times 1; off gives 0 for all three; type is always 0.
            val request = AlarmSoundRequest().apply {
                open = if (on) 1 else 0
                type = 0
                dur = if (on) 60 else 0
                times = if (on) 1 else 0
            }
            application.let { DeviceCmdService.getInstance(it).setAlarmSound(deviceId, request) { code ->
                callback(toResultCode(code))
            }}
        }
    }

    fun closeSleep(deviceId: String, callback: (Boolean) -> Unit) {
        val application = YRActivityManager.getApplication() ?: run {
            callback(false)
            return
        }
        // Sets the CameraOnOff setting to 1 over the HTTP route; the application is only checked,
        // not used.
        val settingsList = listOf(
            mapOf<String, Any?>(
                "CameraOnOff" to mapOf<String, Any?>("CameraOnOff" to 1)
            )
        )
        YRIPCApi.setSettingsAsync(deviceId, true, settingsList) { success, data ->
            if (success) {
                // The payload is turned into a map through a JSON round trip, and the callback
                // gets the parsed CameraOnOff value rather than the request's success flag.
                val dataMap = convertData(convertToJson(data), object : TypeToken<Map<String, Any?>>() {})
                callback(dataMap.parseParamAsBoolean("CameraOnOff"))
            } else {
                callback(false)
            }
        }
    }

    fun getRecordDays(
        deviceId: String,
        callback: (Int, List<Int>?) -> Unit
    ) {
        val application = YRActivityManager.getApplication() ?: run {
            callback(1, null)
            return
        }
        application.let {
            DeviceCmdService.getInstance(it).getSDcardRecDay(deviceId) { code, richList, intTime ->
                YRLog.e(TAG, "-->> getSdcardRecDay deviceId $deviceId code:$code list:$richList today:$intTime")
                // The SDK list is copied with toList and a null list stays null; the third SDK
                // value is only logged.
                callback(toResultCode(code), richList?.toList())
            }
        }
    }

    fun getRecordList(
        deviceId: String,
        timeStamp: Long,
        callback: (Int, List<RecordFragment?>?) -> Unit
    ) {
        val deviceInfo = getCmdInfo(deviceId)
        if (deviceInfo == null) {
            callback(1, null)
            return
        }
        val application = YRActivityManager.getApplication() ?: run {
            callback(1, null)
            return
        }
        // Standard-playable devices query with the timestamp narrowed to Int by toInt, which keeps
        // only its low 32 bits; other devices pass the Long unchanged.
        if (deviceInfo.isStandardPlayable()) {
            application.let { DeviceCmdService.getInstance(it).camGetRecList(deviceId, timeStamp.toInt()) { code, recordFragments ->
                callback(toResultCode(code), recordFragments?.toList())
            }}
        } else {
            application.let { DeviceCmdService.getInstance(it).getSDcardRecordList(deviceId, timeStamp) { code, recordFragments ->
                callback(toResultCode(code), recordFragments?.toList())
            }}
        }
    }

    /**
     * Passes the SDK speaker info through unchanged, with the code collapsed by toResultCode.
     */
    fun getSpeakerInfo2(deviceId: String, callback: (Int, SpeakerInfo?) -> Unit) {
        val application = YRActivityManager.getApplication() ?: run {
            callback(1, null)
            return
        }
        application.let {
            DeviceCmdService.getInstance(it).getSpeakerInfo(deviceId) { code, speakerInfo ->
                YRLog.e(TAG, "-->> getSpeakerInfo deviceId $deviceId talkSoundOpen ${speakerInfo?.talkSoundOpen} alarmSoundOpen ${speakerInfo?.alarmSoundOpen}")
                callback(toResultCode(code), speakerInfo)
            }
        }
    }

}
