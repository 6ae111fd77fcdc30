/*
 * Sends requests to one device over a websocket service and matches the incoming replies back to
 * the callers. Each request gets a new message id. Before WebSocketApi sends the message, a result
 * callback and a 10-second timeout are stored under that id. When a response key is given, a
 * second callback and timeout are also stored under that key and the id. Incoming messages come
 * from a middle-service listener registered at construction. notifySendDataResultCallback checks
 * the device uuid in each message, fires and removes the matching callbacks, cancels their
 * timeouts, then hands the payload to every receive listener. The Rx wrappers turn a single reply
 * into a map from each command key to a success flag.
 */
package com.braderix.yripc.websocket

import android.os.Handler
import android.os.Looper
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.xlog.XLogHelper
import com.google.gson.reflect.TypeToken
import com.braderix.YRCXSDK
import rx.Observable
import rx.Single

/**
 * The constructor values are copied into mutable properties. The convenience methods send with
 * them, and incoming replies are filtered by deviceId.
 */
class WebSocketHandler(deviceId: String, model: String) {

    private val TAG = WebSocketHandler::class.java.name

    /**
     * Reassigning this changes which device later convenience calls target. It also changes which
     * incoming uuid is accepted, including for requests already in flight.
     */
    var deviceId = deviceId
    var model = model

    /**
     * Pending result callbacks keyed by message id. An entry is removed when its reply arrives or
     * its timeout fires, so each callback runs at most once through this map.
     */
    private val sendDataResultCallbacks =
        mutableMapOf<String, ((payloadId: String, result: Map<String, Any?>) -> Unit)>()

    /**
     * Outer key is the response key, which is compared with the incoming "method" field. Inner key
     * is the message id.
     */
    private val sendDataRespResultCallbacks =
        mutableMapOf<String, MutableMap<String, ((payloadId: String, result: Map<String, Any?>) -> Unit)>>()
    /**
     * Increases by one per request and is never reset, so ids from one instance differ in their
     * final part even if the random part repeats.
     */
    private var msgCount: Int = 0
    /**
     * All timeout runnables are posted here, so timeout callbacks run on the main thread.
     */
    private val messageHandler = Handler(Looper.getMainLooper())
    /**
     * The runnable objects are kept so the same instances can later be passed to removeCallbacks
     * to cancel them.
     */
    private val sendDataTimeoutRunnable = mutableMapOf<String, Runnable>()
    private val sendDataRespTimeoutRunnable = mutableMapOf<String, MutableMap<String, Runnable>>()

    // 接收到的数据回调列表
    private val receivedDataResultCallbacks: MutableList<((result: Map<String, Any?>) -> Unit)> =
        arrayListOf()

    /**
     * The message listener is registered at construction, so replies can be matched as soon as the
     * first request goes out. release() removes it.
     */
    init {
        addMessageCallback()
    }

    /**
     * The third call on an instance, for example, gives "ad-" plus the WebSocketApi random part
     * plus "-3".
     */
    private fun createMsgId(): String {
        msgCount++
        return "ad-" + WebSocketApi.createUUID16() + "-" + msgCount
    }

    /**
     * Wraps a callback-style send in a Single that emits once, when the block calls the callback
     * it is given. The callback receives either a reply or a timeout result.
     */
    private fun createObservable(
        cmd: Any,
        block: (callback: ((payloadId: String, result: Map<String, Any?>) -> Unit)) -> Unit
    ): Observable<Map<String, Any?>> {
        return Single.create<Map<String, Any?>> { ob ->
            block { id, result ->
                val map = mutableMapOf<String, Any>()
                // Success means the map passed to the callback has a "data" key. The timeout map
                // {"timeout": true} has none, so a timeout maps every key to false.
                val isSuccess = result.containsKey("data")
                // cmd must be a Map. Only its keys are used. For example, {"LedOnOff": 1,
                // "Timezone": "x"} with a successful reply emits {"LedOnOff": true, "Timezone":
                // true}.
                for ((key, value) in cmd as Map<String, Any?>) {
                    map[key] = isSuccess
                }
                ob.onSuccess(map)
            }
        }.toObservable()
    }

    /**
     * Same wrapping as createObservable, but success is judged by the reply's "code" field instead
     * of by a "data" key.
     */
    private fun createServiceObservable(
        cmd: Any,
        block: (callback: ((payloadId: String, result: Map<String, Any?>) -> Unit)) -> Unit
    ): Observable<Map<String, Any?>> {
        return Single.create<Map<String, Any?>> { ob ->
            block { id, result ->
                val map = mutableMapOf<String, Any>()
                // The code is parsed as a double and truncated to an Int, so 1000.0 counts as
                // success. Any other value maps every key to false.
                val code = DataFormatUtil.parseParamAsDouble(result, "code").toInt()
                var isSuccess: Boolean = code == 1000
                for ((key, value) in cmd as Map<String, Any?>) {
                    map[key] = isSuccess
                }
                ob.onSuccess(map)
            }
        }.toObservable()
    }

    /**
     * The attribute names requested together by getDeviceSetting in a single getAtr message, so
     * they produce one reply or one timeout.
     */
    private fun getAllSettingAttribute(): List<String> {
        return listOf(
            "ProductName",  // 产品型号
            "FirmwareVer",  // 固件版本
            "IPAddr",  // 设备IP地址
            "Mac",  // 设备Mac地址
            "SerialNumber",  // 设备序列号
            "Timezone",  // 设备时区
            "ImageFlipSw",  // 翻转开关
            "MotionTrackSw",  // 自动跟踪开关
            "AudioRecordSw",  // 音频录制开关
            "WhiteLightMode",  // 白灯模式设置
            "WhiteLightSw",  // 白灯开关
            "IrLedMode",  // 红外模式设置
            "CameraOnOff",  // 摄像头泄露开关
            "LedOnOff",  // led指示灯开关
            "NotificationSW",  // 通知开关
            "FrequentLocation",  // 常用位置
            "MotionDetectSW",  // 移动侦测开关
            "MotionDetectZone",  // 移动侦测区域
            "MotionDetectZoneSW",  // 区域移动侦测开关
            "MotionDetectCurrentMode",  // 移动侦测当前模式
            "MotionDetectSchedule",  // 移动侦测计划时间表
            "SoundDetectSW",  // 声音侦测开关
            "SoundDetectCurrentMode",  // 声音侦测当前模式
            "CryDetectSW",  // 哭声侦测开关
            "SoundDetectSchedule",  // 声音侦测计划时间表
            "AlarmRangeTimer",  // 侦测预警间隔
            "SdCardInfo",  // Sd卡信息
            "LoopRecord",  // Sd循环录制开关
            "VoiceBroadCastSW",  // 语音广播开关
            "SSID",  // 无线连接WIFI的SSID
            "ChannelNumber",  // 无线连接WIFI的信道
            "RSSI",  // Wifi连接强度
            "OTAStatus",  // OTA升级状态
            "OnlineStatus",  // 设备在线状态
            "HumanDetectSW",  // 人形侦测开关
            "HumanDetectCurrentMode",  // 人形侦测当前模式
            "FaceDetectSW",  // 人脸侦测开关
            "FaceDetectCurrentMode",  // 人脸侦测当前模式
            "VehicleDetectSW",  // 车辆侦测开关
            "VehicleDetectCurrentMode",  // 车辆侦测当前模式detect
            "PackageDetectSW",  // 包裹侦测开关
            "PackageDetectCurrentMode",  // 包裹侦测当前模式
            "AnimalDetectSW",  // 动物侦测开关
            "AnimalDetectCurrentMode",  // 动物侦测当前模式
            "DebugStatus",  // 调试模式状态
            "ChargeStatus",  // 充电区域侦测状态 Default/charge
            "BatteryStatus",  // 电池状态
            "AmbientTemp",  // 当前温度
            "Temperature",  // 当前温度 Default/high/middle/low
            "LightSW",  // 灯光开关
            "LightSwSchedule",  // 灯光开关时间段
            "LowBatteryAlarmThreshold",  // 低电量报警阈值
            "BatteryPercentage",  // 电池电量
            "VideoRecordDuration",  // 视频录制时长
            "AlarmInterval",  // 侦测报警间隔
            "HumanFrameSW",
            "PirDetectSW",  // 人体红外感应
            "PirDetectCurrentMode",  // 人体红外感应当前模式
            "PirDetectSchedule",  // 人体红外检测计划表
            "AlarmSoundSW",  // 报警声音
            "PersonFilterEnabled",  // 陌生人报警开关
            "OnvifLoginInfo",
            "OnvifMediaInfo",
        )
    }

    private fun getAllSettingAttribute1(): List<String> {
        return listOf("FirmwareVer")
    }

    /**
     * 根据 payloadId 通知工作TB发送的ad数据的结果
     */
    private fun notifySendDataResultCallback(result: Map<String, Any?>?) {
        // Null or empty messages are ignored. So are messages without a "data" field, and those
        // never reach the receive listeners either.
        if (result != null && result.isNotEmpty()) {
            if (result.containsKey("data")) {
                // The "data" field is taken as a JSON string and converted to a map. The result
                // may be null, which is why the calls below fall back to emptyMap().
                val data = JsonConvertUtil.convertData(
                    DataFormatUtil.parseParamAsString(result, "data"),
                    object : TypeToken<Map<String, Any?>>() {}
                )
                val uuid = DataFormatUtil.parseParamAsString(data, "uuid")
                // Only messages whose uuid equals deviceId, ignoring case, go further. If deviceId
                // is empty, every message is dropped, and pending requests end by timeout.
                if (deviceId.isEmpty() || uuid.isEmpty() || !deviceId.equals(uuid, true)) {
                    return
                }
                val msgId = DataFormatUtil.parseParamAsString(data, "msg_id")
                // The callback runs first and is then removed, and its pending timeout is
                // cancelled. This keeps the timeout from also firing for an id that was already
                // answered.
                if (sendDataResultCallbacks.containsKey(msgId)) {
                    sendDataResultCallbacks[msgId]?.invoke(msgId, data ?: emptyMap())
                    removeSendDataResultCallback(msgId)
                    removeSendDataTimeout(msgId)
                }
                // Response callbacks need both the method name and msg_id to match. One message
                // can therefore satisfy a result callback and a response callback in the same
                // pass.
                val method = DataFormatUtil.parseParamAsString(data, "method")
                if (sendDataRespResultCallbacks[method]?.containsKey(msgId) == true) {
                    sendDataRespResultCallbacks[method]?.get(msgId)?.invoke(msgId, data ?: emptyMap())
                    removeSendDataRespResultCallback(method, msgId)
                    removeSendDataRespTimeout(method, msgId)
                }
                // The loop runs over a copy, so a listener can add or remove listeners during the
                // call without breaking the iteration.
                for (callback in receivedDataResultCallbacks.toList()) {
                    callback(data ?: emptyMap())
                }
            }
        }
    }

    // 配置重启
    private fun sendReboot(
        params: Map<String, Any?>,
        callback: (complete: Boolean) -> Unit,
        resultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit),
        respKey: String = "",
        respResultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit) = { _, _ ->
        }
    ) {
        // Passes a fixed command name. Response tracking happens only if the caller supplies a
        // non-empty respKey.
        service(
            deviceId,
            model,
            "Reboot",
            params,
            callback,
            resultCallback,
            respKey,
            respResultCallback
        )
    }

    // 恢复出厂设置
    private fun sendResetFactory(
        params: Map<String, Any?>,
        callback: (complete: Boolean) -> Unit,
        resultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit),
        respKey: String = "",
        respResultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit) = { _, _ ->
        }
    ) {
        service(
            deviceId,
            model,
            "ResetFactory",
            params,
            callback,
            resultCallback,
            respKey,
            respResultCallback
        )
    }

    /**
     * Like the fixed-name senders, but the command name comes from the caller. setServiceAttr
     * sends through this.
     */
    private fun sendServiceCmd(
        cmdKey: String,
        params: Map<String, Any?>,
        callback: (complete: Boolean) -> Unit,
        resultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit),
        respKey: String = "",
        respResultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit) = { _, _ ->
        }
    ) {
        service(
            deviceId,
            model,
            cmdKey,
            params,
            callback,
            resultCallback,
            respKey,
            respResultCallback
        )
    }

    private fun sendSyncTime(
        params: Map<String, Any?>,
        callback: (complete: Boolean) -> Unit,
        resultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit),
        respKey: String = "",
        respResultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit) = { _, _ ->
        }
    ) {
        service(
            deviceId,
            model,
            "SyncTime",
            params,
            callback,
            resultCallback,
            respKey,
            respResultCallback
        )
    }

    /**
     *  添加监听 app和websocket链接状态
     */
    fun addConnectionCallback() {
        // The SDK channel is sent as the identifier. The remove route is sent the same value, so
        // registration and removal use the same key.
        val data = mutableMapOf<String, Any>()
        data["identifier"] = YRCXSDK.getChannel()
        YRMiddleServiceManager.listening(
            route = "yrcx://yrwebsocket/connectstate/add",
            caller = this,
            parames = data
        ) {
            XLogHelper.log(
                TAG,
                "-->> WebSocketHandler addConnectionCallback response $it"
            )
            it.code
        }
    }

    /**
     * 添加监听 接收到的消息数据回调处理
     */
    fun addMessageCallback() {
        val data = mutableMapOf<String, Any>()
        data["identifier"] = YRCXSDK.getChannel()
        YRMiddleServiceManager.listening(
            route = "yrcx://yrwebsocket/receivemsg/add",
            caller = this,
            parames = data
        ) {
            // Only responses with code 1000 are forwarded. The same map is passed both to this
            // handler's matching and to WebSocketProcessHelper.
            if (it.code == 1000) {
                notifySendDataResultCallback(it.responsed as? Map<String, Any?>)
                WebSocketProcessHelper.notifyMessageResultCallback(it.responsed as? Map<String, Any?>)
            }
        }
    }

    /**
     * 添加  接收到的消息数据回调
     */
    fun addReceiveDataResultCallback(callback: ((result: Map<String, Any?>) -> Unit)) {
        // Duplicates are detected by equality, which for lambdas usually means the same instance.
        // The same instance must later be passed to removeReceiveDataResultCallback.
        if (receivedDataResultCallbacks.contains(callback)) {
            return
        }
        receivedDataResultCallbacks.add(callback)
    }

    /**
     * 保存 response 回调block
     */
    fun addSendDataRespResultCallback(
        key: String,
        payloadId: String,
        callback: (payloadId: String, result: Map<String, Any?>) -> Unit
    ) {
        // service() defaults respKey to "", so without an explicit key no response callback is
        // stored.
        if (key.isEmpty() || payloadId.isEmpty()) {
            return
        }
        // The inner map is created on first use and is left in place when it becomes empty.
        if (sendDataRespResultCallbacks[key] == null) {
            sendDataRespResultCallbacks[key] = mutableMapOf()
        }
        sendDataRespResultCallbacks[key]?.put(payloadId, callback)
    }

    /**
     * 添加 ad延时时间 接收到的消息数据回调
     */
    fun addSendDataRespTimeout(
        key: String,
        payloadId: String,
        callback: (payloadId: String, result: Map<String, Any?>) -> Unit
    ) {
        // Uses the same empty-argument rule as addSendDataRespResultCallback, so a response
        // timeout exists only when its callback was stored too.
        if (key.isEmpty() || payloadId.isEmpty()) {
            return
        }
        if (sendDataRespTimeoutRunnable[key] == null) {
            sendDataRespTimeoutRunnable[key] = mutableMapOf()
        }
        // The runnable drops its own entry and the response callback before calling back with
        // {"msg_id": id, "timeout": true}. The callback can tell a timeout from a reply by the
        // "timeout" key.
        sendDataRespTimeoutRunnable[key]?.put(payloadId) {
            sendDataRespTimeoutRunnable[key]?.remove(payloadId)
            removeSendDataRespResultCallback(key, payloadId)
            callback(payloadId, mapOf("msg_id" to payloadId, "timeout" to true))
        }
        sendDataRespTimeoutRunnable[key]?.get(payloadId)?.let {
            // This fires after 10 000 ms on the main looper unless removeSendDataRespTimeout
            // cancels it first. When it fires it removes its own entry and the response callback,
            // so a late reply is ignored.
            messageHandler.postDelayed(it, 10000)
        }
    }

    /**
     * 保存 response 回调block
     */
    fun addSendDataResultCallback(
        key: String,
        callback: (payloadId: String, result: Map<String, Any?>) -> Unit
    ) {
        // Overwrites any callback already stored under the same key. Keys come from createMsgId,
        // so a collision needs a repeated id.
        sendDataResultCallbacks[key] = callback
    }

    /**
     * 添加 ad延时时间 接收到的消息数据回调
     */
    fun addSendDataTimeout(
        key: String,
        callback: (payloadId: String, result: Map<String, Any?>) -> Unit
    ) {
        // The timeout result is {"timeout": true} with no msg_id. The id arrives only as the
        // payloadId argument.
        sendDataTimeoutRunnable[key] = Runnable {
            sendDataTimeoutRunnable.remove(key)
            removeSendDataResultCallback(key)
            callback(key, mapOf("timeout" to true))
        }
        sendDataTimeoutRunnable[key]?.let {
            // The timeout fires after 10 000 ms on the main looper. When it fires it removes its
            // own entry and the result callback, so a reply that arrives later is ignored.
            messageHandler.postDelayed(it, 10000)
        }
    }

    /**
     * 主动请求ad中的数据属性值
     * deviceId: 设备ID
     * model: 模版
     * cmd: 指令
     * callback: 完成回调 成功或失败
     * resultCallback: 结果回调 成功或失败
     */
    fun getAtr(
        deviceId: String,
        model: String,
        cmd: Any,
        callback: (complete: Boolean) -> Unit,
        resultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit)
    ) {
        // Both the timeout and the callback are stored before sending, so a very fast reply still
        // finds its callback. Replies are filtered by the deviceId property, not by this
        // parameter.
        val msgId = createMsgId()
        addSendDataTimeout(msgId, resultCallback)
        addSendDataResultCallback(msgId, resultCallback)
        // callback only reports whether sending completed. The device's answer, or the timeout,
        // arrives later through resultCallback.
        WebSocketApi.getAtr(deviceId, model, msgId, cmd) { callback(it) }
    }

    fun getAttr(
        cmd: Any,
        callback: (complete: Boolean) -> Unit,
        resultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit)
    ) {
        getAtr(deviceId, model, cmd, callback, resultCallback)
    }

    fun getDeviceSetting(
        callback: (complete: Boolean) -> Unit,
        resultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit)
    ) {
        // Sends a List of names as cmd. createObservable casts cmd to a Map, so this list cannot
        // go through setRxAttr-style wrapping.
        getAtr(deviceId, model, getAllSettingAttribute(), callback, resultCallback)
    }

    /**
     * Only the message listener is removed. Timeouts already posted on the main looper can still
     * fire and call their callbacks.
     */
    fun release() {
        removeMessageCallback()
    }

    /**
     *  删除监听 app和websocket链接状态
     */
    fun removeConnectionCallback() {
        val data = mutableMapOf<String, Any>()
        data["identifier"] = YRCXSDK.getChannel()
        YRMiddleServiceManager.listening(
            route = "yrcx://yrwebsocket/connectstate/remove",
            caller = this,
            parames = data
        ) {
            XLogHelper.log(
                TAG,
                "-->> WebSocketHandler removeConnectionCallback response $it"
            )
            it.code
        }
    }

    /**
     * 删除监听 接收到的消息数据回调处理
     */
    fun removeMessageCallback() {
        val data = mutableMapOf<String, Any>()
        data["identifier"] = YRCXSDK.getChannel()
        YRMiddleServiceManager.listening(
            route = "yrcx://yrwebsocket/receivemsg/remove",
            caller = this,
            parames = data
        ) {

        }
    }

    /**
     * 删除  接收到的消息数据回调
     */
    fun removeReceiveDataResultCallback(callback: ((result: Map<String, Any?>) -> Unit)) {
        if (receivedDataResultCallbacks.contains(callback).not()) {
            return
        }
        receivedDataResultCallbacks.remove(callback)
    }

    /**
     * 移除 response 回调block
     */
    fun removeSendDataRespResultCallback(key: String, payloadId: String): Boolean {
        // Every path returns true, so callers cannot tell from the result whether anything was
        // removed.
        if (key.isEmpty()) {
            return true
        }
        if (sendDataRespResultCallbacks.containsKey(key).not()) {
            return true
        }
        if (sendDataRespResultCallbacks[key]?.containsKey(payloadId) != true) {
            return true
        }
        sendDataRespResultCallbacks[key]?.remove(payloadId)
        return true
    }

    /**
     * 移除 ad延时时间 接收到的消息数据回调
     */
    fun removeSendDataRespTimeout(key: String, payloadId: String): Boolean {
        if (key.isEmpty()) {
            return true
        }
        if (sendDataRespTimeoutRunnable.containsKey(key).not()) {
            return true
        }
        if (sendDataRespTimeoutRunnable[key]?.containsKey(payloadId) != true) {
            return true
        }
        // The runnable is cancelled before its entry is dropped. Without the stored reference it
        // could not be cancelled and would still fire.
        sendDataRespTimeoutRunnable[key]?.get(payloadId)?.let {
            messageHandler.removeCallbacks(it)
        }
        sendDataRespTimeoutRunnable[key]?.remove(payloadId)
        return true
    }

    /**
     * 移除 response 回调block
     */
    fun removeSendDataResultCallback(key: String): Boolean {
        if (key.isEmpty()) {
            return true
        }
        if (sendDataResultCallbacks.containsKey(key).not()) {
            return true
        }
        sendDataResultCallbacks.remove(key)
        return true
    }

    /**
     * 移除 ad延时时间 接收到的消息数据回调
     */
    fun removeSendDataTimeout(key: String): Boolean {
        if (key.isEmpty()) {
            return true
        }
        if (sendDataTimeoutRunnable.containsKey(key).not()) {
            return true
        }
        // The posted runnable is cancelled before the map entry goes, for the same reason as in
        // removeSendDataRespTimeout.
        sendDataTimeoutRunnable[key]?.let {
            messageHandler.removeCallbacks(it)
        }
        sendDataTimeoutRunnable.remove(key)
        return true
    }

    /**
     * 设备部分设置项
     */
    fun sendAlarm(
        params: Map<String, Any?>,
        callback: (complete: Boolean) -> Unit,
        resultCallback: (payloadId: String, result: Map<String, Any?>) -> Unit,
        respKey: String = "",
        respResultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit) = { _, _ ->
        }
    ) {
        service(
            deviceId,
            model,
            "AlarmOnOff",
            params,
            callback,
            resultCallback,
            respKey,
            respResultCallback
        )
    }

    fun sendCloseVideo(
        params: Map<String, Any?>,
        callback: (complete: Boolean) -> Unit,
        resultCallback: (payloadId: String, result: Map<String, Any?>) -> Unit
    ) {
        // No respKey is passed, so only the result callback and its timeout are tracked for this
        // command.
        service(deviceId, model, "Close", params, callback, resultCallback)
    }

    fun sendGetSDVideo(
        params: Map<String, Any?>,
        callback: (complete: Boolean) -> Unit,
        resultCallback: (payloadId: String, result: Map<String, Any?>) -> Unit,
        respKey: String = "",
        respResultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit) = { _, _ ->
        }
    ) {
        service(
            deviceId,
            model,
            "GetLocalVideoTime",
            params,
            callback,
            resultCallback,
            respKey,
            respResultCallback
        )
    }

    // 发送 IceCandidate
    fun sendIceCandidate(
        params: Map<String, Any?>,
        callback: (complete: Boolean) -> Unit,
        resultCallback: (payloadId: String, result: Map<String, Any?>) -> Unit
    ) {
        service(deviceId, model, "IceCandidate", params, callback, resultCallback)
    }

    // 发送 SDPOffer
    fun sendSdpOffer(
        params: Map<String, Any?>,
        callback: (complete: Boolean) -> Unit,
        resultCallback: (payloadId: String, result: Map<String, Any?>) -> Unit
    ) {
        service(deviceId, model, "SdpOffer", params, callback, resultCallback)
    }

    fun sendSeekVideo(
        params: Map<String, Any?>,
        callback: (complete: Boolean) -> Unit,
        resultCallback: (payloadId: String, result: Map<String, Any?>) -> Unit,
        respKey: String = "",
        respResultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit) = { _, _ ->
        }
    ) {
        service(
            deviceId,
            model,
            "Seek",
            params,
            callback,
            resultCallback,
            respKey,
            respResultCallback
        )
    }

    fun sendSwitchVideo(
        params: Map<String, Any?>,
        callback: (complete: Boolean) -> Unit,
        resultCallback: (payloadId: String, result: Map<String, Any?>) -> Unit,
        respKey: String = "",
        respResultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit) = { _, _ ->
        }
    ) {
        service(
            deviceId,
            model,
            "Switch",
            params,
            callback,
            resultCallback,
            respKey,
            respResultCallback
        )
    }

    fun sendTalkAndWaveout(
        params: Map<String, Any?>,
        callback: (complete: Boolean) -> Unit,
        resultCallback: (payloadId: String, result: Map<String, Any?>) -> Unit,
        respKey: String = "",
        respResultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit) = { _, _ ->
        }
    ) {
        service(
            deviceId,
            model,
            "Talk",
            params,
            callback,
            resultCallback,
            respKey,
            respResultCallback
        )
    }

    /**
     * 发送指令给 Tb
     * deviceId: 设备ID
     * model: 模版
     * cmd: key 字符串，表示 Service 中的指令；true_value/state 字符串，表示指令的值
     * param: 为一个 map
     * callback: 完成回调 异常或设置成功
     */
    fun service(
        deviceId: String,
        model: String,
        cmd: String,
        param: Any,
        callback: (complete: Boolean) -> Unit,
        resultCallback: (payloadId: String, result: Map<String, Any?>) -> Unit,
        respKey: String = "",
        respResultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit) = { _, _ ->
        }
    ) {
        // Each call registers its tracking under a fresh id. With the default empty respKey, the
        // two response registrations return without doing anything.
        val msgId = createMsgId()

        addSendDataTimeout(msgId, resultCallback)
        addSendDataResultCallback(msgId, resultCallback)
        addSendDataRespTimeout(respKey, msgId, respResultCallback)
        addSendDataRespResultCallback(respKey, msgId, respResultCallback)
        // The send happens after all registrations, so any reply that arrives can be matched.
        WebSocketApi.service(deviceId, model, msgId, cmd, param) { callback(it) }
    }

    /**
     * 设置属性
     * deviceId: 设备ID
     * model: 模板
     * cmd: 指令
     * callback: 完成回调 成功或失败
     * resultCallback: 结果回调 成功或失败
     */
    fun setAtr(
        deviceId: String,
        model: String,
        cmd: Any,
        callback: (complete: Boolean) -> Unit,
        resultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit)
    ) {
        val msgId = createMsgId()
        addSendDataTimeout(msgId, resultCallback)
        addSendDataResultCallback(msgId, resultCallback)
        WebSocketApi.setAtr(deviceId, model, msgId, cmd) { callback(it) }
    }

    fun setAttr(
        cmd: Any,
        callback: (complete: Boolean) -> Unit,
        resultCallback: ((payloadId: String, result: Map<String, Any?>) -> Unit)
    ) {
        setAtr(deviceId, model, cmd, callback, resultCallback)
    }

    /**
     * The send-completion flag is discarded. The observable emits only when the reply or the
     * timeout reaches the result callback that createObservable supplies as it.
     */
    fun setRxAttr(cmd: Any): Observable<Map<String, Any?>> {
        // 在 Mehtod中包装
        return createObservable(cmd) {
            setAttr(cmd, {}, it)
        }
    }

    /**
     * 设备部分设置项
     */
    fun setServiceAttr(key: String, params: Map<String, Any?>): Observable<Map<String, Any?>> {
        // The map has exactly one key. For example, key "Reboot" emits {"Reboot": true} when the
        // reply code is 1000, and false otherwise.
        val dic = mutableMapOf<String, Any>()
        dic.put(key, params)
        return this.createServiceObservable(dic) {
            sendServiceCmd(key, params, {}, it)
        }
    }

}
