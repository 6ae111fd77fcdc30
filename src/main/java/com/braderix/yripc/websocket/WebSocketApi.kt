package com.braderix.yripc.websocket

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.braderix.YRCXSDK
import java.util.Locale
import java.util.UUID

object WebSocketApi {
    private val TAG = javaClass.name

    /**
     * Prefix checks include the dot and ignore case, so "Event.alarm" matches but a bare "event"
     * does not; the atr checks below instead need an exact case-insensitive match.
     */
    fun checkMethodIsEvent(method: String): Boolean {
        return method.startsWith("${METHOD_EVENT}.", true)
    }

    fun checkMethodIsNotify(method: String): Boolean {
        return method.startsWith("${METHOD_NOTIFY}.", true)
    }

    fun checkMethodIsResponse(method: String): Boolean {
        return method.startsWith("${METHOD_RESPONSE}.", true)
    }

    fun checkMethodIsService(method: String): Boolean {
        return method.startsWith("${METHOD_SERVICE}.", true)
    }

    fun checkMethodIsAtrSet(method: String): Boolean {
        return method.equals(METHOD_ATR_SET, true)
    }

    fun checkMethodIsAtrGet(method: String): Boolean {
        return method.equals(METHOD_ATR_GET, true)
    }

    fun checkMethodIsAtrPost(method: String): Boolean {
        return method.equals(METHOD_ATR_POST, true)
    }

    /**
     * The hash of a random UUID string is made non-negative and zero-padded to 15 digits behind a
     * leading "1", giving 16 characters; e.g. 12345 becomes "1000000000012345".
     */
    fun createUUID16(): String {
        var id = UUID.randomUUID().toString().hashCode()
        if (id < 0) {
            id = -id
        }
        return "1" + String.format(Locale.ENGLISH, "%015d", id)
    }

    fun createNotifyCmd(cmd: String): String {
        return "${METHOD_NOTIFY}.${cmd}"
    }

    /**
     * Compares against the full "notify.<cmd>" string, ignoring case on both parts.
     */
    fun checkNotifyCmd(method: String, cmd: String): Boolean {
        return method.equals(createNotifyCmd(cmd), true)
    }

    fun createResponseCmd(cmd: String): String {
        return "${METHOD_RESPONSE}.${cmd}"
    }

    fun createServiceCmd(cmd: String): String {
        return "${METHOD_SERVICE}.${cmd}"
    }

    fun createEventCmd(cmd: String): String {
        return "${METHOD_EVENT}.${cmd}"
    }

    fun sendData(
        deviceId: String,
        model: String,
        method: String,
        msgId: String,
        cmd: Any,
        version: String,
        callback: (success: Boolean) -> Unit
    ) {
        val params: MutableMap<String, Any?> = mutableMapOf()
        // The outer map carries only the SDK channel as identifier plus the envelope under "data";
        // the caller's cmd ends up one level deeper, under the envelope's own "data" key.
        params[KEY_PARAM_IDENTIFIER] = YRCXSDK.instance.getChannel()

        // origin is always 1, and time is whole epoch seconds because integer division truncates
        // (e.g. 5999 ms gives 5).
        val data = mapOf(
            KEY_PARAM_METHOD to method,
            KEY_PARAM_MSG_ID to msgId,
            KEY_PARAM_VER to version,
            KEY_PARAM_ORIGIN to 1,
            KEY_PARAM_TIME to System.currentTimeMillis() / 1000L,  // 秒
            KEY_PARAM_UUID to deviceId,
            KEY_PARAM_DEVICE_MODEL to model,
            KEY_PARAM_DATA to cmd,
        )
        params[KEY_PARAM_DATA] = data

        // Success needs both code 1000, the same value as DEFINE_CMD_SUCCESS, and a responsed
        // value that DataFormatUtil.parseBoolean reads as true; any other code reports false.
        YRMiddleServiceManager.requestAsync("yrcx://yrwebsocket/send", params) {
            callback(it.code == 1000 && DataFormatUtil.parseBoolean(it.responsed))
        }
    }

    /**
     * 设置设备属性值
     *
     * @param cmd：设备的属性参数，针对特定设备而言
     */
    fun setAtr(
        deviceId: String,
        model: String,
        msgId: String,
        cmd: Any,
        version: String = "1.0",
        callback: (success: Boolean) -> Unit
    ) {
        sendData(deviceId, model, METHOD_ATR_SET, msgId, cmd, version, callback)
    }

    fun getAtr(
        deviceId: String,
        model: String,
        msgId: String,
        cmd: Any,
        version: String = "1.0",
        callback: (success: Boolean) -> Unit
    ) {
        sendData(deviceId, model, METHOD_ATR_GET, msgId, cmd, version, callback)
    }

    /**
     * 通知服务器调用设备服务
     *
     * @param cmd：服务名字
     * @param param：服务参数，针对特定设备而言
     */
    fun service(
        deviceId: String,
        model: String,
        msgId: String,
        cmd: String,
        param: Any,
        version: String = "1.0",
        callback: (success: Boolean) -> Unit
    ) {
        // The method is "service.<cmd>", the same string createServiceCmd builds, and param rather
        // than cmd becomes the payload.
        sendData(deviceId, model, "${METHOD_SERVICE}.${cmd}", msgId, param, version, callback)
    }
}
