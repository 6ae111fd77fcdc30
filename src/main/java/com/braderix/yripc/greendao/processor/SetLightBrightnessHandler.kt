/*
 * Second step of setting LED brightness, run with the result of a prior brightness read. That
 * result must hold, under cmdKey, a map with a true state and a LedBrightness in data. The
 * requested value from requestMap replaces the object's mode, and the whole object is sent back
 * through DeviceCmdService. Each failure path and the final device reply fill dataMap, store it
 * under cmdKey and call resultCallback once.
 */
package com.braderix.yripc.greendao.processor

import com.mivizo.base.utils.DataFormatUtil
import com.dorbevo.sdk.device.DeviceCmdService
import com.dorbevo.sdk.device.bean.LedBrightness
import com.braderix.yripc.middleservice.helper.YRIPCHelper
import com.braderix.yripc.middleservice.manager.YRIPCServiceManager

internal class SetLightBrightnessHandler(
    private val cmdKey: String,
    private val dataMap: MutableMap<String, Any?>,
    private val resultMap: MutableMap<String, Any?>,
    private val resultCallback: (Map<String, Any?>) -> Unit,
    private val requestMap: Map<String, Any?>,
    private val deviceId: String,
) : (Map<String, Any?>) -> Unit {

    override fun invoke(result: Map<String, Any?>) {
        // If cmdKey is absent, the lookups below give a false state, which leads to the getInfo
        // failure branch.
        val ledBrightnessMap = DataFormatUtil.parseParamAsMap(result, cmdKey)
        val isGetSuccess = DataFormatUtil.parseParamAsBoolean(ledBrightnessMap, "state")
        if (isGetSuccess) {
            // The safe cast turns data of any other type into null, so it is reported the same as
            // a missing object.
            val ledBrightness = ledBrightnessMap["data"] as? LedBrightness
            if (ledBrightness == null) {
                dataMap["state"] = false
                dataMap["msg"] = "ledBrightness is null"
                resultMap[cmdKey] = dataMap
                resultCallback(resultMap)
            } else {
                val brightnessValue = DataFormatUtil.parseParamAsInt(requestMap, cmdKey)
                // Only mode is changed on the fetched object, so its other fields are sent back to
                // the device as they were read.
                ledBrightness.mode = brightnessValue
                
                DeviceCmdService.getInstance(YRIPCServiceManager.getApplication())
                    .setLightBrightness(deviceId, ledBrightness) { resultCode ->
                        if (resultCode == 0) {
                            dataMap["data"] = brightnessValue
                            YRIPCHelper.updateSingleAttr(deviceId, cmdKey, brightnessValue)
                            dataMap["state"] = true
                            resultMap[cmdKey] = dataMap
                            resultCallback(resultMap)
                        } else {
                            dataMap["state"] = false
                            dataMap["msg"] = "ledBrightness set code:$resultCode"
                            resultMap[cmdKey] = dataMap
                            resultCallback(resultMap)
                        }
                    }
            }
        } else {
            // A false or missing state from the read step reports failure without sending anything
            // to the device.
            dataMap["state"] = false
            dataMap["msg"] = "setLightBrightness getInfo == null"
            resultMap[cmdKey] = dataMap
            resultCallback(resultMap)
        }
    }
}
