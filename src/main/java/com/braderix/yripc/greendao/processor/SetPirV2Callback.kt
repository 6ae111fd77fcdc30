/*
 * Completes a change to one PIR V2 setting. Given the result of reading the current PirStateV2, it
 * edits the field chosen by cmdKey (siren, detection switch, sensitivity or white light mode) from
 * the value in requestMap and writes the whole state back with setPirV2. On code 0, the sent value
 * is put in dataMap["data"], cached through YRIPCHelper.updateSingleAttr and returned as {cmdKey:
 * dataMap}; the caller's dataMap and resultMap are filled in place. A failed read is passed
 * through unchanged, and a missing state, an unsupported key or a non-zero code replies with state
 * false and a msg.
 */
package com.braderix.yripc.greendao.processor

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.xlog.XLogHelper
import com.dorbevo.sdk.device.DeviceCmdService
import com.dorbevo.sdk.device.bean.PirStateV2
import com.dorbevo.sdk.device.bean.SensitivityLevel
import com.braderix.yripc.middleservice.helper.YRIPCHelper
import com.braderix.yripc.middleservice.manager.YRIPCServiceManager

internal class SetPirV2Callback(
    private val cmdKey: String,
    private val dataMap: MutableMap<String, Any?>,
    private val resultMap: MutableMap<String, Any?>,
    private val resultCallback: ((Map<String, Any?>) -> Unit),
    private val requestMap: Map<String, Any?>,
    private val deviceId: String
) : (Map<String, Any?>) -> Unit {
    override fun invoke(it: Map<String, Any?>) {
        XLogHelper.log(DeviceCmdApi.TAG, "-->> getPirV2 result: $it")
        val internalData = DataFormatUtil.parseParamAsMap(it, cmdKey)
        val state = DataFormatUtil.parseParamAsBoolean(internalData, "state")
        if (state) {
            // Anything under "data" that is not a PirStateV2, including nothing, becomes null and
            // ends here without a write.
            val pirState = internalData.get("data") as? PirStateV2
            if (pirState == null) {
                dataMap["state"] = false
                dataMap["msg"] = "cmdKey:$cmdKey PirStateV2 get fail"
                resultMap[cmdKey] = dataMap
                resultCallback.invoke(resultMap)
                return
            }
            // Keys match ignoring case; a request value of 1 means on and any other number means
            // off.
            if (cmdKey.equals("SirenOnOff", true)) {
                val sw = DataFormatUtil.parseParamAsInt(requestMap, cmdKey)
                // Siren already in the requested state: report success without sending a command
                if (pirState.siren == (sw == 1)) {
                    dataMap["state"] = true
                    dataMap["data"] = (sw == 1)
                    // The cache is updated on this no-write path too, e.g. request 0 with siren
                    // already false replies {state: true, data: false}.
                    YRIPCHelper.instance.updateSingleAttr(
                        deviceId,
                        cmdKey,
                        (sw == 1)
                    )
                    resultMap[cmdKey] = dataMap
                    resultCallback.invoke(resultMap)
                    return
                }
                pirState.siren = sw == 1
            } else if (cmdKey.equals("PirDetectSW", true)) {
                val sw = DataFormatUtil.parseParamAsInt(requestMap, cmdKey)
                pirState.enable = sw == 1
                // Turning detection on also forces high sensitivity, while turning it off keeps
                // the level read from the device: request 1 sends enable true plus
                // SENSITIVITY_LEVEL_HIGH, and request 0 sends enable false with the old level.
                if (sw == 1) {
                    pirState.sensitivityLevel = SensitivityLevel.SENSITIVITY_LEVEL_HIGH
                }
            } else if (cmdKey.equals("PirDetectCurrentMode", true)) {
                val level = DataFormatUtil.parseParamAsInt(requestMap, cmdKey)
                val sensitivityLevel = SensitivityLevel.getSensitivityLevel(level)
                pirState.sensitivityLevel = sensitivityLevel
            } else if (cmdKey.equals("WhiteLightMode", true)) {
                val lightMode = DataFormatUtil.parseParamAsInt(requestMap, cmdKey)
                // The request integer is stored as lightMode unchanged.
                pirState.lightMode = lightMode
            } else {
                // Unknown keys fail here, so setPirV2 is never called for them.
                dataMap["state"] = false
                dataMap["msg"] = "cmdKey:$cmdKey not support set"
                resultMap[cmdKey] = dataMap
                resultCallback.invoke(resultMap)
                return
            }
            val deviceCmdService =
                DeviceCmdService.getInstance(YRIPCServiceManager.getApplication())
            // The reply is produced in the asynchronous result; code 0 means success and any other
            // code goes to the failure branch with the code in msg.
            deviceCmdService.setPirV2(deviceId, pirState) { code ->
                XLogHelper.log(DeviceCmdApi.TAG, "-->> setPirV2 result $it")
                if (code == 0) {
                    if (cmdKey.equals("SirenOnOff", true)) {
                        dataMap["data"] = pirState.siren
                        YRIPCHelper.instance.updateSingleAttr(
                            deviceId,
                            cmdKey,
                            pirState.siren
                        )
                        dataMap["state"] = true
                        resultMap[cmdKey] = dataMap
                        resultCallback.invoke(resultMap)
                    } else if (cmdKey.equals("PirDetectSW", true)) {
                        // Only enable is reported and cached; a sensitivity forced to high when
                        // switching on does not appear in the reply.
                        dataMap["data"] = pirState.enable
                        YRIPCHelper.instance.updateSingleAttr(
                            deviceId,
                            cmdKey,
                            pirState.enable
                        )
                        dataMap["state"] = true
                        resultMap[cmdKey] = dataMap
                        resultCallback.invoke(resultMap)
                    } else if (cmdKey.equals("PirDetectCurrentMode", true)) {
                        // The level's intValue is reported, so the reply shows the mapped level
                        // rather than the raw request number.
                        dataMap["data"] = pirState.sensitivityLevel.intValue
                        YRIPCHelper.instance.updateSingleAttr(
                            deviceId,
                            cmdKey,
                            pirState.sensitivityLevel.intValue
                        )
                        dataMap["state"] = true
                        resultMap[cmdKey] = dataMap
                        resultCallback.invoke(resultMap)
                    } else if (cmdKey.equals("WhiteLightMode", true)) {
                        dataMap["data"] = pirState.lightMode
                        YRIPCHelper.instance.updateSingleAttr(
                            deviceId,
                            cmdKey,
                            pirState.lightMode
                        )
                        dataMap["state"] = true
                        resultMap[cmdKey] = dataMap
                        resultCallback.invoke(resultMap)
                    } else {
                        dataMap["state"] = false
                        dataMap["msg"] = "cmdKey:$cmdKey setPirV2 not support"
                        resultMap[cmdKey] = dataMap
                        resultCallback.invoke(resultMap)
                    }
                } else {
                    dataMap["state"] = false
                    dataMap["msg"] = "cmdKey:$cmdKey camSetPIRMode code $code"
                    resultMap[cmdKey] = dataMap
                    resultCallback.invoke(resultMap)
                }
            }
        } else {
            // A failed read is forwarded as it is, and dataMap and resultMap are left untouched.
            resultCallback.invoke(it)
        }
    }
}
