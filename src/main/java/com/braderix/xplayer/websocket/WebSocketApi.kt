/*
 * Builds outgoing device messages, sends them over a websocket service reached through
 * YRMiddleServiceManager routes, and classifies method strings by prefix. sendGet, sendSet and
 * sendService only choose the method string and then hand everything to sendRequest, which wraps
 * the payload in an envelope keyed by the SDK identifier from XpConfigureManager. updateConfigure
 * wraps its data the same way to push token and phone-code headers. Both send paths report a
 * Boolean to the caller's callback from inside the asynchronous response handler.
 */
package com.braderix.xplayer.websocket

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.braderix.xplayer.base.XpConfigureManager
import java.util.Locale
import java.util.UUID

object WebSocketApi {

    private val className = WebSocketApi::class.java.name

    //------------------- 对websocket底层的扩展 -------------------

    /** 是否是设备属性修改 */
    fun isAtrPost(method: String): Boolean {
        return method.equals("atr.post", ignoreCase = true)
    }

    /** 是否是设备事件上报 */
    fun isEvent(method: String): Boolean {
        // Prefix matching ignores case, so "EVENT.motion" also counts as an event.
        return method.startsWith("event.", ignoreCase = true)
    }

    /** 是否是响应结果 */
    fun isResponse(method: String): Boolean {
        return method.startsWith("response.", ignoreCase = true)
    }

    /** 是否是service方法上报 */
    fun isService(method: String): Boolean {
        return method.startsWith("service.", ignoreCase = true)
    }

    /**
     * The "event." and "response." prefixes produced here are the ones isEvent and isResponse
     * recognise.
     */
    fun buildEventMethod(cmd: String): String {
        return "event.${cmd}"
    }

    fun buildResponseMethod(cmd: String): String {
        return "response.${cmd}"
    }

    /** 生成随机的 msgId */
    fun generateMsgId(): String {
        // The hash of a random UUID string is made non-negative and padded to 15 digits behind a
        // leading "1". For example, hash -42 becomes 42 and gives "1000000000000042", which is 16
        // characters.
        val uuid = UUID.randomUUID().toString().hashCode()
        val msgId = if (uuid < 0) -uuid else uuid
        return "1" + String.format(Locale.US, "%015d", msgId)
    }

    //------------------- 向设备发送消息 -------------------

    /** 发送设备属性:get, 获取设备属性 */
    fun sendGet(deviceId: String, model: String, msgId: String, cmd: Any, version: String = "1.0", callback: (success: Boolean) -> Unit) {
        sendRequest(
            deviceId = deviceId,
            model = model,
            method = "atr.get",
            msgId = msgId,
            cmd = cmd,
            version = version,
            callback = callback
        )
    }

    fun sendRequest(deviceId: String, model: String, method: String, msgId: String, cmd: Any, version: String, callback: (success: Boolean) -> Unit) {
        // "time" is Unix seconds, from milliseconds divided by 1000. cmd goes into "data" as
        // passed, so any structure the route accepts can be sent.
        val dataMap = mapOf<String, Any>(
            "method" to method,
            "msg_id" to msgId,
            "ver" to version,
            "origin" to 1,
            "time" to System.currentTimeMillis()/1000,
            "uuid" to deviceId,
            "device_model" to model,
            "data" to cmd,
        )
        val request = mutableMapOf<String, Any>().apply {
            this["identifier"] = XpConfigureManager.instance.getSdkKeyValue()
            this["data"] = dataMap
        }
        YRMiddleServiceManager.requestAsync("yrcx://yrwebsocket/send", request) { response ->
            YRLog.debug(className, "-->> sendData response $response")
            // Success needs both code 1000 and a responsed value that DataFormatUtil.parseBoolean
            // reads as true; any other code reports false.
            callback(response.code == 1000 && DataFormatUtil.parseBoolean(response.responsed))
        }
    }

    /** 发送设备属性:service, 手动触发设备xxx方法 */
    fun sendService(deviceId: String, model: String, msgId: String, cmd: String, param: Any, version: String = "1.0", callback: (success: Boolean) -> Unit) {
        // The service name becomes part of the method, for example cmd "reboot" gives
        // "service.reboot", while param becomes the data field.
        sendRequest(
            deviceId = deviceId,
            model = model,
            method = "service.${cmd}",
            msgId = msgId,
            cmd = param,
            version = version,
            callback = callback
        )
    }

    /** 发送设备属性:set, 修改设备属性 */
    fun sendSet(deviceId: String, model: String, msgId: String, cmd: Any, version: String = "1.0", callback: (success: Boolean) -> Unit) {
        sendRequest(
            deviceId = deviceId,
            model = model,
            method = "atr.set",
            msgId = msgId,
            cmd = cmd,
            version = version,
            callback = callback
        )
    }

    //------------------- 对WebSocket的配置 -------------------

    fun updateConfigure(token: String, phoneCode: String, callback: (Boolean) -> Unit) {
        val config = mapOf(
            "headers" to mapOf(
                "api_token" to token,
                "phone_code" to phoneCode,
            )
        )

        val request = mutableMapOf<String, Any>().apply {
            this["identifier"] = XpConfigureManager.instance.getSdkKeyValue()
            this["data"] = config
        }
        YRMiddleServiceManager.requestAsync("yrcx://yrwebsocket/update_configure", request){response ->
            YRLog.info(className, "-->> updateWebsocketToken response $response")
            // Unlike sendRequest, only the response code is checked here; the response body is
            // ignored.
            callback(response.code == 1000)
        }
    }
}
