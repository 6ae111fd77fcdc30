/*
 * Second step of switching the LED on or off, run with the result of a prior brightness read. The
 * read result must hold, under cmdKey, a true state and a LedBrightness in data. The requested
 * status from requestMap replaces the object's status, and the whole object goes back through
 * DeviceCmdService.setLightBrightness. Every path fills dataMap, stores it under cmdKey in
 * resultMap and calls resultCallback once.
 */
package com.braderix.yripc.greendao.processor

import com.mivizo.base.utils.DataFormatUtil
import com.dorbevo.sdk.device.DeviceCmdService
import com.dorbevo.sdk.device.bean.LedBrightness
import com.braderix.yripc.middleservice.helper.YRIPCHelper
import com.braderix.yripc.middleservice.manager.YRIPCServiceManager

internal class SetLightSwitchHandler(
    private val cmdKey: String,
    private val dataMap: MutableMap<String, Any?>,
    private val resultMap: MutableMap<String, Any?>,
    private val resultCallback: (Map<String, Any?>) -> Unit,
    private val requestMap: Map<String, Any?>,
    private val deviceId: String,
) : (Map<String, Any?>) -> Unit {

    override fun invoke(result: Map<String, Any?>) {
        val ledBrightnessMap = DataFormatUtil.parseParamAsMap(result, cmdKey)
        val isGetSuccess = DataFormatUtil.parseParamAsBoolean(ledBrightnessMap, "state")
        if (isGetSuccess) {
            // Data that is missing or not a LedBrightness becomes null here and takes the failure
            // branch below.
            val ledBrightness = ledBrightnessMap["data"] as? LedBrightness
            if (ledBrightness == null) {
                dataMap["state"] = false
                dataMap["msg"] = "ledBrightness is null"
                resultMap[cmdKey] = dataMap
                resultCallback(resultMap)
            } else {
                val newStatus = DataFormatUtil.parseParamAsInt(requestMap, cmdKey)
                // Only status is changed, so the mode and other fields read earlier are sent back
                // unchanged.
                ledBrightness.status = newStatus
                DeviceCmdService.getInstance(YRIPCServiceManager.getApplication())
                    .setLightBrightness(deviceId, ledBrightness) { resultCode ->
                        if (resultCode == 0) {
                            dataMap["data"] = newStatus
                            // The local attribute cache is written only after the device accepts
                            // the new status, and before the callback runs.
                            YRIPCHelper.updateSingleAttr(deviceId, cmdKey, newStatus)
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
            // A false or absent state from the read step fails without any device call.
            dataMap["state"] = false
            dataMap["msg"] = "get ledBrightness is null"
            resultMap[cmdKey] = dataMap
            resultCallback(resultMap)
        }
    }
}
