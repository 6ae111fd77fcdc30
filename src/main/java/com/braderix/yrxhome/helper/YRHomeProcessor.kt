/*
 * Turns taps, light and switch toggles, and slider moves on a home-screen device into asynchronous
 * middle-service requests. Each public entry reads a URL and a param map from one entry of the
 * device's eventSchema. It writes the chosen value into that param map and sends it with
 * YRMiddleServiceManager.requestAsync. The matching private handler logs the response and reduces
 * it to a success flag for the caller's callback. Success needs response code 1000 and a true
 * "data" field, and the click and slider handlers also need a "state" of 1000 and pass on the
 * error message.
 */
package com.braderix.yrxhome.helper

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.google.gson.reflect.TypeToken
import com.braderix.yrxhome.bean.YRPlatformDevice

object YRHomeProcessor {
    /**
     * Returns the object itself, so calls through instance and through YRHomeProcessor reach the
     * same object.
     */
    val instance get() = this

    /**
     * Handles the deviceItemClick response. The payload is turned into JSON and back into a
     * string-keyed map so its fields can be read by name. A null response, or a code other than
     * 1000, gives false with the error message or an empty string.
     */
    private fun onDeviceItemClickResponse(callback: (success: Boolean, msg: String) -> Unit, response: YRMiddleServiceResponse<*>?) {
        kotlin.run {
            YRLog.run {
                XLogHelper.log(
                    tag = YRHomeProcessor::class.java.name,
                    msg = "-->> debug deviceItemClick response $response"
                )
            }
        }

        if (response?.code == 1000) {
            val responseMap = JsonConvertUtil.convertData(JsonConvertUtil.convertToJson(response.responsed), object : TypeToken<Map<String, Any>>() {})
            // The state is read as a double and truncated, so a parsed 1000.0 compares equal to
            // 1000.
            val state = DataFormatUtil.parseParamAsDouble(responseMap, "state").toInt()

            // "data" is only read when the state is 1000
            callback(state == 1000 && DataFormatUtil.parseParamAsBoolean(responseMap, "data"), response.errorMsg ?: "")
        } else {
            callback(false, response?.errorMsg ?: "")
        }
    }

    /**
     * Handles the lightSwitchDevice response. Success starts false and only takes the "data" flag
     * when the code is 1000 and the payload is non-null. No state field is checked and no message
     * is passed on.
     */
    private fun onLightSwitchResponse(callback: (success: Boolean) -> Unit, response: YRMiddleServiceResponse<*>?) {
        YRLog.run {
            XLogHelper.log(
                tag = YRHomeProcessor::class.java.name,
                msg = "-->> debug deviceItemClick lightSwitchDevice response $response"
            )
        }

        var success = false
        if (response?.code == 1000) {
            response.responsed?.let {
                val responseMap = JsonConvertUtil.convertData(JsonConvertUtil.convertToJson(it), object : TypeToken<Map<String, Any>>() {})

                YRLog.run {
                    XLogHelper.log(
                        tag = YRHomeProcessor::class.java.name,
                        msg = "-->> dealWithSwitch responseMap:$responseMap"
                    )
                }

                success = DataFormatUtil.parseParamAsBoolean(responseMap, "data")
            }
        }

        callback(success)
    }

    /**
     * Same rules as onDeviceItemClickResponse, for slider responses: code and state must both be
     * 1000 and "data" must be true.
     */
    private fun onSliderItemClickResponse(callback: (success: Boolean, msg: String) -> Unit, response: YRMiddleServiceResponse<*>?) {
        kotlin.run {
            YRLog.run {
                XLogHelper.log(
                    tag = YRHomeProcessor::class.java.name,
                    msg = "-->> debug sliderItemClick response $response"
                )
            }
        }

        if (response?.code == 1000) {
            val responseMap = JsonConvertUtil.convertData(JsonConvertUtil.convertToJson(response.responsed), object : TypeToken<Map<String, Any>>() {})

            val state = DataFormatUtil.parseParamAsDouble(responseMap, "state").toInt()

            // "data" is only read when the state is 1000
            callback(state == 1000 && DataFormatUtil.parseParamAsBoolean(responseMap, "data"), response.errorMsg ?: "")
        } else {
            callback(false, response?.errorMsg ?: "")
        }
    }

    /**
     * Same reduction as onLightSwitchResponse, applied to switchDevice responses.
     */
    private fun onSwitchDeviceResponse(callback: (success: Boolean) -> Unit, response: YRMiddleServiceResponse<*>?) {
        YRLog.run {
            XLogHelper.log(
                tag = YRHomeProcessor::class.java.name,
                msg = "-->> debug deviceItemClick switchDevice response $response"
            )
        }

        var success = false
        if (response?.code == 1000) {
            response.responsed?.let {
                val responseMap = JsonConvertUtil.convertData(JsonConvertUtil.convertToJson(it), object : TypeToken<Map<String, Any>>() {})

                YRLog.run {
                    XLogHelper.log(
                        tag = YRHomeProcessor::class.java.name,
                        msg = "-->> dealWithSwitch responseMap:$responseMap"
                    )
                }

                success = DataFormatUtil.parseParamAsBoolean(responseMap, "data")
            }
        }

        callback(success)
    }

    /**
     * Sends a click with the given type as "value", using the "click" entry of eventSchema for
     * both the URL and the param map. A null or empty schema, URL or param map fails at once
     * through the callback, and no request is sent.
     */
    fun deviceItemClick(device: YRPlatformDevice?, type: Int, callback: (success: Boolean, msg: String) -> Unit) {
        if (device?.eventSchema.isNullOrEmpty()) {
            callback(false, "device.eventSchema.isNullOrEmpty()")
            return
        }

        val url = device?.eventSchema?.let { map ->
            map["click"]
        }?.let { DataFormatUtil.parseParamAsString(it, "url") }
        // Any "param" value that is not a map becomes null here and so leads to the params error.
        val paramsMap = device?.eventSchema?.let { map ->
            map["click"]
        }?.get("param").let {
            if (it is MutableMap<*, *>)
                @Suppress("UNCHECKED_CAST")
                it as? MutableMap<String?, Any?>
            else
                null
        }

        if (url.isNullOrEmpty() || paramsMap.isNullOrEmpty()) {
            callback(false, "-->> params error")
            return
        }

        // This writes into the map held inside device.eventSchema, not into a copy, so the value
        // stays there after the call.
        paramsMap["value"] = type

        // The response is handed to onDeviceItemClickResponse, which decides what the callback
        // receives.
        YRMiddleServiceManager.requestAsync(url, paramsMap as Map<String, Any?>) { response -> onDeviceItemClickResponse(callback, response) }
    }

    /**
     * Turns a light on or off. The URL is read from the "lightswitch" schema entry, while the
     * param map is read from the "switch" entry, so both entries must be present. If either is
     * missing, the callback gets false and nothing is sent.
     */
    fun lightSwitchDevice(device: YRPlatformDevice, on: Boolean, callback: (success: Boolean) -> Unit) {
        val url = device.eventSchema?.let { map ->
            map["lightswitch"]
        }?.let { DataFormatUtil.parseParamAsString(it, "url") }
        val paramsMap = device.eventSchema?.let { map ->
            map["switch"]
        }?.get("param").let {
            if (it is MutableMap<*, *>)
                @Suppress("UNCHECKED_CAST")
                it as? MutableMap<String?, Any?>
            else
                null
        }

        if (url.isNullOrEmpty() || paramsMap.isNullOrEmpty()) {
            callback(false)
            return
        }

        paramsMap["value"] = on// true | false

        YRLog.run {
            XLogHelper.log(
                tag = YRHomeProcessor::class.java.name,
                msg = "-->> debug deviceItemClick request paramsMap $paramsMap"
            )
        }

        YRMiddleServiceManager.requestAsync(url, paramsMap as Map<String, Any?>) { response -> onLightSwitchResponse(callback, response) }
    }

    /**
     * Sends a slider position as "value", using the "slider" entry for both the URL and the
     * params. For example, progress 40 leaves "value" = 40 in that entry's param map before the
     * request goes out.
     */
    fun sliderItemClick(device: YRPlatformDevice, progress: Int, callback: (success: Boolean, msg: String) -> Unit) {
        val url = device.eventSchema?.let { map ->
            map["slider"]
        }?.let { DataFormatUtil.parseParamAsString(it, "url") }
        val paramsMap = device.eventSchema?.let { map ->
            map["slider"] as? Map<String?, Any>
        }?.get("param").let {
            if (it is MutableMap<*, *>)
                @Suppress("UNCHECKED_CAST")
                it as? MutableMap<String?, Any?>
            else
                null
        }

        if (url.isNullOrEmpty() || paramsMap.isNullOrEmpty()) {
            callback(false, "-->> params error")
            return
        }

        paramsMap["value"] = progress
        YRMiddleServiceManager.requestAsync(url, paramsMap as Map<String, Any?>) { response -> onSliderItemClickResponse(callback, response) }
    }

    /**
     * Switches a device on or off through the "switch" entry. Besides "value", it adds "isGroup"
     * as computed by YRPlatformExtraHelper for this device, and the response goes to
     * onSwitchDeviceResponse.
     */
    fun switchDevice(device: YRPlatformDevice, on: Boolean, callback: (success: Boolean) -> Unit) {
        val url = device.eventSchema?.let { map ->
            map["switch"]
        }?.let { DataFormatUtil.parseParamAsString(it, "url") }
        val paramsMap = device.eventSchema?.let { map ->
            map["switch"] as? Map<String?, Any>
        }?.get("param").let {
            if (it is MutableMap<*, *>)
                @Suppress("UNCHECKED_CAST")
                it as? MutableMap<String?, Any?>
            else
                null
        }

        if (url.isNullOrEmpty() || paramsMap.isNullOrEmpty()) {
            callback(false)
            return
        }

        paramsMap["value"] = on// true | false

        paramsMap["isGroup"] = YRPlatformExtraHelper.isGroup(device) // 控制组件时增加isGroup参数

        YRLog.run {
            XLogHelper.log(
                tag = YRHomeProcessor::class.java.name,
                msg = "-->> debug deviceItemClick request paramsMap $paramsMap"
            )
        }

        YRMiddleServiceManager.requestAsync(url, paramsMap as Map<String, Any?>) { response -> onSwitchDeviceResponse(callback, response) }
    }
}
