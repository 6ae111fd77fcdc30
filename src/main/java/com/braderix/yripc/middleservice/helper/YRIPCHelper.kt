package com.braderix.yripc.middleservice.helper

import android.icu.util.TimeZone
import com.alibaba.fastjson.TypeReference
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.dorbevo.common.utils.configure.CountryUtil
import com.dorbevo.sdk.device.DeviceCmdService
import com.dorbevo.sdk.device.bean.FormatInfo
import com.braderix.YRCXSDK
import com.braderix.yripc.bean.DeviceInfo
import com.dorbevo.sdk.bean.IpcType
import com.braderix.yripc.bean.PackInfo
import com.braderix.yripc.cache.DeviceConnectionCache
import com.braderix.yripc.greendao.entity.DeviceInfoEntity
import com.braderix.yripc.greendao.processor.DeviceCmdApi
import com.braderix.yripc.greendao.processor.DeviceInfoApi
import com.braderix.yripc.greendao.processor.DeviceSettingApi
import com.braderix.yripc.greendao.processor.GatewayApi
import com.braderix.yripc.greendao.processor.P2PConnectManger
import com.braderix.yripc.middleservice.manager.YRDeviceInfoManager
import com.braderix.yripc.middleservice.manager.YRGatewayManager
import com.braderix.yripc.middleservice.manager.YRIPCServiceManager
import com.braderix.yripc.middleservice.manager.YRSettingInfoManager
import com.braderix.yripc.websocket.WebSocketHandlerManager
import java.util.Date
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * A single stateless-by-call object whose lists and description map are filled once, when the
 * object is first touched.
 */
object YRIPCHelper {
    /**
     * Returns the object itself, so `instance` and the object name reach the same state.
     */
    val instance: YRIPCHelper get() = this

    /*
     监听报警侦测开关属性列表
     */
    private val detectSwitchKeys = listOf(
        "HumanDetectSW", "HumanDetectCurrentMode",
        "FaceDetectSW", "FaceDetectCurrentMode",
        "VehicleDetectSW", "VehicleDetectCurrentMode",
        "PackageDetectSW", "PackageDetectCurrentMode",
        "AnimalDetectSW", "AnimalDetectCurrentMode"
        )

    /**
     * 命令下发属性列表
     */
    private val commandKeys = listOf("Reboot", "SyncTime", "StartOTA", "SDCardFormat",
        "DelDevice", "FrequentLocation", "ResetFactory", "MovePTZ"
    )

    /**
     * Maps each attribute key to a two-entry map: "msg", a human-readable label, and "method", a
     * list of "get" and/or "set". It is filled in init and only read afterwards, through
     * getAttrDescriptionJson.
     */
    private val attrDescriptions: MutableMap<String, Map<String, Any?>> = mutableMapOf()

    /**
     * Resolves to the simple class name of this object and tags every log line written here.
     */
    private val TAG = this::class.java.simpleName

    /**
     * Entries are written in order, so a key given twice would keep only its last value. The map
     * is then complete before any public method can run.
     */
    init {
        attrDescriptions["DeviceName"] = mapOf("msg" to "设备名称", "method" to listOf("set"))
        attrDescriptions["CameraOnOff"] = mapOf("msg" to "设备休眠开关", "method" to listOf("get", "set"))
        attrDescriptions["LedOnOff"] = mapOf("msg" to "设备led开关", "method" to listOf("get", "set"))
        attrDescriptions["MotionTrackSw"] = mapOf("msg" to "设备移动追踪开关", "method" to listOf("get", "set"))
        attrDescriptions["NotificationSW"] = mapOf("msg" to "设备侦测通知开关", "method" to listOf("get", "set"))
        attrDescriptions["AudioRecordSw"] = mapOf("msg" to "设备声音录制开关", "method" to listOf("get", "set"))
        attrDescriptions["ImageFlipSw"] = mapOf("msg" to "设备声音录制开关", "method" to listOf("get", "set"))
        attrDescriptions["MotionDetectSW"] = mapOf("msg" to "设备移动侦测开关", "method" to listOf("get", "set"))
        attrDescriptions["MotionDetectCurrentMode"] = mapOf("msg" to "设备移动侦测灵敏度", "method" to listOf("get","set"))
        attrDescriptions["MotionDetectZone"] = mapOf("msg" to "设备移动侦测区域", "method" to listOf("get","set"))
        attrDescriptions["MotionDetectZoneSW"] = mapOf("msg" to "设备移动侦测区域开关", "method" to listOf("get","set"))
        attrDescriptions["MotionDetectSchedule"] = mapOf("msg" to "移动侦测计划", "method" to listOf("get","set"))
        attrDescriptions["SoundDetectSW"] = mapOf("msg" to "设备声音侦测开关", "method" to listOf("get","set"))
        attrDescriptions["SoundDetectCurrentMode"] = mapOf("msg" to "设备声音侦测灵敏度", "method" to listOf("get","set"))
        attrDescriptions["SoundDetectSchedule"] = mapOf("msg" to "声音侦测计划", "method" to listOf("get","set"))
        attrDescriptions["PirDetectSW"] = mapOf("msg" to "设备PIR侦测开关", "method" to listOf("get","set"))
        attrDescriptions["PirDetectCurrentMode"] = mapOf("msg" to "设备PIR侦测灵敏度", "method" to listOf("get","set"))
        attrDescriptions["PirDetectSchedule"] = mapOf("msg" to "pir侦测计划", "method" to listOf("get","set"))
        attrDescriptions["CryDetectSW"] = mapOf("msg" to "哭声侦测开关", "method" to listOf("get","set"))
        attrDescriptions["IrLedMode"] = mapOf("msg" to "设备夜视", "method" to listOf("get","set"))
        attrDescriptions["LoopRecord"] = mapOf("msg" to "设备循环录制", "method" to listOf("get","set"))
        attrDescriptions["WhiteLightMode"] = mapOf("msg" to "设备聚光灯", "method" to listOf("get","set"))
        attrDescriptions["HumanDetectSW"] = mapOf("msg" to "人形侦测开关", "method" to listOf("get","set"))
        attrDescriptions["HumanDetectCurrentMode"] = mapOf("msg" to "人形侦测灵敏度", "method" to listOf("get","set"))
        attrDescriptions["FaceDetectSW"] = mapOf("msg" to "人脸侦测开关", "method" to listOf("get","set"))
        attrDescriptions["FaceDetectCurrentMode"] = mapOf("msg" to "人脸侦测灵敏度", "method" to listOf("get","set"))
        attrDescriptions["VehicleDetectSW"] = mapOf("msg" to "车辆侦测开关", "method" to listOf("get","set"))
        attrDescriptions["VehicleDetectCurrentMode"] = mapOf("msg" to "车辆侦测灵敏度", "method" to listOf("get","set"))
        attrDescriptions["PackageDetectSW"] = mapOf("msg" to "包裹侦测开关", "method" to listOf("get","set"))
        attrDescriptions["PackageDetectCurrentMode"] = mapOf("msg" to "包裹侦测灵敏度", "method" to listOf("get","set"))
        attrDescriptions["AnimalDetectSW"] = mapOf("msg" to "动物侦测开关", "method" to listOf("get","set"))
        attrDescriptions["AnimalDetectCurrentMode"] = mapOf("msg" to "动物侦测灵敏度", "method" to listOf("get","set"))
        attrDescriptions["Temperature"] = mapOf("msg" to "NB2温度", "method" to listOf("get","set"))
        attrDescriptions["AmbientTemp"] = mapOf("msg" to "NB2温度", "method" to listOf("get","set"))
        attrDescriptions["Tamper"] = mapOf("msg" to "防盗报警", "method" to listOf("get","set"))
        attrDescriptions["HumanShapeDetectSW"] = mapOf("msg" to "门铃人形侦测开关", "method" to listOf("get","set"))
        attrDescriptions["HumanShapeDetectZoneSW"] = mapOf("msg" to "门铃人形区域侦测开关", "method" to listOf("get","set"))
        attrDescriptions["HumanShapeDetectZone"] = mapOf("msg" to "门铃人形区域侦测值", "method" to listOf("get","set"))
        attrDescriptions["DoorbellPressAudio"] = mapOf("msg" to "门铃声音", "method" to listOf("get","set"))
        attrDescriptions["PowerFreq"] = mapOf("msg" to "门铃防闪烁", "method" to listOf("get","set"))
        attrDescriptions["Ringtone"] = mapOf("msg" to "当前基站铃声的index", "method" to listOf("get","set"))
        attrDescriptions["camSendQuickReplyMsg"] = mapOf("msg" to "保存门铃自定义响应", "method" to listOf("set"))
        attrDescriptions["RecordingLength"] = mapOf("msg" to "门铃录音长度", "method" to listOf("get","set"))
        attrDescriptions["StartRecording"] = mapOf("msg" to "门铃自定义录音 开始录音", "method" to listOf("set"))
        attrDescriptions["StopRecording"] = mapOf("msg" to "门铃自定义录音 停止录音", "method" to listOf("set"))
        attrDescriptions["StartAudPlay"] = mapOf("msg" to "门铃自定义录音 播放录音", "method" to listOf("set"))
        attrDescriptions["PauseAudPlay"] = mapOf("msg" to "门铃自定义录音 暂停播放录音", "method" to listOf("set"))
        attrDescriptions["ResumeAudPlay"] = mapOf("msg" to "门铃自定义录音 恢复播放录音", "method" to listOf("set"))
        attrDescriptions["StopAudPlay"] = mapOf("msg" to "门铃自定义录音 停止播放录音", "method" to listOf("set"))
        attrDescriptions["SaveAudInfo"] = mapOf("msg" to "门铃自定义录音 恢复播放录音", "method" to listOf("set"))
        attrDescriptions["NightVision"] = mapOf("msg" to "super cam 夜视模式", "method" to listOf("get","set"))
        attrDescriptions["LightSW"] = mapOf("msg" to "灯的开关", "method" to listOf("get","set"))
        attrDescriptions["LightSwSchedule"] = mapOf("msg" to "灯的定时任务", "method" to listOf("get","set"))
        attrDescriptions["LowBatteryAlarmThreshold"] = mapOf("msg" to "低电量报警阈值", "method" to listOf("get","set"))
        attrDescriptions["BatteryPercentage"] = mapOf("msg" to "电量值", "method" to listOf("get","set"))
        attrDescriptions["VideoRecordDuration"] = mapOf("msg" to "录制时长", "method" to listOf("get","set"))
        attrDescriptions["AlarmInterval"] = mapOf("msg" to "报警间隔", "method" to listOf("get","set"))
        attrDescriptions["HumanFrameSW"] = mapOf("msg" to "人形框开关", "method" to listOf("get","set"))
        attrDescriptions["AlarmSoundSW"] = mapOf("msg" to "报警声开关设置", "method" to listOf("get","set"))
        attrDescriptions["StartUpSound"] = mapOf("msg" to "开机启动声音", "method" to listOf("get", "set"))
        attrDescriptions["RingtoneVolum"] = mapOf("msg" to "基站声音长度", "method" to listOf("get","set"))
        attrDescriptions["DownloadRingtone"] = mapOf("msg" to "基站铃声下载", "method" to listOf("set"))
        attrDescriptions["SirenOnOff"] = mapOf("msg" to "警笛", "method" to listOf("get","set"))
        attrDescriptions["SdCardInfo"] = mapOf("msg" to "设备卡信息", "method" to listOf("get"))
        attrDescriptions["Mac"] = mapOf("msg" to "Mac", "method" to listOf("get"))
        attrDescriptions["RSSI"] = mapOf("msg" to "RSSI", "method" to listOf("get"))
        attrDescriptions["OnlineStatus"] = mapOf("msg" to "设备在线状态", "method" to listOf("get"))
        attrDescriptions["ProductName"] = mapOf("msg" to "设备型号名称", "method" to listOf("get"))
        attrDescriptions["FirmwareVer"] = mapOf("msg" to "设备版本", "method" to listOf("get"))
        attrDescriptions["IPAddr"] = mapOf("msg" to "设备IP地址", "method" to listOf("get"))
        attrDescriptions["OTAStatus"] = mapOf("msg" to "设备OTA升级状态", "method" to listOf("get"))
        attrDescriptions["StartOTA"] = mapOf("msg" to "设备开始OTA升级", "method" to listOf("set"))
        attrDescriptions["ChargeStatus"] = mapOf("msg" to "充电状态", "method" to listOf("get"))
        attrDescriptions["BatteryStatus"] = mapOf("msg" to "电量值", "method" to listOf("get"))
        attrDescriptions["SSID"] = mapOf("msg" to "WIFI名称", "method" to listOf("get"))
        attrDescriptions["SyncTime"] = mapOf("msg" to "设备同步时间", "method" to listOf("set"))
        attrDescriptions["SDCardFormat"] = mapOf("msg" to "设备格式化卡", "method" to listOf("set"))
        attrDescriptions["FrequentLocation"] = mapOf("msg" to "设备常看位置", "method" to listOf("get", "set"))
        attrDescriptions["ResetFactory"] = mapOf("msg" to "设备恢复出厂设置", "method" to listOf("set"))
        attrDescriptions["MovePTZ"] = mapOf("msg" to "设备摇头控制", "method" to listOf("set"))
        attrDescriptions["PersonFilterEnabled"] = mapOf("msg" to "人形过滤便能", "method" to listOf("get", "set"))
        attrDescriptions["OnvifLoginInfo"] = mapOf("msg" to "ONVIF登录信息", "method" to listOf("get"))
        attrDescriptions["OnvifMediaInfo"] = mapOf("msg" to "Onvif媒体信息", "method" to listOf("get"))
    }

    /**
     * Returns the same list instance every time. It is read-only, so callers cannot change the
     * keys that isDetectSwitchKey checks.
     */
    fun getDetectSwitchKeys(): List<String> {
        return detectSwitchKeys
    }

    /**
     * Returns the connection strategy sent with init_connect. A null or empty model gives 0. A
     * model present in the device configure map gives its "connect_strategy" value, parsed as a
     * double and truncated, so 2.0 becomes 2. A model missing from that map gives 1 only when
     * IpcType resolves it to GW5, and 0 otherwise.
     */
    fun getConnectStrategy(model: String?): Int {
        if (model.isNullOrEmpty()) {
            return 0
        }
        val configMap = YRIPCServiceManager.getDeviceConfigureMap()
        return if (configMap.containsKey(model)) {
            // A safe cast. A config entry that is not a map becomes null here, and the value then
            // depends on how DataFormatUtil parses a null map.
            val modelConfigureMap = configMap[model] as? MutableMap<String, Any?>
            DataFormatUtil.parseParamAsDouble(modelConfigureMap, "connect_strategy").toInt()
        } else {
            if(IpcType.getIpcType(model) == IpcType.GW5){
                return 1
            }
            0
        }
    }

    /**
     * Result is in milliseconds: the raw offset of the country-configured zone plus the current
     * DST saving. For example, a raw offset of 3,600,000 with DST active (3,600,000) gives
     * 7,200,000.
     */
    fun getTimeZoneOffset(): Int {
        val timeZone = TimeZone.getTimeZone(CountryUtil.getTimeZoneId())
        // The DST part comes from getTimeZoneDstOffset, which reads the JVM default zone rather
        // than the zone ID used on the line before.
        return timeZone.rawOffset + getTimeZoneDstOffset()
    }

    /**
     * Reads the stored device rows for the account and parses each row's JSON data into a map.
     * Rows that parse to an empty map are dropped, and a null result from the database yields an
     * empty list rather than null.
     */
    fun getDeviceListFromDb(account: String?): MutableList<MutableMap<String, Any?>> {
        val deviceList = mutableListOf<MutableMap<String, Any?>>()
        val cacheList = DeviceInfoApi.getDeviceInfoList(account)
        YRLog.d(TAG, "-->> getDeviceListFromDb cacheList $cacheList")
        cacheList?.forEach {
            val dataMap = MapHelper.fastJsonParseMap(it.data)
            if(dataMap.isNotEmpty()){
                deviceList.add(dataMap)
            }
        }
        return deviceList
    }

    /**
     * Returns null when the input list or the parent id is null or empty. Otherwise it returns the
     * entities whose parsed JSON has a "puuid" equal to the given id, ignoring case. If nothing
     * matches, the result is an empty list, not null.
     */
    fun getDevicesByParentId(deviceList: MutableList<DeviceInfoEntity>?, puuid: String?): MutableList<DeviceInfoEntity>? {
        if (deviceList.isNullOrEmpty()) return null
        if (puuid.isNullOrEmpty()) return null

        val result = deviceList.filter { deviceInfo ->
            val deviceInfoMap = deviceInfo.data?.let { MapHelper.fastJsonParseMap(it) }
            deviceInfoMap != null && deviceInfoMap.containsKey("puuid")
                    && DataFormatUtil.parseParamAsString(deviceInfoMap, "puuid").equals(puuid, true)
        }
        return result.toMutableList()
    }

    /**
     * Same flow as getDeviceListFromDb, applied to gateway rows: parse each row's JSON and keep
     * only non-empty maps.
     */
    fun getGatewayListFromDb(account: String?): MutableList<MutableMap<String, Any?>> {
        val gatewayList = mutableListOf<MutableMap<String, Any?>>()
        val cacheList = GatewayApi.getGatewayList(account)
        YRLog.d(TAG, "-->> getGatewayListFromDb cacheList $cacheList")
        cacheList?.forEach {
            val dataMap = MapHelper.fastJsonParseMap(it.data)
            if(dataMap.isNotEmpty()){
                gatewayList.add(dataMap)
            }
        }
        return gatewayList
    }

    /**
     * Same flow again for setting rows. There is no debug log here, unlike the device and gateway
     * readers.
     */
    fun getSettingListFromDb(account: String?): MutableList<MutableMap<String, Any?>> {
        val settingList = mutableListOf<MutableMap<String, Any?>>()
        DeviceSettingApi.getSettingInfoList(account)?.forEach {
            val dataMap = MapHelper.fastJsonParseMap(it.data)
            if(dataMap.isNotEmpty()){
                settingList.add(dataMap)
            }
        }
        return settingList
    }

    /**
     * Asks the native cache module under moduleName "yripc" whether deviceId is flagged.
     * setDeviceCacheFlag writes the same key, so the two together make the close-sleep push happen
     * once per flag.
     */
    private fun queryDeviceCache(deviceId: String, callback: ((Boolean) -> Unit)?){
        YRMiddleServiceManager.requestAsync(
            url = "yrcx://yrnative/getcache",
            params = mapOf("moduleName" to "yripc", "key" to deviceId),
            fn = {
                handleBooleanResponse(callback, it)
            }
        )
    }

    /**
     * Treats anything that is not a Boolean, including a null payload, as false, so the callback
     * always gets a definite value.
     */
    private fun handleBooleanResponse(fn: ((Boolean) -> Unit)?, response: YRMiddleServiceResponse<*>) {
        fn?.invoke(response.responsed as? Boolean ?: false)
    }

    /**
     * A middle-service response code of 1000 counts as success. A null response or any other code
     * yields false.
     */
    private fun handleSuccessResponse(fn: ((Boolean) -> Unit)?, response: YRMiddleServiceResponse<*>?) {
        fn?.invoke(response?.code == 1000)
    }

    fun getAttrDescriptionJson(): String {
        // Serializes the whole description map. A null from the converter becomes an empty string,
        // so callers never get null.
        return JsonConvertUtil.convertToJson(attrDescriptions) ?: ""
    }

    /**
     * Integer division truncates toward zero. For example, 19,800,000 ms gives 19,800 s, and an
     * offset of -12,600,500 ms would give -12,600.
     */
    fun getTimeZoneOffsetSeconds(): Int {
        return (getTimeZoneOffset()/1000).toInt()
    }

    /**
     * Maps model type 2 to flag 1 and every other type to 0. connectDeviceList passes this value
     * as the action of init_connect.
     */
    fun getDeviceTypeFlag(deviceInfo: Map<String, Any?>?): Int {
        return if (YRDeviceAttrHelper.getModelType(deviceInfo) == 2) {
            1
        } else {
            0
        }
    }

    /**
     * Returns true as soon as any key is absent, checking keys in list order. A null or empty map
     * counts as missing even when the list is empty. An empty list with a non-empty map returns
     * false.
     */
    fun hasMissingKeys(list: List<String>, dataMap: Map<String, Any?>?): Boolean {
        if (dataMap.isNullOrEmpty()) {
            return true
        }
        for (key in list) {
            if (!dataMap.containsKey(key)) {
                return true
            }
        }
        return false
    }

    /**
     * Starts a WebRTC connection through the middle service. With a null or empty id or model it
     * returns without calling the callback, so callers waiting on the callback get nothing. The
     * callback may be null, and it receives true only for response code 1000.
     */
    fun initWebrtcConnect(deviceId: String?, model: String?, verControl: Any?,  action: Int, callback: ((Boolean) -> Unit)?){

        if (deviceId.isNullOrEmpty()) return
        if (model.isNullOrEmpty()) return

        val params = mutableMapOf<String, Any?>()
        params["modelId"] = model
        params["deviceId"] = deviceId
        params["action"] = action
        params["timestamp"] = 0 // 默认是0
        params["protocolVersion"] = verControl
        // The strategy comes from the per-model configuration; see getConnectStrategy for the
        // fallback to 0 or 1.
        params["connectStrategy"] = getConnectStrategy(model)
        YRLog.e(TAG, "-->> yrcx://yrwebrtc/init_connect params:$params")

        YRMiddleServiceManager.requestAsync(
            url = "yrcx://yrwebrtc/init_connect",
            params = params,
            fn = {
                handleSuccessResponse(callback, it)
            }
        )
    }

    /**
     * Splits the server host on ":" and passes the first two parts as ip and port to the native
     * command service, together with the SDK uid and agent. For example, "h:9000" gives ip "h" and
     * port 9000.
     */
    fun initNativeConnect(agent: String) {
        try {
            val p2pUrl = YRCXSDK.getServerHost()
            // An empty host gives null, and the size check below then returns early.
            val ipPort = if (p2pUrl.isEmpty()) null else {
                p2pUrl.split(":")
            }
            YRLog.d(TAG, "-->> initNativeConnect p2pUrl= $p2pUrl")

            // A host without a colon splits into one part and stops here. Extra colon-separated
            // parts beyond the second are ignored.
            if (ipPort.isNullOrEmpty() || ipPort.size < 2) {
                return
            }
            val ip = ipPort[0]
            val port = ipPort[1]

            YRLog.d(TAG, "-->> initNativeConnect ip=$ip port=$port")
            DeviceCmdService.getInstance(YRIPCServiceManager.getApplication())
                .initConn(YRCXSDK.getUid(), ip, port.toInt(), agent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Exact, case-sensitive match against the ten detection keys.
     */
    fun isDetectSwitchKey(key: String): Boolean {
        return this.detectSwitchKeys.contains(key)
    }

    /**
     * Decides from the device_config map. An empty config counts as enabled. For model type 2, a
     * "PirEnableSW" key decides alone, and any non-zero value means enabled. Otherwise only a
     * "MotionDetectSW" of 0 disables. A missing key, or any other value, leaves it enabled.
     */
    fun isMotionDetectEnabled(map: Map<String, Any?>): Boolean {
        val configure = YRDeviceAttrHelper.getDeviceConfig(map)
        if (configure.isEmpty()) {
            return true
        }
        if (YRDeviceAttrHelper.getModelType(map) == 2
            && configure.containsKey("PirEnableSW")) {
            val pirEnableSW = DataFormatUtil.parseParamAsInt(configure, "PirEnableSW")
            return pirEnableSW != 0
        }
        if (configure.containsKey("MotionDetectSW")) {
            val motionDetectSW = DataFormatUtil.parseParamAsInt(configure, "MotionDetectSW")
            if (motionDetectSW == 0) {
                return false
            }
        }
        return true
    }

    /**
     * Exact, case-sensitive match against commandKeys.
     */
    fun isCommandKey(key: String): Boolean {
        return this.commandKeys.contains(key)
    }

    /**
     * Compares the incoming online type with the stored one for a device that is already known.
     * When they differ, for example cloud 1 against local 0, the cached setting info is dropped in
     * the background. Unknown devices and maps without a uuid are ignored.
     */
    internal fun judgeOnlineType(map: Map<String, Any?>) {
        val uuid = YRDeviceAttrHelper.getUuid(map)
        if (uuid.isEmpty()) {
            return
        }

        if (YRDeviceInfoManager.containsDevice(uuid)) {
            val deviceOnlineType = YRDeviceAttrHelper.getOnlineType(map)
            val localOnlineType = YRDeviceInfoManager.getStatus(uuid)
            if (deviceOnlineType != localOnlineType) {
                //删除关联信息缓存
                YRLog.i(TAG, "-->> judgeOnlineType removeSettingInfoCacheAsync uuid:$uuid")
                removeSettingInfoCacheAsync(uuid)
            }
        }
    }

    /**
     * 删除所有连接
     */
    fun clearAllConnections(){
        // Native command connections are destroyed first, and then the P2P cache is emptied, so no
        // cached entry points at a torn-down connection.
        DeviceCmdApi.destroyAllConn()
        DeviceConnectionCache.getInstance().clearCache()
        // Sends a WebRTC disconnect for every in-memory device of online type 1. The call chain
        // ends by disconnecting WebRTC devices; it does not open new connections here.
        reconnectOnlineDevices()
    }

    /**
     * With isAsync false the work runs on the calling thread. Otherwise removeDeviceSync runs on
     * the io scheduler, and the empty subscriber gives the caller no completion or error signal.
     */
    fun removeDevice(deviceId: String, isAsync: Boolean){
        if (!isAsync) {
            removeDeviceSync(deviceId)
            return
        }
        // The just("") value is only a trigger. flatMap runs the removal, and the true it emits is
        // discarded.
        Observable.just("")
            .flatMap {
                removeDeviceSync(deviceId)
                Observable.just(true)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Boolean>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                }

                override fun onNext(result: Boolean?) {
                }
            })
    }

    /**
     * Tears down one device in order: close the connection, drop its view data, remove its
     * websocket handler, then delete its settings from memory and the database. The device's own
     * database row is not deleted here.
     */
    fun removeDeviceSync(deviceId: String){
        val deviceInfoManager = YRDeviceInfoManager
        var deviceInfo = deviceInfoManager.getDevice(deviceId)
        // Falls back to the gateway manager, so a gateway id still yields the map that
        // disconnectDevice needs to choose WebRTC or P2P. When both lookups are empty,
        // disconnectDevice does nothing.
        if (deviceInfo.isNullOrEmpty()) {
            deviceInfo = YRGatewayManager.getGateway(deviceId)
        }
        //关闭连接
        disconnectDevice(deviceId, deviceInfo)
        //移除视图数据
        deviceInfoManager.removeDevice(deviceId)
        //移除websocket
        WebSocketHandlerManager.removeHandler(deviceId)

        //移除关联信息缓存
        removeSettingInfo(deviceId)
    }

    /**
     * Same sync-or-io-thread switch as removeDevice, calling removeGatewaySync.
     */
    fun removeGateway(deviceId: String, isAsync: Boolean){
        if (!isAsync) {
            removeGatewaySync(deviceId)
            return
        }
        Observable.just("")
            .flatMap {
                removeGatewaySync(deviceId)
                Observable.just(true)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Boolean>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                }

                override fun onNext(result: Boolean?) {
                }
            })
    }

    /**
     * Synchronized on this object, so two removals cannot interleave their manager and database
     * steps.
     */
    @Synchronized
    fun removeGatewaySync(deviceId: String){
        val deviceInfoManager = YRDeviceInfoManager
        var deviceInfo = deviceInfoManager.getDevice(deviceId)
        if (deviceInfo.isNullOrEmpty()) {
            deviceInfo = YRGatewayManager.getGateway(deviceId)
        }

        //关闭连接
        disconnectDevice(deviceId, deviceInfo)
        // Removes the gateway from memory first and then from the database. The account passed to
        // the database is the SDK's getUserPassword value, as in the other database calls here.
        YRGatewayManager.removeGateway(deviceId)
        GatewayApi.deleteGateway(YRCXSDK.getUserPassword(), deviceId)

        //删除关联子设备数据
        deviceInfoManager.removeByUuid(deviceId)
        // Child devices whose parent id is this gateway are removed from the in-memory manager and
        // from the database, but their connections are not closed here.
        DeviceInfoApi.deleteDevicesByPDeviceId(YRCXSDK.getUserPassword(), deviceId)
    }

    /**
     * 删除列表中没有的设备
     */
    fun syncDeviceList(deviceList: List<Map<String, Any?>?>?) {
        // Collects the uuids present in the cloud list. Entries that are null or lack a uuid are
        // skipped, so they do not protect any local device from removal.
        val cloudDeviceList = mutableListOf<String>()
        deviceList?.forEach { deviceInfo ->
            deviceInfo?.let {
                val deviceId = YRDeviceAttrHelper.getUuid(deviceInfo)
                if (deviceId.isNotEmpty()) {
                    cloudDeviceList.add(deviceId)
                    // Runs the online-type check before pruning, so a device whose connection type
                    // changed loses its cached settings.
                    judgeOnlineType(deviceInfo)
                }
            }
        }

        // Every stored device missing from the cloud list is fully removed on this thread. A null
        // or empty input leaves the list empty, so every stored device is removed.
        DeviceInfoApi.getDeviceInfoList(YRCXSDK.getUserPassword())?.forEach { deviceInfo ->
            val deviceId = deviceInfo.uuid
            if (deviceId.isNotEmpty() && !cloudDeviceList.contains(deviceId)) {
                removeDevice(deviceId, false)
            }
        }

        // A second pass clears in-memory devices that may have no database row. These are removed
        // from the manager only, with no disconnect.
        YRDeviceInfoManager.getAllDevices().forEach { deviceInfo ->
            val uuid = DataFormatUtil.parseParamAsString(deviceInfo, "uuid")
            if (uuid.isNotEmpty() && !cloudDeviceList.contains(uuid)) {
                YRDeviceInfoManager.removeDevice(uuid)
            }
        }
    }

    /**
     * 删除列表中没有的网关
     */
    fun syncGatewayList(deviceList: List<Map<String, Any?>>?) {
        // Only entries that have a "uuid" key are counted. A null list, or one without uuids,
        // causes every stored gateway to be removed below.
        val cloudGatewayList = mutableListOf<String>()
        deviceList?.forEach { gatewayInfo ->
            if (gatewayInfo.containsKey("uuid")) {
                val gatewayId = DataFormatUtil.parseParamAsString(gatewayInfo, "uuid")
                cloudGatewayList.add(gatewayId)
            }
        }
        GatewayApi.getGatewayList(YRCXSDK.getUserPassword())?.forEach { gatewayInfo ->
            val gatewayId = gatewayInfo.uuid
            if (gatewayId.isNotEmpty() && !cloudGatewayList.contains(gatewayId)) {
                removeGateway(gatewayId, false)
            }
        }
    }

    /**
     * Drops every cached P2P connection whose uuid matches this device, ignoring case. It is
     * called after a WebRTC init, so a device now reached over WebRTC keeps no P2P link.
     */
    private fun removeUpgradedP2pConnections(deviceInfo: Map<String, Any?>){
        val deviceConnInfoList = DeviceConnectionCache.getInstance().getAllDeviceConnInfo()
        val uuid = YRDeviceAttrHelper.getUuid(deviceInfo)
        if (uuid.isNotEmpty()) {
            val list = deviceConnInfoList.filter { it.uuid.equals(uuid, ignoreCase = true) }
            if (list.isEmpty()) return
            list.forEach {
                YRLog.e(TAG, "-->> 移除已经升级成webrtc设备的p2p链接 ${it.uuid}")
                DeviceConnectionCache.getInstance().removeConnection(it.uuid)
            }
        }
    }

    /**
     * Clears the in-memory settings first and then deletes the database row, under the SDK account
     * value.
     */
    fun removeSettingInfo(deviceId: String){
        YRSettingInfoManager.removeDevice(deviceId)
        DeviceSettingApi.deleteSettingInfo(YRCXSDK.getUserPassword(), deviceId)
    }

    /**
     * Background wrapper around removeSettingInfo. It returns immediately, and the empty
     * subscriber ignores success and errors.
     */
    fun removeSettingInfoCacheAsync(deviceId: String){
        Observable.just("")
            .flatMap {
                removeSettingInfo(deviceId)
                Observable.just(true)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Boolean>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                }

                override fun onNext(result: Boolean?) {
                }
            })
    }

    /**
     * Needs the device map to choose a path. Online type 1 sends a WebRTC disconnect with action
     * -1 and no callback. Any other type removes the P2P cache entry. A null or empty id or map
     * does nothing.
     */
    fun disconnectDevice(deviceId: String?, deviceInfo: Map<String, Any?>?){
        if (deviceId.isNullOrEmpty()) return
        if (deviceInfo.isNullOrEmpty()) return
        val onlineType = YRDeviceAttrHelper.getOnlineType(deviceInfo)
        if (onlineType == 1) {
            disconnectWebrtc(deviceId, YRDeviceAttrHelper.getType(deviceInfo), -1, null)
        } else {
            DeviceConnectionCache.getInstance().removeConnection(deviceId)
        }
    }

    /**发送休眠*/
    fun sendCloseSleep(deviceList: List<MutableMap<String, Any?>>?) {
        // Pushes CameraOnOff to WebRTC devices that are online and have the camera switch on. Each
        // device is sent at most once while its native cache flag is set.
        if (deviceList.isNullOrEmpty()) return

        val webrtcList = mutableListOf<MutableMap<String, Any?>>()
        deviceList
            .filter {
                //筛选出webrtc设备
                val onlineType = YRDeviceAttrHelper.getOnlineType(it)
                onlineType == 1
                        && YRDeviceAttrHelper.getUuid(it).isNotEmpty()
            }
            .filter {
                //筛选出在线 并且打开了休眠开关
                val onlineStatus = YRDeviceAttrHelper.getOnline(it)
                val cameraOnOff = YRDeviceAttrHelper.getOpenStatus(it)
                onlineStatus == 1 && cameraOnOff == 1
            }
            .forEach {
                webrtcList.add(it)
            }

        // Each device first checks the cache flag. Only unflagged devices get the settings
        // request, and the flag is set only after a successful response, so a failed push is
        // retried on the next call.
        webrtcList.forEach {
            queryDeviceCache(YRDeviceAttrHelper.getUuid(it)) { isCached ->
                if (!isCached) {
                    val uuid = YRDeviceAttrHelper.getUuid(it)
                    // isRequestHttp is true, and only the CameraOnOff key is sent. The value is
                    // taken by the settings service, not by this list.
                    setSettingsAsync(uuid, true, listOf("CameraOnOff")) { isSuccess, _ ->
                        if (isSuccess) {
                            setDeviceCacheFlag(uuid)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a settings/set request for the given keys. The callback is always invoked, with true
     * only for code 1000, plus the raw payload, which may be null.
     */
    fun setSettingsAsync(deviceId: String, isRequestHttp: Boolean, keyList: List<Any?>?, callback: (Boolean, Any?) -> Unit) {
        val params = mutableMapOf<String, Any?>()
        params["deviceId"] = deviceId
        params["isRequestHttp"] = isRequestHttp
        params["keyList"] = keyList
        YRMiddleServiceManager.requestAsync(
            url = "yrcx://yripc/settings/set",
            params = params,
            fn = {
                callback.invoke(it?.code == 1000, it?.responsed)
            }
        )
    }

    /**
     * Returns the default zone's DST saving in milliseconds when the current moment falls inside
     * DST, and 0 for zones without DST or outside it. For example, 3,600,000 in summer and 0 in
     * winter.
     */
    fun getTimeZoneDstOffset(): Int {
        val timeZone = java.util.TimeZone.getDefault() // 获取设备的默认时区
        val isDayLightSavingTime: Boolean

        isDayLightSavingTime = if (timeZone.useDaylightTime()) {
            // 检查设备是否在夏令时(或夏令时)期间
            timeZone.inDaylightTime(Date())
        } else {
            false
        }

        return if (isDayLightSavingTime) timeZone.dstSavings else 0

    }

    /**
     * Fire-and-forget: the response is ignored. A failed write only means sendCloseSleep will try
     * the push again.
     */
    fun setDeviceCacheFlag(deviceId: String) {
        YRMiddleServiceManager.requestAsync(
            url = "yrcx://yrnative/setcache",
            params = mapOf("moduleName" to "yripc", "key" to deviceId, "value" to true),
            fn = { }
        )
    }

    /**
     * 比较版本大小
     */
    fun compareVersion(version1: String, version2: String): Int {
        // Returns 1 when version1 is greater, -1 when it is smaller, and 0 when they are equal or
        // not comparable. Only versions with exactly three dot-separated parts in both strings are
        // compared, so "1.2" against "1.2.0" gives 0.
        if (version1.isEmpty() || version2.isEmpty()) {
            return 0
        }
        val minVerArray =
            version1.split("\\.".toRegex()).toTypedArray()
        val currentVerArray =
            version2.split("\\.".toRegex()).toTypedArray()

        // split never returns an empty array, so the size checks are what decide here.
        if (minVerArray.isNullOrEmpty() || currentVerArray.isNullOrEmpty() || minVerArray.size != currentVerArray.size || minVerArray.size != 3
        ) {
            return 0
        }

        // Parts are compared numerically, from major down to patch, and the first difference wins.
        // For example, "1.2.10" against "1.3.0" returns -1 at the second part, and "1.10.0"
        // against "1.9.5" returns 1.
        if (DataFormatUtil.parseInt(minVerArray[0]) > DataFormatUtil.parseInt(currentVerArray[0])) {
            return 1
        } else if (DataFormatUtil.parseInt(minVerArray[0]) < DataFormatUtil.parseInt(
                currentVerArray[0]
            )
        ) {
            return -1
        }
        if (DataFormatUtil.parseInt(minVerArray[1]) > DataFormatUtil.parseInt(currentVerArray[1])) {
            return 1
        } else if (DataFormatUtil.parseInt(minVerArray[1]) < DataFormatUtil.parseInt(
                currentVerArray[1]
            )
        ) {
            return -1
        }
        if (DataFormatUtil.parseInt(minVerArray[2]) > DataFormatUtil.parseInt(currentVerArray[2])) {
            return 1
        } else if (DataFormatUtil.parseInt(minVerArray[2]) < DataFormatUtil.parseInt(
                currentVerArray[2]
            )
        ) {
            return -1
        }
        return 0
    }

    /**
     * 加入设备连接
     */
    fun connectDevices(deviceList: List<Map<String, Any?>>?, gatewayList: List<Map<String, Any?>>?, force: Boolean) {
        // Devices are handled first, then gateways. A null gateway list skips the gateway step.
        connectDeviceList(deviceList, force)
        gatewayList?.let {
            P2PConnectManger.tryConnectionToGatewayDevice(it, force)
        }
    }

    /**
     * Wraps one key and value into a map. updateAttr then adds "uuid", so the stored settings
     * always carry the device id.
     */
    fun updateSingleAttr(deviceId: String, cmdKey: String, value: Any){
        updateAttr(deviceId, mutableMapOf<String, Any?>(cmdKey to value))
    }

    /**
     * Splits the list by online type. Online WebRTC devices (type 1) get init_connect and lose any
     * leftover P2P link. Type 0 devices that are online are connected over P2P, and offline ones
     * have their connections removed. Devices with another type, or an online status other than 0
     * or 1, are left alone.
     */
    private fun connectDeviceList(deviceList: List<Map<String, Any?>>?, force: Boolean){
        if (deviceList.isNullOrEmpty()) return
        val webrtcDevices = mutableListOf<Map<String, Any?>>()
        val p2pDevices = mutableListOf<Map<String, Any?>>()
        val tryToConnectList = mutableListOf<Map<String, Any?>>()
        val disconnectList = mutableListOf<Map<String, Any?>>()

        deviceList.forEach{
            val onlineType = YRDeviceAttrHelper.getOnlineType(it)
            if (onlineType == 1){
                webrtcDevices.add(it)
            }
        }

        webrtcDevices.filter {
            val onlineStatus = YRDeviceAttrHelper.getOnline(it)
            onlineStatus == 1
        }
            .forEach {
                // The callback is null, so the outcome of each init is not observed here.
                initWebrtcConnect(
                    YRDeviceAttrHelper.getUuid(it),
                    YRDeviceAttrHelper.getType(it),
                    YRDeviceAttrHelper.getVerControl(it),
                    getDeviceTypeFlag(it),
                    null
                )

                removeUpgradedP2pConnections(it)
            }

        deviceList.forEach{
            val onlineType = YRDeviceAttrHelper.getOnlineType(it)
            if (onlineType == 0){
                p2pDevices.add(it)
            }
        }

        //筛选出p2p设备的在线设备
        p2pDevices.filter {
            val onlineStatus = YRDeviceAttrHelper.getOnline(it)
            onlineStatus == 1
        }.forEach{
            tryToConnectList.add(it)
        }

        //筛选出p2p设备不在线设备
        p2pDevices.filter {
            val onlineStatus = YRDeviceAttrHelper.getOnline(it)
            onlineStatus == 0
        }.forEach{
            disconnectList.add(it)
        }

        // Offline connections are removed before new attempts start. The force flag is passed only
        // to the connect call.
        P2PConnectManger.removeOffLineDeviceConn(disconnectList)
        P2PConnectManger.tryConnectionToDevice(tryToConnectList, force)
    }

    /**
     * Adds "uuid" into the caller's map, so that map is changed. The in-memory setting is updated
     * at once, and the database write runs on the io thread with its outcome ignored. A null map
     * does nothing.
     */
    fun updateAttr(deviceId: String, valueMap: MutableMap<String, Any?>?) {
        valueMap?.let {
            it["uuid"] = deviceId
            YRSettingInfoManager.updateSettingInfo(deviceId, it)
            DeviceSettingApi.updateDeviceSettingInfo(
                true,
                YRCXSDK.getUserPassword(),
                false,
                deviceId,
                it
            )
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Subscriber<Boolean>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                    }

                    override fun onNext(result: Boolean?) {
                    }
                })
        }
    }

    /**
     * A null or empty list returns before the P2P manager is called.
     */
    fun connectGatewayList(gatewayList: List<Map<String, Any?>>?, force: Boolean){
        if (gatewayList.isNullOrEmpty()) return
        P2PConnectManger.tryConnectionToGatewayDevice(gatewayList, force)
    }

    /**
     * 更新设备的SSID和通知开关属性
     */
    fun updateDeviceBaseAttrs(deviceList: List<Map<String, Any?>>?) {
        // Copies only SSID and NotificationSW from each device into its setting info, through
        // updateAttr.
        deviceList?.forEach {
            val uuid = YRDeviceAttrHelper.getUuid(it)
            updateAttr(
                uuid,
                mapOf<String, Any?>(
                    "SSID" to YRDeviceAttrHelper.getSsid(it),
                    "NotificationSW" to YRDeviceAttrHelper.getNotificationSw(it)
                ).toMutableMap()
            )
        }
    }

    /**
     * Wraps one device in a list and reuses the list connectors. A P2P device that YRP2PHelper
     * does not treat as a hub child, but whose model is a hub model, is connected as a gateway.
     * Everything else goes through connectDeviceList without force.
     */
    fun connectDevice(deviceId: String?, device: Map<String, Any?>?){
        if (deviceId.isNullOrEmpty()) return
        if (device.isNullOrEmpty()) return
        val deviceList = mutableListOf<Map<String, Any?>>()
        deviceList.add(device)

        val onlineType = YRDeviceAttrHelper.getOnlineType(device)
        if (onlineType == 0){
            val modelType = YRDeviceAttrHelper.getType(device)
            val puuid = YRDeviceAttrHelper.getPuuid(device)
            if (!YRP2PHelper.isHubDevice(modelType, puuid)){
                val model = YRDeviceAttrHelper.getModel(device)
                if (YRP2PHelper.isHubModel(model)){
                    connectGatewayList(deviceList, false)
                    return
                }
            }
        }

        connectDeviceList(deviceList, false)
    }

    /**
     * 根据云存储套餐信息更新设备云存储状态
     */
    fun updateCloudInfo(isAsync: Boolean, deviceId: String?, packInfo: PackInfo?) {
        // A null pack marks cloud storage as off, both in the device info and in the CloudInfo
        // setting.
        if (deviceId.isNullOrEmpty()) return
        if (packInfo == null) {
            val cloudInfo = mapOf("enable" to false)
            val deviceValue = mapOf("openCloud" to false, "isRenewal" to false, "isEvent" to false)
            updateDeviceInfoMap(isAsync, YRCXSDK.getUserPassword(), deviceId, deviceValue)
            updateSingleAttr(deviceId, "CloudInfo", cloudInfo)
            return
        }
        val endTime = packInfo.end_time
        val fileTime = packInfo.file_time
        val status = packInfo.status
        val eventType = packInfo.is_event
        val level = packInfo.is_event
        val zone = packInfo.zone
        // 套餐结束时间(秒)晚于按时区换算后的当前时间即为开通
        val isOpen = endTime > (System.currentTimeMillis() + zone * 3600 * 1000L) / 1000L
        val cloudInfo = mapOf(
            "enable" to isOpen,
            "dayNum" to fileTime,
            "status" to status,
            "eventType" to eventType,
            "level" to level
        )
        // isRenewal is true for any non-zero status, and isEvent only when level equals 1.
        val deviceValue = mapOf(
            "openCloud" to isOpen,
            "isRenewal" to (status != 0),
            "isEvent" to (level == 1)
        )
        // The device info is written before the CloudInfo setting. Both go to memory first, and
        // the sync flag controls only the device-info database write.
        updateDeviceInfoMap(isAsync, YRCXSDK.getUserPassword(), deviceId, deviceValue)
        updateSingleAttr(deviceId, "CloudInfo", cloudInfo)
    }

    /**
     * Returns a map holding a copy of the device's device_config, with MotionDetectSW and
     * PirDetectSW set to 1 or 0 only where those keys already exist. For example,
     * {MotionDetectSW:0, X:5} with isOpen true gives {MotionDetectSW:1, X:5}. An empty config, or
     * one with neither key, gives an empty device_config.
     */
    fun buildMotionSwitchConfig(deviceId: String, isOpen: Boolean): Map<String, Any?>{
        val device = YRDeviceInfoManager.getDevice(deviceId)
        val configuration =
            DataFormatUtil.parseParamAsMap(device, "device_config").toMutableMap()

        if (configuration.isEmpty()) return mapOf("device_config" to mutableMapOf<String, Any?>())
        if (configuration.containsKey("MotionDetectSW") || configuration.containsKey("PirDetectSW")) {
            if (configuration.containsKey("MotionDetectSW")) {
                configuration["MotionDetectSW"] = if (isOpen) 1 else 0
            }
            if (configuration.containsKey("PirDetectSW")) {
                configuration["PirDetectSW"] = if (isOpen) 1 else 0
            }
            return mapOf("device_config" to configuration)

        } else {
            return mapOf("device_config" to mutableMapOf<String, Any?>())
        }
    }

    /**
     * Converts each response bean into a map, keeping order. A null input gives an empty list.
     */
    fun toDeviceMaps(resp: List<DeviceInfo>?): MutableList<MutableMap<String, Any?>>{
        val deviceList = mutableListOf<MutableMap<String, Any?>>()
        resp?.let {
            for (deviceItemInfo in it) {
                val infoMap = MapHelper.responseToMap(deviceItemInfo)
                deviceList.add(infoMap)
            }
        }

        return deviceList
    }

    /**
     * Merges valueMap into the in-memory device, then writes the whole merged map, read back from
     * the manager, to the database. So the stored row matches memory rather than just the changed
     * keys. A null or empty id or an empty valueMap does nothing.
     */
    fun updateDeviceInfoMap(isAsync: Boolean, account: String, deviceId: String?, valueMap: Map<String, Any?>){
        if (deviceId.isNullOrEmpty()) return
        if (valueMap.isEmpty()) return
        val deviceInfoManager = YRDeviceInfoManager
        deviceInfoManager.updateDevice(deviceId, valueMap.toMutableMap())

        //插入数据库
        DeviceInfoApi.updateDeviceInfo(
            isAsync,
            account,
            false,
            deviceId,
            deviceInfoManager.getDevice(deviceId)
        )
    }

    /**
     * Writes each device map that has a "uuid" key as its own row. Entries without one are
     * skipped, and an empty user skips everything.
     */
    fun updateDeviceInfoInDb(user: String, deviceList: List<Map<String, Any?>>?, isAsync: Boolean){
        if (user.isEmpty()) return
        deviceList?.forEach{ iterator ->
            if (iterator.containsKey("uuid")){
                val deviceId = DataFormatUtil.parseParamAsString(iterator, "uuid")
                DeviceInfoApi.updateDeviceInfo(
                    isAsync,
                    user,
                    true,
                    deviceId,
                    iterator.toMutableMap()
                )
            }
        }
    }

    /**
     * Same as toDeviceMaps, and adds an "iconUrl" looked up by each device's uuid.
     */
    fun toDeviceMapsWithIcon(resp: List<DeviceInfo>?): MutableList<MutableMap<String, Any?>>{
        val deviceList = mutableListOf<MutableMap<String, Any?>>()
        resp?.let {
            for (deviceItemInfo in it) {
                val infoMap = MapHelper.responseToMap(deviceItemInfo)
                infoMap["iconUrl"] = YRXHomeHelper.getPreviewPicture(YRDeviceAttrHelper.getUuid(infoMap))
                deviceList.add(infoMap)
            }
        }

        return deviceList
    }

    /**
     * Any empty user or id, or a null or empty map, returns early. The write runs on the io thread
     * with its outcome ignored.
     */
    fun updateDeviceSettingInfoInDb(user: String, deviceId: String, valueMap: Map<String, Any?>?){
        if (user.isEmpty()) return
        if (deviceId.isEmpty()) return
        if (valueMap.isNullOrEmpty()) return

        DeviceSettingApi.updateDeviceSettingInfo(
            true,
            user,
            true,
            deviceId,
            valueMap
        )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Subscriber<Boolean>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                }

                override fun onNext(result: Boolean?) {
                }
            })
    }

    /**
     * Each entry is copied into a new map before puuid and bind_type are overwritten, so the
     * caller's maps are left unchanged. The copy is shallow.
     */
    fun withDefaultBinding(deviceList: List<@JvmSuppressWildcards Map<String, Any?>>?): List<Map<String, Any?>>{
        val bindingList = mutableListOf<Map<String, Any?>>()
        deviceList?.forEach {
            val deviceInfo = mutableMapOf<String, Any?>()
            deviceInfo.putAll(it)
            deviceInfo["puuid"] = "2"
            deviceInfo["bind_type"] = 1
            bindingList.add(deviceInfo)
        }
        return bindingList
    }

    /**
     * Each gateway with a "uuid" key is written as its own row, each with its own io-thread
     * subscription that ignores the result.
     */
    fun updateGatewayListInDb(user: String, gatewayList: List<Map<String, Any?>>?, isAsync: Boolean){
        if (user.isEmpty()) return
        gatewayList?.forEach{ iterator ->
            if (iterator.containsKey("uuid")){
                val gatewayId = DataFormatUtil.parseParamAsString(iterator, "uuid")
                GatewayApi.updateGateway(isAsync,
                    user,
                    true,
                    gatewayId,
                    iterator.toMutableMap()
                )
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(object : Subscriber<Boolean>() {
                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable?) {
                        }

                        override fun onNext(result: Boolean?) {
                        }
                    })
            }
        }
    }

    /**
     * Format status 0 or 1 gives 2 when free is 0, and 1 otherwise. Any other status gives 3 when
     * both free and total are positive, and 0 otherwise. For example, status 2 with free 0 and
     * total 100 returns 0.
     */
    fun getSdCardState(sdCardInfo: FormatInfo): Int {
        return when {
            sdCardInfo.formatStatus == 0 || sdCardInfo.formatStatus == 1 -> {
                if (sdCardInfo.free == 0) {
                    2
                } else {
                    1
                }
            }
            sdCardInfo.free > 0 && sdCardInfo.total > 0 -> {
                3
            }
            else -> {
                0
            }
        }
    }

    /**
     * Only devices of online type 1 get a handler; see addWebSocketHandler.
     */
    fun addWebSocketHandlers(deviceList: List<Map<String, Any?>>?){
        deviceList?.forEach{
            addWebSocketHandler(it)
        }
    }

    fun parseSdCardStatus(sdCardInfoMap: Map<String, Any?>): Int{
        YRLog.i(TAG, "-->> sdCardInfoMap:$sdCardInfoMap")
        // Status is parsed as a double and truncated, so 8.0 becomes 8.
        val status = DataFormatUtil.parseParamAsDouble(sdCardInfoMap.toMutableMap(), "Status").toInt()
        // 状态值可能是一系列的集和 例如 8 在集合 1| 4 | 8 中，注意运算次序
        return if (status and 8 > 0) {
            0
        } else if (status == 0 || status == 1) {
            1
        } else if (status and 0x4 > 0) {
            3
        } else if (status and 0x20 > 0) {
            2
        } else {
            3
        }
    }

    /**
     * Registers a websocket handler, keyed by uuid and model type, only for online type 1. Other
     * devices are ignored.
     */
    internal fun addWebSocketHandler(deviceMap: Map<String, Any?>) {
        val onlineType = YRDeviceAttrHelper.getOnlineType(deviceMap)

        if (onlineType == 1) {
            WebSocketHandlerManager.addHandler(
                YRDeviceAttrHelper.getUuid(deviceMap),
                YRDeviceAttrHelper.getType(deviceMap)
            )
        }
    }

    /**
     * 断开所有webrtc设备的连接
     */
    fun reconnectOnlineDevices(){

        // Devices are copied into a separate list before the disconnects are sent, so changes to
        // the manager during the loop do not affect it.
        val deviceList = mutableListOf<MutableMap<String, Any?>>()
        YRDeviceInfoManager.getAllDevices().forEach {
            val onlineType = YRDeviceAttrHelper.getOnlineType(it)
            if (onlineType == 1) {
                deviceList.add(it.toMutableMap())
            }
        }

        deviceList.forEach{
            // Action -1 with a null callback, the same call disconnectDevice makes.
            disconnectWebrtc(YRDeviceAttrHelper.getUuid(it), YRDeviceAttrHelper.getType(it), -1, null)
        }
    }

    /**
     * Sends the disconnect request. The callback may be null; when present, it gets true for code
     * 1000 plus a text with the response.
     */
    fun disconnectWebrtc(deviceId: String, model: String, action: Int, callback: ((Boolean, String) -> Unit)?){
        val params = mutableMapOf<String, Any?>()
        params["modelId"] = model
        params["deviceId"] = deviceId
        params["action"] = action
        YRMiddleServiceManager.requestAsync(
            url = "yrcx://yrwebrtc/disconnect",
            params = params,
            fn = {
                onWebrtcDisconnectResponse(callback, it)
            }
        )
    }

    private fun onWebrtcDisconnectResponse(fn: ((Boolean, String) -> Unit)?, disconnectResponse: YRMiddleServiceResponse<*>?){
        YRLog.e(TAG, "-->> webrtc disconnect response$disconnectResponse")
        // The success flag is checked against code 1000, so a null response reports false.
        fn?.invoke(disconnectResponse?.code == 1000, "-->> webrtc disconnect response${disconnectResponse}")
    }



}
