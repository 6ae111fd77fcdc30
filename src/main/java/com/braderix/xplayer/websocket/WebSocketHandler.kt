/*
 * Matches commands sent to one device with the websocket replies that come back for them, using a
 * message id. Each request gets a new id from nextMsgId and registers a result callback with a
 * 10-second timeout on the main looper. It can also register a per-method callback with its own
 * timeout, keyed by method name. Replies arrive through the middle-service listener that is set up
 * at construction, and handleMessage passes on only code 1000. notifySendDataResultCallback keeps
 * replies whose uuid equals deviceId, fires and clears the matching callbacks and timeouts, then
 * gives the payload to every listener.
 */
package com.braderix.xplayer.websocket

import android.os.Handler
import android.os.Looper
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.google.gson.reflect.TypeToken
import com.braderix.xplayer.base.XpConfigureManager

class WebSocketHandler(private val deviceId: String, private var model: String) {

    private val className = WebSocketHandler::class.java.name

    /**
     * Incremented once per nextMsgId call and appended to each id, so ids made by the same handler
     * differ in their suffix.
     */
    var requestCounter = 0

    /**
     * Maps a message id to the callback that receives the reply, or the timeout map if no reply
     * comes first.
     */
    private val responseCallbacks = mutableMapOf<String, (msgId: String, result: Map<String, Any>) -> Unit>()

    /**
     * Maps a method name (the respKey given to service) to message id to callback, so a reply must
     * match both its "method" and "msg_id" fields.
     */
    private val methodCallbacks = mutableMapOf<String, MutableMap<String, (msgId: String, result: Map<String, Any>) -> Unit>>()

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The posted Runnables are kept so that mainHandler.removeCallbacks can cancel the same
     * instance when a reply arrives.
     */
    private val resultTimeouts = mutableMapOf<String, Runnable>()
    private val methodTimeouts = mutableMapOf<String, MutableMap<String, Runnable>>()

    /**
     * Every listener receives each payload that passes the uuid check, whether or not a callback
     * matched it.
     */
    private val listeners = mutableListOf<(data: Any?) -> Unit>()

    init {
        // Subscribing here means the handler receives messages from the moment it is constructed.
        registerListening()
    }

    fun notifySendDataResultCallback(result: Map<String, Any>?) {
        if (result == null || result.isEmpty()) return
        if (!result.containsKey("data")) return

        // The "data" field holds a JSON string that is parsed into a map; the result may be null,
        // which is why later calls fall back to emptyMap().
        val payloadMap = JsonConvertUtil.convertData(
            DataFormatUtil.parseParamAsString(result, "data"),
            object : TypeToken<Map<String, Any>>() {}
        )

        val uuid = DataFormatUtil.parseParamAsString(payloadMap, "uuid")
        val udid = deviceId

        // Messages for other devices are dropped; the comparison ignores case, so a uuid of "ABC"
        // matches a deviceId of "abc".
        if (udid.isEmpty() || uuid.isEmpty() || !udid.equals(uuid, ignoreCase = true)) return

        val msgId = DataFormatUtil.parseParamAsString(payloadMap, "msg_id")

        // A reply fires its callback once and then clears both the callback and its pending
        // timeout. If the timeout already ran, the entry is already removed, so the callback does
        // not fire again.
        if (responseCallbacks.containsKey(msgId)) {
            val callback = this.responseCallbacks[msgId]
            callback?.invoke(msgId, payloadMap ?: emptyMap())
            this.removeResponseCallback(msgId)
            this.removeResultTimeout(msgId)
        }

        // For example, service with respKey "GetLocalVideoTime" and id m registers
        // methodCallbacks["GetLocalVideoTime"][m]; a reply carrying that method and msg_id m fires
        // it once and cancels its timeout.
        val methodName = DataFormatUtil.parseParamAsString(payloadMap, "method")
        val callbacksForMethod = this.methodCallbacks[methodName]
        if (callbacksForMethod?.containsKey(msgId) == true) {
            this.methodCallbacks[methodName]?.get(msgId)?.invoke(msgId, payloadMap ?: emptyMap())
            this.removeMethodCallback(methodName, msgId)
            this.removeMethodTimeout(methodName, msgId)
        }

        // Listeners are called last, after the per-id and per-method callbacks, and they receive
        // payloadMap even when it is null.
        listeners.forEach { listener ->
            listener.invoke(payloadMap)
        }
    }

    fun setModel(model: String) {
        this.model = model
    }

    fun registerListening() {
        YRMiddleServiceManager.listening(
            "yrcx://yrwebsocket/receivemsg/add", this,
            mapOf(
                "identifier" to XpConfigureManager.getSdkKeyValue()
            )
        ) { resp ->
            handleMessage(resp)
        }
    }

    private fun handleMessage(response: YRMiddleServiceResponse<*>) {
        when (response.code) {
            // Only response code 1000 is handled; any other code is ignored, and a responsed value
            // that is not a map turns into null and is dropped by the null check.
            1000 -> {
                this.notifySendDataResultCallback(response.responsed as? Map<String, Any>)
            }
        }
    }

    fun getModel(): String = this.model

    fun addListener(callback: (data: Any?) -> Unit) {
        // Lambdas are compared by equality, so the same instance passed twice is stored once.
        if (listeners.contains(callback)) return
        listeners.add(callback)
    }

    fun registerMethodCallback(key: String, payloadId: String, callback: (String, Map<String, Any>) -> Unit) {
        // An empty key or id registers nothing, which is how service calls without a respKey skip
        // per-method tracking.
        if (key.isEmpty() || payloadId.isEmpty()) return
        if (this.methodCallbacks[key] == null) {
            methodCallbacks[key] = mutableMapOf()
        }
        this.methodCallbacks[key]?.put(payloadId, callback)
    }

    fun scheduleTimeout(key: String, payloadId: String, callback: (String, Map<String, Any>) -> Unit) {
        if (key.isEmpty() || payloadId.isEmpty()) return
        if (this.methodTimeouts[key] == null) {
            methodTimeouts[key] = mutableMapOf()
        }
        // The timeout reports the id together with "timeout" true; the Runnable fires after 10
        // seconds unless removeMethodTimeout cancels it first.
        this.methodTimeouts[key]?.put(payloadId, Runnable {
            callback.invoke(payloadId, mapOf("msg_id" to payloadId, "timeout" to true))
        })
        this.methodTimeouts[key]?.get(payloadId)?.let {
            mainHandler.postDelayed(it, 10_000L)
        }
    }

    /**
     * A second registration under the same id replaces the earlier callback.
     */
    fun registerResponseCallback(key: String, callback: (String, Map<String, Any>) -> Unit) {
        this.responseCallbacks[key] = callback
    }

    fun scheduleResultTimeout(key: String, callback: (String, Map<String, Any>) -> Unit) {
        // The Runnable removes the response callback and itself before calling back with "timeout"
        // true, so a reply arriving after the timeout finds no entry.
        this.resultTimeouts[key] = Runnable {
            this.responseCallbacks.remove(key)
            this.resultTimeouts.remove(key)
            callback.invoke(key, mapOf("timeout" to true))
        }
        this.resultTimeouts[key]?.let { mainHandler.postDelayed(it, 10_000L) }
    }

    /**
     * With requestCounter at 0, the first call yields "ad-<generated>-1" and the next yields a
     * suffix of 2.
     */
    fun nextMsgId(): String {
        this.requestCounter++
        return "ad-${WebSocketApi.generateMsgId()}-${this.requestCounter}"
    }

    fun getAtr(
        deviceId: String,
        model: String,
        cmd: Any,
        callback: (Boolean) -> Unit,
        resultCallback: (String, Map<String, Any>) -> Unit
    ) {
        // The timeout and callback are registered before sending so that a fast reply already
        // finds its entry; callback reports whether sending succeeded, and resultCallback reports
        // the reply or the timeout.
        val msgId = nextMsgId()
        scheduleResultTimeout(msgId, resultCallback)
        registerResponseCallback(msgId, resultCallback)
        WebSocketApi.sendGet(deviceId, model, msgId, cmd) { code ->
            callback(code)
        }
    }


    fun removeListener(callback: (data: Any?) -> Unit) {
        if (listeners.contains(callback).not()) return
        listeners.remove(callback)
    }

    /**
     * Returns true whether or not anything was removed; removeMethodTimeout,
     * removeResponseCallback and removeResultTimeout behave the same way.
     */
    fun removeMethodCallback(key: String, payloadId: String): Boolean {
        if (key.isNotEmpty() && this.methodCallbacks.containsKey(key)) {
            if (methodCallbacks[key]?.containsKey(payloadId) == true) {
                this.methodCallbacks[key]?.remove(payloadId)
            }
        }
        return true
    }

    fun removeMethodTimeout(key: String, payloadId: String): Boolean {
        if (key.isNotEmpty() && this.methodTimeouts.containsKey(key)) {
            if (methodTimeouts[key]?.containsKey(payloadId) == true) {
                this.methodTimeouts[key]?.get(payloadId)?.let {
                    mainHandler.removeCallbacks(it)
                }
                this.methodTimeouts[key]?.remove(payloadId)
            }
        }
        return true
    }

    fun removeResponseCallback(key: String): Boolean {
        if (key.isEmpty() || this.responseCallbacks.containsKey(key).not()) return true
        this.responseCallbacks.remove(key)
        return true
    }

    fun removeResultTimeout(key: String): Boolean {
        if (key.isEmpty() || this.resultTimeouts.containsKey(key).not()) return true
        this.resultTimeouts[key]?.let {
            mainHandler.removeCallbacks(it)
        }
        this.resultTimeouts.remove(key)
        return true
    }

    fun getLocalVideoTime(
        params: Map<String, Any>,
        callback: (Boolean) -> Unit,
        resultCallback: (String, Map<String, Any>) -> Unit,
        respKey: String,
        respResultCallback: (String, Map<String, Any>) -> Unit
    ) {
        // Uses this handler's own deviceId and model, and adds per-method tracking under respKey
        // on top of the per-id result callback.
        service(deviceId, model, "GetLocalVideoTime", params, callback, resultCallback, respKey, respResultCallback)
    }

    fun service(
        deviceId: String,
        model: String,
        cmd: String,
        param: Any,
        callback: (Boolean) -> Unit,
        resultCallback: (String, Map<String, Any>) -> Unit,
        respKey: String = "",
        respResultCallback: (String, Map<String, Any>) -> Unit = { _, _ -> }
    ) {
        val msgId = this.nextMsgId()
        this.scheduleResultTimeout(msgId, resultCallback)
        this.registerResponseCallback(msgId, resultCallback)
        // With the default empty respKey, this call and the next one return early, leaving only
        // the per-id result callback and its timeout.
        this.scheduleTimeout(respKey, msgId, respResultCallback)
        this.registerMethodCallback(respKey, msgId, respResultCallback)
        WebSocketApi.sendService(deviceId, model, msgId, cmd, param) { result ->
            callback(result)
        }
    }

    fun setAtr(deviceId: String, model: String, cmd: Any, callback: (Boolean) -> Unit, resultCallback: (String, Map<String, Any>) -> Unit) {
        val msgId = this.nextMsgId()
        this.scheduleResultTimeout(msgId, resultCallback)
        this.registerResponseCallback(msgId, resultCallback)
        WebSocketApi.sendSet(deviceId, model, msgId, cmd) { result ->
            callback(result)
        }
    }

    /**
     * The speed is sent under "direction" inside a "func"/"param" map through a set request, not
     * through service.
     */
    fun setPtzSpeed(speed: Float, callback: (Boolean) -> Unit, resultCallback: (String, Map<String, Any>) -> Unit) {
        val params = mapOf(
            "func" to "MovePTZ",
            "param" to mapOf(
                "direction" to speed
            )
        )
        setAtr(deviceId, model, params, callback, resultCallback)
    }

    fun sendMovePtz(
        direction: Int,
        callback: (Boolean) -> Unit,
        resultCallback: (String, Map<String, Any>) -> Unit
    ) {
        val params = mapOf(
            "direction" to direction
        )
        // No respKey is passed, so only the per-id result callback and its timeout apply.
        service(deviceId, model, "MovePTZ", params, callback, resultCallback)
    }

    fun getDeviceInfo(callback: (Boolean) -> Unit, resultCallback: (String, Map<String, Any>) -> Unit) {
        // All eleven attributes are requested in a single get, so one reply or one timeout answers
        // the whole list.
        val attrs: List<String> = listOf(
            "FirmwareVer", "Timezone", "OTAStatus", "OnlineStatus", "RSSI", "ProductName", "WhiteLightSw", "LightSW", "AlarmOnOff", "BatteryPercentage", "ChargeStatus"
        )
        getAtr(deviceId, model, attrs, callback, resultCallback)
    }

    fun setWhiteLightSwitch(type: Int, callback: (Boolean) -> Unit, resultCallback: (String, Map<String, Any>) -> Unit) {
        val params = mapOf(
            "WhiteLightSw" to type
        )
        setAtr(deviceId, model, params, callback, resultCallback)
    }

    fun getOtaStatus(callback: (Boolean) -> Unit, resultCallback: (String, Map<String, Any>) -> Unit) {
        val attrs = listOf("OTAStatus")
        getAtr(deviceId, model, attrs, callback, resultCallback)
    }

    fun setLightSwitch(type: Int, callback: (Boolean) -> Unit, resultCallback: (String, Map<String, Any>) -> Unit) {
        val params = mapOf(
            "LightSW" to type
        )
        setAtr(deviceId, model, params, callback, resultCallback)
    }

    fun getSdCardInfo(callback: (Boolean) -> Unit, resultCallback: (String, Map<String, Any>) -> Unit) {
        val attrs = listOf("SdCardInfo")
        getAtr(deviceId, model, attrs, callback, resultCallback)
    }

    fun getRecordDays(callback: (Boolean) -> Unit, resultCallback: (String, Map<String, Any>) -> Unit) {
        val attrs = listOf("RecordDays")
        getAtr(deviceId, model, attrs, callback, resultCallback)
    }

}
