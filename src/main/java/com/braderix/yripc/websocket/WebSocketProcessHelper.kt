/*
 * Takes a raw message map whose "data" entry is a JSON string, decodes it, and handles only
 * "atr.post" or "atr.get" methods that carry a non-empty inner data map. Those attributes go to
 * YRIPCHelper under the payload's "uuid". Then a few known keys are mapped to device-info fields
 * and sent as a second update. Null, empty or "data"-less input does nothing.
 */
package com.braderix.yripc.websocket

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.google.gson.reflect.TypeToken
import com.braderix.YRCXSDK
import com.braderix.yripc.middleservice.helper.YRIPCHelper

object WebSocketProcessHelper {

    fun notifyMessageResultCallback(
        result: Map<String, Any?>?,
    ) {
        result?.let {
            if (result.isEmpty() || !result.containsKey("data")) {
                return
            }

            // The outer "data" value is read as a string and parsed as JSON into a map, whose own
            // "method", "data" and "uuid" keys drive the rest.
            val payloadMap = JsonConvertUtil.convertData<Map<String, Any?>>(DataFormatUtil.parseParamAsString(result, "data"), object : TypeToken<Map<String, Any?>>() {})

            val method = DataFormatUtil.parseParamAsString(payloadMap, "method")
            val data = DataFormatUtil.parseParamAsMap(payloadMap, "data")

            if (data.isNotEmpty()) {
                // 返回的属性结果，需要更新属性
                if (method.equals("atr.post", true) || method.equals("atr.get", true)) {
                    // The same uuid is the topic for both the attribute update and the device-info
                    // update below.
                    val thingTopic = DataFormatUtil.parseParamAsString(payloadMap, "uuid")

                    // 更新属性
                    YRIPCHelper.instance.updateAttr(thingTopic, data.toMutableMap())

                    // 需要更新的设备信息
                    val updateMap: MutableMap<String, Any?> = mutableMapOf()

                    if (data.containsKey("SdCardInfo")) { // 如果是 SD 卡的 Summary 信息，转换
                        updateMap["sdCardState"] = YRIPCHelper.instance.parseSdCardStatus(DataFormatUtil.parseParamAsMap(data, "SdCardInfo"))
                    }

                    if (data.containsKey("CameraOnOff")) { // 更新摄像头的开关状态
                        // These values are read as doubles and truncated to Int, so a CameraOnOff
                        // of 1.0 is stored as open_status 1.
                        updateMap["open_status"] = DataFormatUtil.parseParamAsDouble(data, "CameraOnOff").toInt()
                    }

                    if (data.containsKey("LightSW")) { // 更新灯光的开关状态
                        updateMap["lighting_status"] = DataFormatUtil.parseParamAsDouble(data, "LightSW").toInt()
                    }

                    if (data.containsKey("OnlineStatus")) {
                        updateMap["online"] = DataFormatUtil.parseParamAsDouble(data, "OnlineStatus").toInt()
                    }

                    // 更新设备信息
                    if (updateMap.isNotEmpty()) {
                        // Reached only when at least one of the four recognised keys was present.
                        YRIPCHelper.instance.updateDeviceInfoMap(true, YRCXSDK.instance.getUserPassword(), thingTopic, updateMap)
                    }
                }
            }
        }
    }
}
