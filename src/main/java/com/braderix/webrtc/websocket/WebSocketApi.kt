/*
 * Sends command messages to a device through the middle-service route "yrwebsocket/send" and sorts
 * method strings by their prefix. queryAttribute and sendService fix the method ("atr.get" or
 * "service.<cmd>") and pass everything to sendData. sendData wraps the payload with the message
 * id, version, timestamp and device identity, then posts it asynchronously. onSendResponse turns
 * the reply into a single Boolean for the caller. All method checks ignore case.
 */
package com.braderix.webrtc.websocket

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.braderix.webrtc.base.WRConfigureManager
import java.util.Locale
import java.util.UUID

object WebSocketApi {
    private val TAG: String = WebSocketApi::class.java.name

    private fun onSendResponse(
        callback: (Boolean) -> Unit,
        response: YRMiddleServiceResponse<*>
    ) {
        YRLog.log(TAG, "-->> sendData response $response")
        // The result is true only when the reply code is 1000 and DataFormatUtil.parseBoolean
        // reads the payload as true; any other code or payload reports false.
        val result =
            ((response.code == 1000) && DataFormatUtil.parseBoolean(response.responsed))
        callback.invoke(result)
    }

    fun isSetMethod(method: String): Boolean {
        return method.equals("atr.set", true)
    }

    fun isPostMethod(method: String): Boolean {
        return method.equals("atr.post", true)
    }

    fun isEventMethod(method: String): Boolean {
        return method.startsWith("event.", true)
    }

    fun isResponseMethod(method: String): Boolean {
        return method.startsWith("response.", true)
    }

    fun isServiceMethod(method: String): Boolean {
        return method.startsWith("service.", true)
    }

    /**
     * For example, toEventMethod("ping") gives "event.ping", which isEventMethod accepts.
     */
    fun toEventMethod(cmd: String): String {
        return "event.$cmd"
    }

    fun toResponseMethod(cmd: String): String {
        return "response.$cmd"
    }

    /**
     * "1" followed by the zero-padded absolute hash of a random UUID
     */
    fun generateMsgId(): String {
        // A negative hash is negated before formatting. A hash of 12345 pads to 15 digits and
        // becomes "1000000000012345", 16 characters in all.
        val hash = UUID.randomUUID().toString().hashCode().let { if (it < 0) -it else it }
        return "1${String.format(Locale.US, "%015d", hash)}"
    }

    /**
     * json: {"method": "atr.get", "msg_id": "123456789", "ver": "1.0"}
     * @param callback true success, false failed
     */
    fun queryAttribute(
        deviceId: String,
        model: String,
        msgId: String,
        cmd: Any,
        version: String = "1.0",
        callback: (Boolean) -> Unit
    ) {
        sendData(deviceId, model, "atr.get", msgId, cmd, version, callback)
    }

    fun sendData(
        deviceId: String,
        model: String,
        method: String,
        msgId: String,
        cmd: Any,
        version: String,
        callback: (Boolean) -> Unit
    ) {
        val params = mutableMapOf<String, Any>()
        // When the SDK version is null, an empty identifier is sent in its place.
        params["identifier"] = WRConfigureManager.getSdkVersion() ?: ""
        // The envelope stamps the time in whole seconds (milliseconds / 1000) and sets origin to
        // 1. The caller's payload is nested under "data" next to the routing fields.
        params["data"] = mapOf(
            "method" to method,
            "msg_id" to msgId,
            "ver" to version,
            "origin" to 1,
            "time" to System.currentTimeMillis() / 1000,
            "uuid" to deviceId,
            "device_model" to model,
            "data" to cmd,
        )
        // The caller learns of success or failure only through the callback, once the middle
        // service answers.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebsocket/send",
            params,
        ) {
            onSendResponse(callback, it)
        }
    }

    /**
     * send service.command data to ipc
     * json: {"method": "service.playback", "msg_id": "123456789", "ver": "1.0", "data": data}
     * @param model: device model
     * @param cmd: command ex: playback
     * @param param: ex: {"action":"open"}
     */
    fun sendService(
        deviceId: String,
        model: String,
        msgId: String,
        cmd: String,
        param: Any,
        version: String = "1.0",
        callback: (Boolean) -> Unit
    ) {
        sendData(deviceId, model, "service.$cmd", msgId, param, version, callback)
    }
}
